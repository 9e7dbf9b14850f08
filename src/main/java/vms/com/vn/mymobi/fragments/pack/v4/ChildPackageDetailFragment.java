/*
 * Back-navigable screen with three 0 to 10 seekbars and several balance text views. onCreateView
 * binds the views with ButterKnife, and initData then configures the bars. newInstance attaches an
 * empty argument Bundle, so nothing is passed in. The back icon pops this fragment through the
 * base class, and a refresh does nothing.
 */
package vms.com.vn.mymobi.fragments.pack.v4;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.customview.rangeseekbar.widgets.CrystalSeekbar;
import vms.com.vn.mymobi.fragments.base.BaseMainFragment;

public class ChildPackageDetailFragment extends BaseMainFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rangeInline)
    CrystalSeekbar rangeInline;
    @BindView(R.id.rangeOutline)
    CrystalSeekbar rangeOutline;
    @BindView(R.id.rangeData)
    CrystalSeekbar rangeData;
    @BindView(R.id.tvInLineBalance)
    TextView tvInLineBalance;
    @BindView(R.id.tvOutLineBalance)
    TextView tvOutLineBalance;
    @BindView(R.id.tvDataBalance)
    TextView tvDataBalance;
    @BindView(R.id.tvIsdn)
    TextView tvIsdn;
    @BindView(R.id.tvInGroupBalance)
    TextView tvInGroupBalance;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    public static ChildPackageDetailFragment newInstance() {

        Bundle args = new Bundle();

        ChildPackageDetailFragment fragment = new ChildPackageDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_child_package_detail, container, false);
        // Binding must come before initData, which uses the bound seekbars; without it they would
        // be null.
        ButterKnife.bind(this, root);
        initData();
        return root;
    }

    private void initData() {
        // Each bar gets the same thumb for its normal and pressed states and whole steps from 0 to
        // 10, starting at 0; apply() commits the chained settings.
        rangeInline.setThumbDrawable(R.drawable.ic_mark)
                // The Thumb in its pressed state
                .setThumbHighlightDrawable(R.drawable.ic_mark)
                .setSteps(1)
                .setMaxValue(10)
                .setMinValue(0)
                .setMinStartValue(0).apply();

        // Only rangeInline gets a listener, and that listener ignores the value.
        rangeInline.setOnSeekbarChangeListener(value -> {
        });

        rangeOutline.setThumbDrawable(R.drawable.ic_mark)
                // The Thumb in its pressed state
                .setThumbHighlightDrawable(R.drawable.ic_mark)
                .setSteps(1)
                .setMaxValue(10)
                .setMinValue(0)
                .setMinStartValue(0).apply();

        rangeData.setThumbDrawable(R.drawable.ic_mark)
                // The Thumb in its pressed state
                .setThumbHighlightDrawable(R.drawable.ic_mark)
                .setSteps(1)
                .setMaxValue(10)
                .setMinValue(0)
                .setMinStartValue(0).apply();

    }

    @OnClick(R.id.ivBack)
    void onBackPress() {
        pop();
    }

    /**
     * Required by OnRefreshListener; a refresh has no effect here.
     */
    @Override
    public void onRefresh() {
    }

}
