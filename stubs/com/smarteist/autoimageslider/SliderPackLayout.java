// Stand-in for the app's package slider class kept in the auto image slider package: the
// screens only bind it (they add no slides), so it is an empty slider.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.util.AttributeSet;

public class SliderPackLayout extends AutoSlidePager {

    public SliderPackLayout(Context context) {
        super(context);
    }

    public SliderPackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SliderPackLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
