// Stand-in for the app's slider class kept in the auto image slider package: shows a list of
// ItemSliderServiceViews, one page each, moving on every setScrollTimeInSec() seconds.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

public class SliderServiceLayout extends AutoSlidePager {

    public SliderServiceLayout(Context context) {
        super(context);
    }

    public SliderServiceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SliderServiceLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListSlider(List<ItemSliderServiceView> sliders) {
        for (ItemSliderServiceView slider : sliders) {
            addSlide(slider);
        }
    }

    public void removeAll() {
        clearSlides();
    }
}
