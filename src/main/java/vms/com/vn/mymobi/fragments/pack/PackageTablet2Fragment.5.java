package vms.com.vn.mymobi.fragments.pack;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidnetworking.error.ANError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.orhanobut.logger.Logger;
import java.util.List;
import java.util.Set;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.LoginActivity;
import vms.com.vn.mymobi.adapters.DataDetailAdapter;
import vms.com.vn.mymobi.customview.bottomdialog.BottomDialog;
import vms.com.vn.mymobi.entity.DataPackage;
import vms.com.vn.mymobi.entity.Package;
import vms.com.vn.mymobi.entity.VoucherDiscount;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.base.BaseMainFragment;
import vms.com.vn.mymobi.fragments.home.WebviewFragment;
import vms.com.vn.mymobi.fragments.more.gift.GiftFragment;
import vms.com.vn.mymobi.fragments.pack.v4.GroupPackageDetailFragment;

public class PackageTablet2Fragment extends BaseMainFragment implements SwipeRefreshLayout.OnRefreshListener {
    private Package packDetail;
    private Package currDynamicPackage;
    private BottomDialog bottomDialog;
    private DataDetailAdapter dataDetailAdapter;

    @BindView(R.id.tvInnerCall)
    TextView tvInnerCall;
    @BindView(R.id.layoutInnerCall)
    LinearLayout layoutInnerCall;
    @BindView(R.id.layoutPack)
    LinearLayout layoutPack;
    @BindView(R.id.layoutPackageDynamic)
    LinearLayout layoutPackageDynamic;
    @BindView(R.id.rlLoading)
    RelativeLayout rlLoading;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.tvNamePackage)
    TextView tvNamePackage;
    @BindView(R.id.tvHSDDynamic)
    TextView tvHSDDynamic;
    @BindView(R.id.tvPriceDynamic)
    TextView tvPriceDynamic;
    @BindView(R.id.tvDataDynamic)
    TextView tvDataDynamic;
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.ivListProgress)
    LinearLayout ivListProgress;
    @BindView(R.id.radioGroupLayout)
    LinearLayout radioGroupLayout;
    @BindView(R.id.layoutInfoPackageDynamic)
    LinearLayout layoutInfoPackageDynamic;
    @BindView(R.id.ivHidePackageDynamic)
    AppCompatImageView ivHidePackageDynamic;
    private List<Package> listPackageDynamic;

    private void initDynamicPackage() {
        int maxBlockFlexTime = appPref.getInt("maxBlockFlexTime", 0);
        // The seek bar runs from 0 to count-1 so each progress value is directly a block index;
        // with 3 blocks, max is 2 and progress 0, 1, 2 select blocks 0, 1, 2.
        seekBar.setMax(maxBlockFlexTime - 1);
        // Requires listPackageDynamic to hold at least maxBlockFlexTime entries, since each block
        // reads its package by the same index.
        for (int q = 0; q < maxBlockFlexTime; q++) {
            final int index = q;
            ImageView iv = new ImageView(context);
            LinearLayout.LayoutParams ivParam = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            ivParam.gravity = Gravity.CENTER;
            iv.setLayoutParams(ivParam);
            // Block 0 starts selected: it gets the active icon and its package fills the detail
            // texts.
            if (index == 0) {
                seekBar.setProgress(q);
                // A remote icon is used when the package supplies one; an empty icon string falls
                // back to the bundled drawable for that index.
                if (!listPackageDynamic.get(q).getIconPackageActive().isEmpty()) {
                    Glide.with(this).load(listPackageDynamic.get(q).getIconPackageActive()).diskCacheStrategy(DiskCacheStrategy.ALL)
                            .skipMemoryCache(false).into(iv);
                } else {
                    iv.setImageResource(buildButtonIconDynamicPackageActive(q));
                }
                changePackageDynamic(q);
            } else {
                if (!listPackageDynamic.get(q).getIconPackage().isEmpty()) {
                    Glide.with(this).load(listPackageDynamic.get(q).getIconPackage()).diskCacheStrategy(DiskCacheStrategy.ALL)
                            .skipMemoryCache(false).into(iv);
                } else {
                    iv.setImageResource(buildButtonIconDynamicPackage(q));
                }
            }
            // ivListProgress and radioGroupLayout are filled in step, so child i in either strip
            // always belongs to package i; changeUI depends on this.
            ivListProgress.addView(iv);
            // Every child has weight 1, so a weight sum equal to the block count gives each block
            // an equal share of the width.
            ivListProgress.setWeightSum(maxBlockFlexTime);

            ImageView iv2 = new ImageView(context);
            if (index == 0)
                iv2.setImageResource(R.drawable.landmark_datapack_dynamic);
            else
                iv2.setImageResource(R.drawable.landmark_datapack_dynamic_inactive);
            LinearLayout.LayoutParams ivParam2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            ivParam2.gravity = Gravity.CENTER;
            iv2.setLayoutParams(ivParam2);
            radioGroupLayout.addView(iv2);
            radioGroupLayout.setWeightSum(maxBlockFlexTime);
        }

        for (int i = 0; i < ivListProgress.getChildCount(); i++) {
            final int index = i;
            ivListProgress.getChildAt(index).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the block that is already selected does nothing.
                    if (current[0] != index) {
                        changeUI(index);
                    }
                }
            });
        }

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only a progress that differs from the current block triggers a reselect.
                if (progress != current[0])
                    changeUI(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        layoutPack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                packDetail = listPackageDynamic.get(currentIndex);
                if (appPref.getString("package_detail" + "_" + listPackageDynamic.get(currentIndex).getId()).isEmpty()) {
                    hudLoading.show();
                    currDynamicPackage = listPackageDynamic.get(0);
                    apiMyMobifone.getPackageDetail(listPackageDynamic.get(0).getId());
                    apiMyMobifone.setCallBack(PackageTablet2Fragment.this);
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(appPref.getString("package_detail" + "_" + listPackageDynamic.get(currentIndex).getId()));
                        onResponse(jsonObject, "https://api.carrier.example/api/package/detail");
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                }
            }
        });
    }

    private void changeUI(int index) {
        currentIndex = index;
        ImageView iv1 = (ImageView) ivListProgress.getChildAt(index);
        // iv2 and iv4 read current[0] as the previously selected block, so current[0] must only be
        // overwritten after both old views have been switched to their inactive look.
        ImageView iv2 = (ImageView) ivListProgress.getChildAt(current[0]);
        if (!listPackageDynamic.get(index).getIconPackageActive().isEmpty()) {
            Glide.with(this).load(listPackageDynamic.get(index).getIconPackageActive()).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(false).into(iv1);
        } else {
            iv1.setImageResource(buildButtonIconDynamicPackageActive(index));
        }
        if (!listPackageDynamic.get(current[0]).getIconPackage().isEmpty()) {
            Glide.with(this).load(listPackageDynamic.get(current[0]).getIconPackage()).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(false).into(iv2);
        } else {
            iv2.setImageResource(buildButtonIconDynamicPackage(current[0]));
        }

        ImageView iv3 = (ImageView) radioGroupLayout.getChildAt(index);
        ImageView iv4 = (ImageView) radioGroupLayout.getChildAt(current[0]);
        iv3.setImageResource(R.drawable.landmark_datapack_dynamic);
        iv4.setImageResource(R.drawable.landmark_datapack_dynamic_inactive);

        seekBar.setProgress(index);
        current[0] = index;
        // The listener is rebound on each selection so a tap opens the detail of the package
        // chosen here.
        layoutPack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                packDetail = listPackageDynamic.get(index);
                // A cached detail under "package_detail_<id>" skips the network; a cache miss
                // shows the loader and fetches it, with the answer arriving through this
                // fragment's callback.
                if (appPref.getString("package_detail" + "_" + listPackageDynamic.get(index).getId()).isEmpty()) {
                    hudLoading.show();
                    apiMyMobifone.getPackageDetail(listPackageDynamic.get(index).getId());
                    currDynamicPackage = listPackageDynamic.get(index);
                    apiMyMobifone.setCallBack(PackageTablet2Fragment.this);
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(appPref.getString("package_detail" + "_" + listPackageDynamic.get(index).getId()));
                        // The cached JSON is fed through onResponse with the detail URL, so cached
                        // and fetched details take the same handling path.
                        onResponse(jsonObject, "https://api.carrier.example/api/package/detail");
                    } catch (Exception e) {
                        // Unparseable cached JSON is only logged; no detail is shown.
                        Logger.e(e.toString());
                    }
                }
            }
        });
        changePackageDynamic(index);
    }

    private void changePackageDynamic(int index) {
        tvNamePackage.setText(context.getString(R.string.pack) + " " + listPackageDynamic.get(index).getCode());
        tvHSDDynamic.setText(context.getString(R.string.exp) + " " + listPackageDynamic.get(index).getEfficiencyText());
        // Without free in-network minutes the call row is hidden and the weight sum drops from 3
        // to 2, so the two remaining rows fill the width.
        if (listPackageDynamic.get(index).getMobiCall() == 0) {
            layoutInnerCall.setVisibility(View.GONE);
            layoutInfoPackageDynamic.setWeightSum(2);
        } else {
            layoutInnerCall.setVisibility(View.VISIBLE);
            tvInnerCall.setText(context.getString(R.string.freecall) + " " + String.valueOf(listPackageDynamic.get(index).getMobiCall()) + " " + context.getString(R.string.min));
            layoutInfoPackageDynamic.setWeightSum(3);
        }
        // English uses the suffix " d"; every other language uses " đ".
        String currency = appPref.getNativeLanguage().equals("en") ? " d" : " đ";
        tvPriceDynamic.setText(String.valueOf(appUtils.formatNumber(listPackageDynamic.get(index).getPrice())) + currency);
        tvDataDynamic.setText(appUtils.formatFileSize(listPackageDynamic.get(index).getData()) + context.getString(R.string.date_price));
    }

    // Index of the block currently selected in the dynamic package strip
    final int[] current;
    int currentIndex;
    private boolean isShowToast;
    private List<VoucherDiscount> listVoucher;
    private Package currRegPackage;
    private int typeRegisterPackage;

    private List<DataPackage> listDataInfo;
    private DataPackage dataCheck;
    private TextView tvUpdate;
    private ImageView ivUpdateRefresh;

    @Override
    public void onError(ANError anError, String url) {
        super.onError(anError, url);
        rlLoading.setVisibility(View.GONE);
        // Code 600 while a registration is pending marks that package as needing confirmation and
        // re-runs the package check, which requires a logged-in number.
        if (anError.getErrorCode() == 600 && currRegPackage != null) {
            currRegPackage.setNeedConfirm(1);
            hudLoading.show();
            if (appPref.getPhoneNumber().isEmpty()) {
                startActivity(new Intent(_mActivity, LoginActivity.class));
                // This return skips the loader dismissal at the end of the method.
                return;
            } else {
                apiMyMobifone.packageCheck(currRegPackage.getCode());
            }
        } else if (anError.getErrorCode() == 401 && appPref.isRefreshKey()) {
            appPref.setIsRefreshKey(false);
        } else if (appPref.isRefreshKey()) {
            appPref.setIsRefreshKey(false);
            if (isShowToast) {
                if (!appUtils.isNetworkConnected(_mActivity))
                    Toast.makeText(context, context.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(context, context.getString(R.string.error_timeout), Toast.LENGTH_SHORT).show();
            }
        }
        url.equals("https://api.carrier.example/api/package/register");
        hudLoading.dismiss();
    }

    @OnClick(R.id.ivHidePackageDynamic)
    public void clickHideDynamicPackageView() {
        // The arrow is turned 180 degrees while the panel is collapsed; an INVISIBLE panel is left
        // as it is.
        if (layoutPackageDynamic.getVisibility() == View.VISIBLE) {
            layoutPackageDynamic.setVisibility(View.GONE);
            ivHidePackageDynamic.setRotation(180);
        } else if (layoutPackageDynamic.getVisibility() == View.GONE) {
            layoutPackageDynamic.setVisibility(View.VISIBLE);
            ivHidePackageDynamic.setRotation(0);
        }
    }

    @OnClick(R.id.tvDataSeeMore)
    public void clickDataSeeMore() {
        try {
            // While the sheet is open, a second tap only refreshes the list instead of building
            // another sheet.
            if (bottomDialog != null && bottomDialog.isShow()) {
                dataDetailAdapter.notifyDataSetChanged();
            } else {
                appUtils.logEvent(_mActivity, "data_seemore", null);
                dataDetailAdapter = new DataDetailAdapter(_mActivity, listDataInfo);
                dataDetailAdapter.setOnClickItemListener(data -> {
                    this.dataCheck = data;
                    typeRegisterPackage = 2;
                    hudLoading.show();
                    listVoucher.clear();
                    apiMyMobifone.packageCheck(dataCheck.getDataCode());
                });

                LayoutInflater inflater = (LayoutInflater) _mActivity
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View dialogView = inflater.inflate(R.layout.dialog_detail_data, null);
                RelativeLayout rlUpdate = dialogView.findViewById(R.id.rlUpdate);
                tvUpdate = dialogView.findViewById(R.id.tvUpdate);
                ivUpdateRefresh = dialogView.findViewById(R.id.ivUpdateRefresh);
                // The update time comes from the first data entry and is shown only when the list
                // is not empty.
                if (listDataInfo.size() > 0) {
                    tvUpdate.setText(context.getString(R.string.msg_update_time) + " " +
                            appUtils.convertDateV3(listDataInfo.get(0).getUpdateTime(),
                                    "yyyy-MM-dd HH:mm:ss.SSS", "HH:mm:ss・ dd/MM/yyyy"));
                    rlUpdate.setVisibility(View.VISIBLE);
                } else
                    rlUpdate.setVisibility(View.GONE);
                // Spins the refresh icon for one second and asks the server to refresh package
                // data, with the answer routed back here.
                ivUpdateRefresh.setOnClickListener(view -> {
                    Animation rotation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_rotation);
                    rotation.setDuration(1000);
                    ivUpdateRefresh.startAnimation(rotation);
                    apiMyMobifone.forceUpdate("package");
                    apiMyMobifone.setCallBack(this);
                });
                View ivClose = dialogView.findViewById(R.id.ivClose);
                ivClose.setOnClickListener(view -> bottomDialog.dismiss());
                TextView tvTitle = dialogView.findViewById(R.id.tvTitle);
                tvTitle.setText(context.getString(R.string.data_detail));
                Button btBuyData = dialogView.findViewById(R.id.btBuyData);
                btBuyData.setText(context.getString(R.string.home_buy_data));
                btBuyData.setOnClickListener(view -> bottomDialog.dismiss());
                RecyclerView rvData = dialogView.findViewById(R.id.rvData);
                dataDetailAdapter.setOnClickItemListener(new DataDetailAdapter.OnClickItemListener() {
                    @Override
                    public void onRenew(DataPackage data) {
                        // Renewing opens the group package detail screen and closes the sheet.
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(GroupPackageDetailFragment.newInstance()));
                        bottomDialog.dismiss();
                    }
                });
                rvData.setAdapter(dataDetailAdapter);
                rvData.setLayoutManager(new LinearLayoutManager(_mActivity));
                dataDetailAdapter.notifyDataSetChanged();
                bottomDialog = new BottomDialog.Builder(_mActivity)
                        .setCustomView(dialogView, 0, 0, 0, 0)
                        .build();
                bottomDialog.show();
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    public void openMMLink(String link) {
        try {
            // Any http or https link that is not the app's dynamic link opens in an outside
            // handler; everything else is read as in-app navigation from its query string.
            if (link.startsWith("http") && !link.contains("telco.example/dynamiclink")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(link));
                startActivity(intent);
                return;
            }
            JSONObject linkObj = getQueryString(link);
            String screen;
            // "screen" takes precedence over "deepLink"; when both are missing optString yields an
            // empty string, which falls through to the default branch.
            if (linkObj.has("screen")) {
                screen = linkObj.getString("screen");
            } else {
                screen = linkObj.optString("deepLink");
            }
            // Promotion links need an id, taken first from the ctkmId parameter and otherwise from
            // a nested ctkm object.
            if (screen.startsWith("join_ctkm_")) {
                if (linkObj.has("ctkmId")) {
                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(GiftFragment.newInstance(linkObj.optString("ctkmId"))));
                } else {
                    JSONObject ctkm = linkObj.optJSONObject("ctkm");
                    // org.json turns a JSON null into the text "null", so that text counts as no
                    // id and the server's error message is shown instead.
                    if (ctkm.optString("id") != null && !ctkm.optString("id").equals("null"))
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(GiftFragment.newInstance(ctkm.optString("id"))));
                    else
                        Toast.makeText(_mActivity, ctkm.optString("errMsg"), Toast.LENGTH_LONG).show();
                }
                return;
            }
            switch (screen) {
                case "c2c_sell":
                    // Selling requires a logged-in number; otherwise the login screen opens.
                    if (appPref.getPhoneNumber().isEmpty()) {
                        startActivity(new Intent(_mActivity, LoginActivity.class));
                    } else {
                        hudLoading.show();
                        apiMyMobifone.c2cCustomerSellCheck();
                    }
                    break;
                case "cskh_custom_feature":
                    try {
                        JSONObject customFeature = new JSONObject(appPref.getString("cskh_custom_feature_info"));
                        // The feature does nothing unless its stored config has enable set to "1";
                        // a logged-in user with a partner_id gets a checksum request, everyone
                        // else the configured web page.
                        if (customFeature.optString("enable").equals("1")) {
                            if (!appPref.getPhoneNumber().isEmpty() && customFeature.has("partner_id")) {
                                apiMyMobifone.getChecksum(customFeature.getString("partner_id"));
                            } else
                                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(WebviewFragment.newInstance(customFeature.optString("title"), customFeature.optString("url"))));
                        }
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
                default:
                    // Every other screen is handed to the shared link handler with the full link.
                    appUtils.openMMLink(_mActivity, appPref, link);
                    break;
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * @param url - url link web
     * @return - JsonObject param
     */
    public JSONObject getQueryString(String url) {
        // All values are stored as strings; a repeated parameter keeps only its first value.
        JSONObject jsonObject = new JSONObject();
        try {
            Uri uri = Uri.parse(url);
            Set<String> queryParams = uri.getQueryParameterNames();
            for (String item : queryParams) {
                if (item != null)
                    jsonObject.put(item, uri.getQueryParameter(item));
            }
        } catch (Exception e) {
            // A URI that cannot be read as hierarchical, such as a mailto link, throws here and
            // yields an empty object.
            Logger.e(e.toString());
        }
        return jsonObject;
    }
}
