// Stand-in for the auto image slider library: the pager shared by SliderLayout and
// SliderServiceLayout. It pages through the slide views it holds and moves on by itself every
// few seconds while it is on screen.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through its slide views with an inner ViewPager, with no page indicator. While attached,
 * and while scrollTimeInSec is above zero, it moves one page every scrollTimeInSec seconds.
 */
public class AutoSlidePager extends FrameLayout {
    private final ViewPager pager;
    private final List<View> slides = new ArrayList<>();
    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return slides.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View slide = slides.get(position);
            if (slide.getParent() != null) {
                ((ViewGroup) slide.getParent()).removeView(slide);
            }
            container.addView(slide);
            return slide;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            int index = slides.indexOf(object);
            return index < 0 ? POSITION_NONE : index;
        }
    };
    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            if (slides.size() > 1) {
                // The modulo wraps from the last slide to the first: with 3 slides, page 2 goes to
                // 0.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % slides.size(), true);
            }
            schedule();
        }
    };
    private int scrollTimeInSec = 2;

    public AutoSlidePager(Context context) {
        this(context, null);
    }

    public AutoSlidePager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoSlidePager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pager = new ViewPager(context);
        pager.setAdapter(adapter);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setScrollTimeInSec(int seconds) {
        scrollTimeInSec = seconds;
        schedule();
    }

    void addSlide(View slide) {
        slides.add(slide);
        adapter.notifyDataSetChanged();
    }

    void clearSlides() {
        slides.clear();
        adapter.notifyDataSetChanged();
    }

    private void schedule() {
        removeCallbacks(advance);
        if (isAttachedToWindow() && scrollTimeInSec > 0) {
            postDelayed(advance, scrollTimeInSec * 1000L);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(advance);
        super.onDetachedFromWindow();
    }
}
