/*
 * Builds a centred text tab with an 11sp label and an optional icon drawn above the text.
 */
package vms.com.vn.mymobi.customview.bottombar;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

/** One tab of the bottom bar: its icon over its title. */
public class BottomBarTab extends AppCompatTextView {

    public BottomBarTab(Context context, int iconRes, String title) {
        super(context);
        setText(title);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        // A resource id of 0 means no icon; otherwise the drawable sits on top at its own
        // intrinsic size.
        if (iconRes != 0) {
            setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(context, iconRes), null, null);
        }
    }
}
