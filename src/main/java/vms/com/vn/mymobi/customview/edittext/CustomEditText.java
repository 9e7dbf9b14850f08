/*
 * Wraps an edit text in a frame so that the frame's background serves as the field's border, and
 * passes the text, hint and watcher calls on to the inner field. Callers build a rounded outline
 * with getShapeBackground, apply it with setBackGroundOfLayout, and may tint the cursor with
 * setCursorColor.
 */
package vms.com.vn.mymobi.customview.edittext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatEditText;

/** A text field inside a rounded frame whose outline and cursor colours the screen sets. */
public class CustomEditText extends FrameLayout {

    private final AppCompatEditText editText;

    public CustomEditText(Context context) {
        this(context, null);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new AppCompatEditText(context);
        // Removing the inner field's own background leaves the frame's outline as the only visible
        // border.
        editText.setBackground(null);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public Editable getText() {
        return editText.getText();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public void addTextChangedListener(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    /** A rounded outline of the given colour. */
    public Drawable getShapeBackground(int color) {
        GradientDrawable shape = new GradientDrawable();
        float density = getResources().getDisplayMetrics().density;
        // Sizes are given in dp and scaled to pixels, e.g. density 2 gives a 16px corner radius
        // and a 2px stroke.
        shape.setCornerRadius(8 * density);
        shape.setStroke((int) density, color);
        return shape;
    }

    public void setBackGroundOfLayout(Drawable drawable) {
        setBackground(drawable);
    }

    public void setCursorColor(int color) {
        // setTextCursorDrawable exists only from API 29, so on older versions the cursor keeps its
        // default colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            GradientDrawable cursor = new GradientDrawable();
            cursor.setColor(color);
            cursor.setSize((int) (2 * getResources().getDisplayMetrics().density), 0);
            editText.setTextCursorDrawable(cursor);
        }
    }
}
