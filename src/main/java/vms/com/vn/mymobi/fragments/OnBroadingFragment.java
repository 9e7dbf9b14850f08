/*
 * Shows a swipeable onboarding screen of three text pages with a page indicator, and changes the
 * screen background to match the selected page. onCreateView inflates the layout and binds the
 * fields before initView builds the page list, sets the pager adapter, links the indicator to the
 * pager and registers the background listener.
 */
package vms.com.vn.mymobi.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zhpan.indicator.IndicatorView;
import com.zhpan.indicator.enums.IndicatorSlideMode;
import com.zhpan.indicator.enums.IndicatorStyle;

import java.util.ArrayList;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.PagerSliderIntroTextFirstOpen;
import vms.com.vn.mymobi.entity.FirstIntro;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;

public class OnBroadingFragment extends BaseBackFragment {
    /**
     * Filled by ButterKnife.bind in onCreateView; they are null until then, so initView must not
     * run earlier.
     */
    @BindView(R.id.viewPagerIntro)
    ViewPager viewPagerIntro;
    @BindView(R.id.indicatorViewIntroText)
    IndicatorView indicatorViewIntroText;
    @BindView(R.id.layoutOnBroadingConstraint)
    ConstraintLayout layoutOnBroadingConstraint;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_onbroading, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    public void initView() {
        // Each entry pairs a title and a description string resource; list order sets the page
        // order and thus the positions handled in onPageSelected.
        ArrayList<FirstIntro> introTexts = new ArrayList<>();
        introTexts.add(new FirstIntro(R.string.convenient_benefits, R.string.des_surplus));
        introTexts.add(new FirstIntro(R.string.create_benefits, R.string.des_create));
        introTexts.add(new FirstIntro(R.string.more_benefits, R.string.des_more));
        // The child fragment manager is used because the pages live inside this fragment rather
        // than in the activity.
        FragmentManager fragmentManager = getChildFragmentManager();
        PagerSliderIntroTextFirstOpen mAdapter = new PagerSliderIntroTextFirstOpen(fragmentManager, introTexts);
        viewPagerIntro.setAdapter(mAdapter);

        // Two colors are passed, one from dot_inactive_new and one from colorPrimary, with a fixed
        // slider size. setupWithViewPager comes last, after the adapter is set, so the indicator
        // can read the page count.
        indicatorViewIntroText.setSliderColor(getResources().getColor(R.color.dot_inactive_new),
                getResources().getColor(R.color.colorPrimary))
                .setSliderWidth(getResources().getDimension(R.dimen.size_20))
                .setSliderHeight(getResources().getDimension(R.dimen.size_3))
                .setSlideMode(IndicatorSlideMode.WORM)
                .setIndicatorStyle(IndicatorStyle.ROUND_RECT)
                .setupWithViewPager(viewPagerIntro);
        // Only onPageSelected does work; the scroll callbacks are required by the interface and
        // left empty.
        viewPagerIntro.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Positions map to backgrounds 0 → item_slide_on_broading, 1 →
                // item_slide_on_broading3, 2 → item_slide_on_broading2. The listener is added
                // after the adapter, so the first page's background comes from the layout until a
                // page is selected.
                switch (position) {
                    case 0:
                        layoutOnBroadingConstraint.setBackgroundResource(R.drawable.item_slide_on_broading);
                        break;
                    case 1:
                        layoutOnBroadingConstraint.setBackgroundResource(R.drawable.item_slide_on_broading3);
                        break;
                    case 2:
                        layoutOnBroadingConstraint.setBackgroundResource(R.drawable.item_slide_on_broading2);
                        break;
                    // The adapter has exactly three pages, so other positions cannot occur and the
                    // background stays unchanged.
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
}
