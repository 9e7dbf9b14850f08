// Stand-in for the auto image slider library: one slide, an image loaded from a URL (with Glide);
// a tap on it calls the slider click listener.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

public class SliderView extends AppCompatImageView {

    public interface OnSliderClickListener {
        void onSliderClick(SliderView sliderView);
    }

    public SliderView(Context context) {
        this(context, null);
    }

    public SliderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SliderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setImageUrl(String imageUrl) {
        Glide.with(getContext().getApplicationContext()).load(imageUrl).into(this);
    }

    public void setOnSliderClickListener(OnSliderClickListener listener) {
        setOnClickListener(listener == null ? null : v -> listener.onSliderClick(this));
    }
}
