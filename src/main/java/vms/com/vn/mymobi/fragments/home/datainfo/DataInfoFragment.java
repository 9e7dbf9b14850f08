/*
 * Shows one data package's balance on a home card. newInstance puts the package into the arguments
 * Bundle and keeps the click listener in a field. onCreate reads the package back, and
 * onCreateView binds the views and fills them. A package with no data code gets a zeroed,
 * unsubscribed card; otherwise the remaining and total amounts drive an animated text counter, a
 * coloured circular progress bar and the member and roaming rows. onCreateView depends on onCreate
 * having run first, since dataPackage is only set there.
 */
package vms.com.vn.mymobi.fragments.home.datainfo;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;

import me.grantland.widget.AutofitTextView;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.customview.progressbar.CircularProgressBar;
import vms.com.vn.mymobi.entity.DataPackage;
import vms.com.vn.mymobi.fragments.base.BaseMainFragment;

public class DataInfoFragment extends BaseMainFragment {
  @BindView(R.id.pbDataBalance) CircularProgressBar pbDataBalance;
  @BindView(R.id.tvMsgData) TextView tvMsgData;
  @BindView(R.id.tvDataRemain) AutofitTextView tvDataRemain;
  @BindView(R.id.tvMsgDataInfo) TextView tvMsgDataInfo;
  @BindView(R.id.tvMsgHSD) TextView tvMsgHSD;
  @BindView(R.id.wrapMemberTop) RelativeLayout wrapMemberTop;
  @BindView(R.id.wrapMemberBottom) LinearLayout wrapMemberBottom;
  @BindView(R.id.rlMainView) RelativeLayout rlMainView;
  @BindView(R.id.ivIconRoaming) ImageView ivIconRoaming;

  private DataPackage dataPackage;
  /**
   * Held only in this field and not in the arguments Bundle, so a fragment rebuilt from its
   * arguments alone has no listener, and the card click is then left unset.
   */
  private DataInfoOnClick dataInfoOnClick;

  /**
   * Use this instead of the constructor: onCreate reads the package from the "data" key set here,
   * and getArguments would otherwise return nothing to read from.
   */
  public static DataInfoFragment newInstance(DataPackage dataPackage, DataInfoOnClick dataInfoOnClick) {
    Bundle args = new Bundle();
    args.putParcelable("data", dataPackage);
    DataInfoFragment fragment = new DataInfoFragment();
    fragment.setArguments(args);
    fragment.setDataInfoOnClick(dataInfoOnClick);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    dataPackage = getArguments().getParcelable("data");
  }

  public void setDataInfoOnClick(DataInfoOnClick dataInfoOnClick) {
    this.dataInfoOnClick = dataInfoOnClick;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_data_info, container, false);
    ButterKnife.bind(this, rootView);
    // Any exception while filling views, such as a missing package, is only logged, and the partly
    // filled view is still returned.
    try {
      // A null or empty data code means no subscription: every figure shows 0 and the expiry and
      // member rows are hidden.
      if (dataPackage.getDataCode() == null || dataPackage.getDataCode().isEmpty()) {
        tvMsgData.setText(context.getString(R.string.home_not_subscribe_data));
        pbDataBalance.setProgressMax(100);
        pbDataBalance.setProgress(0);
        tvMsgDataInfo.setText(getString(R.string.home_pack_cap) + "0 GB");
        tvDataRemain.setText(appUtils.formatDataInfo(_mActivity, "0 GB"));
        tvMsgHSD.setVisibility(View.GONE);
        wrapMemberTop.setVisibility(View.GONE);
        wrapMemberBottom.setVisibility(View.GONE);
      } else {
        tvMsgData.setText(dataPackage.getDataCode());
        int conLai = dataPackage.getDataRemain();
        int packCap = dataPackage.getDataTotal();
        // Counts from 0 up to the remaining amount over 600 ms; each frame rewrites tvDataRemain
        // with the formatted current value plus the "remains" label.
        ValueAnimator animator = ValueAnimator.ofInt(0, conLai);
        animator.setDuration(600);
        if (packCap == 0) {
          tvMsgDataInfo.setText(context.getString(R.string.home_pack_cap) + "0 GB");
        } else {
          tvMsgDataInfo.setText(context.getString(R.string.home_pack_cap) + appUtils.formatFileSize(packCap));
        }
        tvMsgHSD.setText(context.getString(R.string.data_valid_time) + dataPackage.getExpireTime());
        animator.addUpdateListener(animation -> {
          int value = (int) animation.getAnimatedValue();
          tvDataRemain.setText(
              appUtils.formatDataInfo(
                  _mActivity, appUtils.formatFileSize(value) + " " + context.getString(R.string.datainf_remains)
              )
          );
        });
        animator.start();
        // With a total of 0 the bar maximum is also 0, and the colour branch below shows that case
        // in red.
        pbDataBalance.setProgressMax(packCap);
        if (packCap == 0) {
          pbDataBalance.setColor(ContextCompat.getColor(_mActivity, R.color.colorAppRed));
        } else {
          // Integer percentage of the total still left; under 10 turns the bar red. Example: 50 of
          // 1000 gives 5000 / 1000 = 5, so red; 200 of 1000 gives 20, so blue.
          if (conLai * 100 / packCap < 10) {
            pbDataBalance.setColor(ContextCompat.getColor(_mActivity, R.color.colorAppRed));
          } else {
            pbDataBalance.setColor(ContextCompat.getColor(_mActivity, R.color.colorAppBlue));
          }
        }
        // The bar animates over 2000 ms, longer than the 600 ms text counter, so the number
        // settles before the ring does.
        pbDataBalance.setProgressWithAnimation(conLai, 2000);

        // Member rows keep their layout visibility only for package type 2; any other type hides
        // both.
        if (dataPackage.getPackageType() != 2) {
          wrapMemberTop.setVisibility(View.GONE);
          wrapMemberBottom.setVisibility(View.GONE);
        }

        if (dataPackage.isRoaming()) {
          ivIconRoaming.setVisibility(View.VISIBLE);
        } else {
          ivIconRoaming.setVisibility(View.GONE);
        }
      }
      // Set after both branches, so an unsubscribed card is clickable too; the whole package is
      // passed back to the listener.
      if (dataInfoOnClick != null) {
        rlMainView.setOnClickListener(v -> dataInfoOnClick.onItemClick(dataPackage));
      }
    } catch (Exception e) {
      Logger.e(e.toString());
    }
    return rootView;
  }

  /**
   * Callbacks from the card; in this fragment only onItemClick is wired, from a tap on rlMainView.
   */
  public interface DataInfoOnClick {
    void onItemClick(DataPackage dataPackage);
    void onAddPersonClick(DataPackage dataPackage);
  }
}
