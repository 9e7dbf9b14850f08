// Stand-in for the jelly toggle button library: a two-sided switch (an appcompat SwitchCompat,
// checked = RIGHT). Each change of side, by a tap or setChecked(), tells the state listener.
package com.nightonke.jellytogglebutton;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

public class JellyToggleButton extends SwitchCompat {

    public interface OnStateChangeListener {
        void onStateChange(float process, State state, JellyToggleButton jtb);
    }

    public JellyToggleButton(Context context) {
        super(context);
    }

    public JellyToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JellyToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        setOnCheckedChangeListener(listener == null ? null : (button, checked) ->
                listener.onStateChange(checked ? 1f : 0f, checked ? State.RIGHT : State.LEFT, this));
    }
}
