// Stand-in for the auto image slider library: the image banner slider (in layouts); it shows the
// SliderViews added to it, one page each, moving on every setScrollTimeInSec() seconds.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.util.AttributeSet;

public class SliderLayout extends AutoSlidePager {

    public SliderLayout(Context context) {
        super(context);
    }

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SliderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addSliderView(SliderView sliderView) {
        addSlide(sliderView);
    }

    public void removeSlider() {
        clearSlides();
    }
}
