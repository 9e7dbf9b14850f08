// Stand-in for the pager indicator library: one mark per page of the pager it is set up with
// (rounded bars for ROUND_RECT, dots otherwise), the current page's mark in the checked colour,
// the mark moving with the pages as they scroll.
package com.zhpan.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.zhpan.indicator.enums.IndicatorStyle;

public class IndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int normalColor = 0xFFCCCCCC;
    private int checkedColor = 0xFF666666;
    private float sliderWidth;
    private float sliderHeight;
    private int indicatorStyle;
    private int measuredPageSize;
    private int currentPosition;
    private float positionOffset;
    private ViewPager viewPager;
    private ViewPager2 viewPager2;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        sliderWidth = sliderHeight = 8 * getResources().getDisplayMetrics().density;
    }

    public IndicatorView setSliderColor(int normalColor, int checkedColor) {
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;
        return this;
    }

    public IndicatorView setSliderWidth(float sliderWidth) {
        this.sliderWidth = sliderWidth;
        return this;
    }

    public IndicatorView setSliderHeight(float sliderHeight) {
        this.sliderHeight = sliderHeight;
        return this;
    }

    /** The mark moves smoothly between pages in every mode. */
    public IndicatorView setSlideMode(int slideMode) {
        // The argument is ignored, while in the library the mode changes how the checked mark
        // moves between pages.
        return this;
    }

    public IndicatorView setIndicatorStyle(int indicatorStyle) {
        this.indicatorStyle = indicatorStyle;
        return this;
    }

    public void setupWithViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                onScrolled(position, offset);
            }
        });
        notifyDataChanged();
    }

    public void setupWithViewPager(ViewPager2 viewPager2) {
        this.viewPager2 = viewPager2;
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                onScrolled(position, offset);
            }
        });
        notifyDataChanged();
    }

    /** Reads the current page from the pager again and redraws for its page count. */
    public void notifyDataChanged() {
        if (viewPager != null) {
            currentPosition = viewPager.getCurrentItem();
        } else if (viewPager2 != null) {
            currentPosition = viewPager2.getCurrentItem();
        }
        positionOffset = 0;
        requestLayout();
        invalidate();
    }

    /** The pager's page count now (its adapter may be set or filled after the setup). */
    private int pageSize() {
        if (viewPager != null && viewPager.getAdapter() != null) {
            return viewPager.getAdapter().getCount();
        }
        if (viewPager2 != null && viewPager2.getAdapter() != null) {
            return viewPager2.getAdapter().getItemCount();
        }
        return 0;
    }

    private void onScrolled(int position, float offset) {
        currentPosition = position;
        positionOffset = offset;
        if (pageSize() != measuredPageSize) {
            requestLayout();
        }
        invalidate();
    }

    private float markWidth() {
        // Only ROUND_RECT uses the slider width here. Any other style, DASH included, gives a dot
        // as wide as the slider height, while the library draws DASH marks as bars of the slider
        // width.
        return indicatorStyle == IndicatorStyle.ROUND_RECT ? sliderWidth : sliderHeight;
    }

    private float gap() {
        // The gap here is always twice the slider height, with no setter for it as the library's
        // setSliderGap gives.
        return sliderHeight * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measuredPageSize = pageSize();
        int pageSize = measuredPageSize;
        int width = (int) Math.ceil(pageSize * markWidth() + Math.max(0, pageSize - 1) * gap())
                + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(sliderHeight) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int pageSize = pageSize();
        if (pageSize <= 1) {
            return;
        }
        float step = markWidth() + gap();
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()
                - (pageSize * markWidth() + (pageSize - 1) * gap())) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - sliderHeight) / 2f;
        float radius = sliderHeight / 2f;
        paint.setColor(normalColor);
        for (int i = 0; i < pageSize; i++) {
            rect.set(left + i * step, top, left + i * step + markWidth(), top + sliderHeight);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
        float checkedLeft = left + Math.min(currentPosition + positionOffset, pageSize - 1) * step;
        paint.setColor(checkedColor);
        rect.set(checkedLeft, top, checkedLeft + markWidth(), top + sliderHeight);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
