/*
 * Full-screen package detail screen that inflates its layout, binds fifteen view fields through
 * ButterKnife and then calls initView. newInstance is the way to build it with an int stored under
 * the key "index" in its arguments. onRefresh and initView have no statements in the shown code,
 * so the bound views show what the layout itself defines.
 */
package vms.com.vn.mymobi.fragments.pack.v4;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;

public class PackageDetailFragment extends BaseBackFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle) TextView tvTitle;
    @BindView(R.id.ivShare)
    ImageView ivShare;
    @BindView(R.id.tvPackageName)
    TextView tvPackageName;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvPoint)
    TextView tvPoint;
    @BindView(R.id.tvMobiCall)
    TextView tvMobiCall;
    @BindView(R.id.tvData)
    TextView tvData;
    @BindView(R.id.tvPeriod) TextView tvPeriod;
    @BindView(R.id.tvPackageNameSMS)
    TextView tvPackageNameSMS;
    @BindView(R.id.tvSubject)
    TextView tvSubject;
    @BindView(R.id.tvCondition)
    TextView tvCondition;
    @BindView(R.id.rlBtnGift)
    RelativeLayout rlBtnGift;
    @BindView(R.id.rlSignUp)
    RelativeLayout rlSignUp;

    /**
     * The package detail screen, with "index" stored in its arguments.
     */
    public static PackageDetailFragment newInstance(int index) {
        Bundle bundle = new Bundle();
        // Code that reads this value back must use getInt with the same "index" key.
        bundle.putInt("index", index);
        PackageDetailFragment fragment = new PackageDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; true would add it twice.
        View view = inflater.inflate(R.layout.fragment_package_info_v4, container, false);
        // Binding has to come before initView, which would otherwise find every view field still
        // null.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {

    }
}
