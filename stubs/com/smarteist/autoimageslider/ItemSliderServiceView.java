// Stand-in for the app's slide class kept in the auto image slider package: one slide with an
// image (loaded from a URL with Glide), a title and a description below it; a tap calls the
// slider click listener.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * Builds its image, one-line title and two-line description in code rather than from a layout, and
 * cuts longer text with an ellipsis.
 */
public class ItemSliderServiceView extends LinearLayout {
    private final ImageView image;
    private final TextView title;
    private final TextView description;

    public interface OnSliderClickListener {
        void onSliderClick(ItemSliderServiceView sliderView);
    }

    public ItemSliderServiceView(Context context) {
        this(context, null);
    }

    public ItemSliderServiceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemSliderServiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        title = new TextView(context);
        title.setMaxLines(1);
        title.setEllipsize(TextUtils.TruncateAt.END);
        addView(title);
        description = new TextView(context);
        description.setMaxLines(2);
        description.setEllipsize(TextUtils.TruncateAt.END);
        addView(description);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setDescription(String text) {
        description.setText(text);
    }

    public void setImageUrl(String imageUrl) {
        Glide.with(getContext().getApplicationContext()).load(imageUrl).into(image);
    }

    public void setOnSliderClickListener(OnSliderClickListener listener) {
        setOnClickListener(listener == null ? null : v -> listener.onSliderClick(this));
    }
}
