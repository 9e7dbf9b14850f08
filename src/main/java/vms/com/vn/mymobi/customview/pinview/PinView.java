/*
 * Collects a numeric PIN in one masked edit text capped at pinCount characters. A text watcher
 * compares the length before and after each change. A shorter text goes to the delete listener,
 * and a text exactly pinCount long goes to the completion listener.
 */
package vms.com.vn.mymobi.customview.pinview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Entry of a PIN or OTP code of pinCount digits. The completion listener hears the code once all
 * digits are typed; the delete listener hears the shorter code after a digit is removed.
 */
public class PinView extends FrameLayout {

    public interface OnPinDeleteListener {
        void onPinDelete(String pin);
    }

    private final AppCompatEditText editText;
    private int pinCount = 4;
    private OnPinCompletedListener completionListener;
    private OnPinDeleteListener deleteListener;

    public PinView(Context context) {
        this(context, null);
    }

    public PinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new AppCompatEditText(context);
        // Digits only, shown masked as in a password field.
        editText.setInputType(android.text.InputType.TYPE_CLASS_NUMBER | android.text.InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        editText.setGravity(Gravity.CENTER);
        // A spacing of one em between characters spreads the digits across the field.
        editText.setLetterSpacing(1f);
        // The cap uses the default count of 4 until setPinCount replaces it.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(pinCount)});
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editText.addTextChangedListener(new TextWatcher() {
            // Length before the current change, recorded so that afterTextChanged can tell a
            // removal from an addition.
            private int before;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                before = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int b, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String pin = s.toString();
                // Any shrink counts, including clearing with setText(""); deleting the last digit
                // of "123" reports "12".
                if (pin.length() < before && deleteListener != null) {
                    deleteListener.onPinDelete(pin);
                }
                // Fires on every change that leaves a full code, whether typed or set with
                // setText, e.g. typing the fourth digit of a 4-digit PIN.
                if (pin.length() == pinCount && completionListener != null) {
                    completionListener.onPinCompleted(pin);
                }
            }
        });
    }

    public void setPinCount(int pinCount) {
        this.pinCount = pinCount;
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(pinCount)});
    }

    public String getText() {
        // Returns an empty string rather than null when the field has no text.
        return editText.getText() == null ? "" : editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public void setOnPinCompletionListener(OnPinCompletedListener listener) {
        this.completionListener = listener;
    }

    public void setOnPinDeleteListener(OnPinDeleteListener listener) {
        this.deleteListener = listener;
    }

    public void requestPinFocus() {
        editText.requestFocus();
    }

    public void clearPvFocus() {
        editText.clearFocus();
    }
}
