/*
 * Makes every RadioButton found anywhere under this table, at any depth, act as one exclusive set.
 * Buttons are gathered once after inflation, and each gets a listener that unchecks all the others
 * when it becomes checked.
 */
package vms.com.vn.mymobi.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TableLayout;

import java.util.ArrayList;
import java.util.List;

/** A table whose radio buttons, in any of its rows, act as one group: checking one clears the rest. */
public class RadioButtonWithTableLayout extends TableLayout {

    private final List<RadioButton> buttons = new ArrayList<>();

    public RadioButtonWithTableLayout(Context context) {
        super(context);
    }

    public RadioButtonWithTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only buttons present at inflation are grouped; buttons added later get no listener.
        collect(this);
        for (RadioButton button : buttons) {
            button.setOnCheckedChangeListener((view, checked) -> {
                if (checked) {
                    for (RadioButton other : buttons) {
                        if (other != view) {
                            // Unchecking fires the other button's listener with checked false,
                            // which does nothing, so the calls do not cascade.
                            other.setChecked(false);
                        }
                    }
                }
            });
        }
    }

    private void collect(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                buttons.add((RadioButton) child);
            } else if (child instanceof ViewGroup) {
                // Descends into nested groups such as table rows, so nesting depth does not
                // matter.
                collect((ViewGroup) child);
            }
        }
    }
}
