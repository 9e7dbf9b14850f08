package vms.com.vn.mymobi.fragments.pack;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.an.biometric.BiometricCallback;
import com.androidnetworking.error.ANError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.LoginActivity;
import vms.com.vn.mymobi.entity.Package;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.base.BaseMainFragment;
import vms.com.vn.mymobi.fragments.home.WebviewFragment;
import vms.com.vn.mymobi.fragments.more.gift.GiftFragment;

public class PackageFragment extends BaseMainFragment implements BiometricCallback, SwipeRefreshLayout.OnRefreshListener
{
    @BindView(R.id.ivListProgress)
    LinearLayout ivListProgress;
    @BindView(R.id.tvNamePackage)
    TextView tvNamePackage;
    @BindView(R.id.tvPriceDynamic)
    TextView tvPriceDynamic;
    @BindView(R.id.layoutPack)
    LinearLayout layoutPack;
    @BindView(R.id.tvDataDynamic)
    TextView tvDataDynamic;
    @BindView(R.id.tvHSDDynamic)
    TextView tvHSDDynamic;
    @BindView(R.id.layoutInnerCall)
    LinearLayout layoutInnerCall;
    @BindView(R.id.tvInnerCall)
    TextView tvInnerCall;
    @BindView(R.id.layoutInfoPackageDynamic)
    LinearLayout layoutInfoPackageDynamic;
    @BindView(R.id.ivHidePackageDynamic)
    AppCompatImageView ivHidePackageDynamic;
    @BindView(R.id.layoutPackageDynamic)
    LinearLayout layoutPackageDynamic;
    @BindView(R.id.llAddPoint)
    LinearLayout llAddPoint;
    @BindView(R.id.tvAddPointMyPoint)
    TextView tvAddPointMyPoint;
    @BindView(R.id.rlLoading)
    RelativeLayout rlLoading;
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.radioGroupLayout)
    LinearLayout radioGroupLayout;
    private Package currDynamicPackage;
    private Package packDetail = null;
    private List<Package> listPackageDynamic = new ArrayList<>();
    private boolean isShowToast = true;
    private Package currRegPackage = null;

    private void initDynamicPackage()
    {
        int BlockFlexTime = appPref.getInt("maxBlockFlexTime", 0);

        // The seek bar runs from 0 to BlockFlexTime - 1, so each progress value is also the child
        // index in ivListProgress and radioGroupLayout and the index into listPackageDynamic.
        // listPackageDynamic needs at least BlockFlexTime entries, or get(i) throws.
        seekBar.setMax( BlockFlexTime - 1);

        for (int i = 0; i < BlockFlexTime; i++) {

            //IMAGE VIEW
            ImageView iProgress = new ImageView(context);

            LinearLayout.LayoutParams paramsIcon = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
            paramsIcon.gravity = Gravity.CENTER;
            iProgress.setLayoutParams(paramsIcon);
            // Block 0 starts selected. It gets the active icon and fills the detail text. The
            // others start inactive.
            if( i == 0) {
                seekBar.setProgress(i);
                if (!listPackageDynamic.get(i).getIconPackageActive().isEmpty()) {
                    Glide.with(this).load(listPackageDynamic.get(i).getIconPackageActive()).override(Target.SIZE_ORIGINAL).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false).into(iProgress);
                }else {
                    iProgress.setImageResource(buildButtonIconDynamicPackageActive(i));
                }
                changePackageDynamic(i);
            } else {
                if (!listPackageDynamic.get(i).getIconPackage().isEmpty()) {
                    Glide.with(this).load(listPackageDynamic.get(i).getIconPackage()).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false).into(iProgress);
                } else {
                    iProgress.setImageResource(buildButtonIconDynamicPackage(i));
                }
            }

            ivListProgress.addView(iProgress);

            //set weight sum theo so luong block
            ivListProgress.setWeightSum(BlockFlexTime);

            //RADIO VIEW
            //1 - add icon vao layout
            ImageView rdbDotNav = new ImageView(context);
            if (i == 0)
            {
                rdbDotNav.setImageResource(R.drawable.landmark_datapack_dynamic);
            }
            else
            {
                rdbDotNav.setImageResource(R.drawable.landmark_datapack_dynamic_inactive);
            }
            // 2 - set layout cho tung icon
            LinearLayout.LayoutParams paramsRadio = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            paramsRadio.gravity = Gravity.CENTER;
            rdbDotNav.setLayoutParams(paramsRadio);
            //3 - add vao layout chinh
            radioGroupLayout.addView(rdbDotNav);
            radioGroupLayout.setWeightSum(BlockFlexTime);
        }

        /**
         * event click cac icon image
         */
        for (int i = 0; i < ivListProgress.getChildCount(); i++) {
            final int index = i;
            ImageView singleImage = (ImageView) ivListProgress.getChildAt(i);
            singleImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (current[0] != index) {
                        changeUI(index);
                    }
                }
            });
        }

        /**
         * event keo seekbar
         */
         seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
             @Override
             public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                 // Skip a redraw when the seek bar already points at the selected block.
                 if(i != current[0])
                 changeUI(i);
             }

             @Override
             public void onStartTrackingTouch(SeekBar seekBar) {

             }

             @Override
             public void onStopTrackingTouch(SeekBar seekBar) {

             }
         });


        /**
         * xem chi tiet goi
         */

        layoutPack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                packDetail = listPackageDynamic.get(currentIndex);

                Bundle priceInfo = new Bundle();
                priceInfo.putString("code", packDetail.getCode());
                appUtils.logEvent(context, "view_info_package", priceInfo);

                // A non-empty "package_detail_<id>" preference holds cached detail JSON. That JSON
                // is passed to onResponse with the detail URL, so it takes the same path as a
                // network reply and no request is made.
                if(appPref.getString("package_detail_" + listPackageDynamic.get(currentIndex).getId()).isEmpty()){
                    hudLoading.show();
                    currDynamicPackage = listPackageDynamic.get(0);
                    apiMyMobifone.getPackageDetail(listPackageDynamic.get(0).getId());
                    apiMyMobifone.setCallBack(PackageFragment.this);
                }else{
                    try{
                        PackageFragment.this.onResponse(new JSONObject(appPref.getString("package_detail_" + listPackageDynamic.get(currentIndex).getId())),
                                "https://api.carrier.example/api/package/detail");
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });

        layoutPackageDynamic.setVisibility(View.VISIBLE);
        ivHidePackageDynamic.setRotation(0);

    }
    /**
     * This is a one-element array so the anonymous listeners can read the selected index. Only
     * changeUI writes it, and only after the old icon has been reset.
     */
    final int[] current = {0};
    int currentIndex = 0;
    private void changeUI(final int index) {
        currentIndex = index;
        final ImageView cur = (ImageView) ivListProgress.getChildAt(index);
        final ImageView old = (ImageView) ivListProgress.getChildAt(current[0]);

        //active goi
        if (!listPackageDynamic.get(index).getIconPackageActive().isEmpty()) {
            Glide.with(this).load(listPackageDynamic.get(index).getIconPackageActive()).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false).into(cur);
        }else {
            cur.setImageResource(buildButtonIconDynamicPackageActive(index));
        }
        //inactive goi
        if (!listPackageDynamic.get(current[0]).getIconPackage().isEmpty()) {
            Glide.with(this).load(listPackageDynamic.get(current[0]).getIconPackage()).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false).into(old);
        } else {
            old.setImageResource(buildButtonIconDynamicPackage(current[0]));
        }

        ImageView radioCur = (ImageView) radioGroupLayout.getChildAt(index);
        ImageView radioOld = (ImageView) radioGroupLayout.getChildAt(current[0]);

        //active radio
        radioCur.setImageResource(R.drawable.landmark_datapack_dynamic);
        //inactive radio
        radioOld.setImageResource(R.drawable.landmark_datapack_dynamic_inactive);

        // setProgress also reaches the seek bar listener, and current[0] still holds the previous
        // index at this point, so that listener's guard lets a tap on an icon run changeUI once
        // more for the same index. The nested call finds the progress already set and ends there.
        seekBar.setProgress(index);

        current[0] = index;

        //xem chi tiet goi
        layoutPack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                packDetail = listPackageDynamic.get(index);

                Bundle priceInfo = new Bundle();
                priceInfo.putString("code", packDetail.getCode());
                appUtils.logEvent(context, "view_info_package", priceInfo);

                if(appPref.getString("package_detail_" + listPackageDynamic.get(index).getId()).isEmpty()){
                    hudLoading.show();
                    apiMyMobifone.getPackageDetail(listPackageDynamic.get(index).getId());
                    currDynamicPackage = listPackageDynamic.get(index);
                    apiMyMobifone.setCallBack(PackageFragment.this);
                }else{
                    try{
                        PackageFragment.this.onResponse(new JSONObject(appPref.getString("package_detail_" + listPackageDynamic.get(index).getId())),
                                "https://api.carrier.example/api/package/detail");
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });


        changePackageDynamic(index);
    }



    private void changePackageDynamic(int index) {
        tvNamePackage.setText(context.getString(R.string.pack) + " " + listPackageDynamic.get(index).getTitle());

        tvHSDDynamic.setText(context.getString(R.string.exp) + " " + listPackageDynamic.get(index).getEfficiencyText());

        // With no free call minutes the call row is hidden. The weight sum drops from 3 to 2 so
        // the remaining two columns share the width.
        if (listPackageDynamic.get(index).getMobiCall() == 0) {
            layoutInnerCall.setVisibility(View.GONE);
            layoutInfoPackageDynamic.setWeightSum(2.0f);
        } else {
            layoutInnerCall.setVisibility(View.VISIBLE);
            tvInnerCall.setText(context.getString(R.string.freecall) + " " + String.valueOf(listPackageDynamic.get(index).getMobiCall()) + " " + context.getString(R.string.min));
            layoutInfoPackageDynamic.setWeightSum(3.0f);
        }
        // The currency suffix is " d" for English and the dong sign otherwise.
        tvPriceDynamic.setText(String.valueOf(appUtils.formatNumber(listPackageDynamic.get(index).getPrice())) + (appPref.getNativeLanguage().equals("en") ? " d" :" \u0111"));
        tvDataDynamic.setText(appUtils.formatFileSize(listPackageDynamic.get(index).getData()) + context.getString(R.string.date_price));

        // Show points only when the package offers them, the feature is enabled, and the account
        // is linked.
        if (listPackageDynamic.get(index).getShowMypoint() == 1 && (appPref.getString("enableMyPoint").equals("1")) && appPref.getInt("isMyPointLinked", 0) == 1) {
            llAddPoint.setVisibility(View.VISIBLE);
            tvAddPointMyPoint.setText(appUtils.formatNumber(listPackageDynamic.get(index).getAddPoint()));
        } else {
            llAddPoint.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(ANError anError, String url) {
        super.onError(anError, url);
        rlLoading.setVisibility(View.GONE);
        // Error 600 while a registration is pending marks the package as needing confirmation and
        // checks it again. Without a phone number the user is sent to login, and the return skips
        // the dismiss at the end.
        if (anError.getErrorCode() == 600 && currRegPackage !=null) {
            currRegPackage.setNeedConfirm(1);
            hudLoading.show();
            if(appPref.getPhoneNumber().isEmpty()){
                startActivity(new Intent(_mActivity, LoginActivity.class));
                return;
            }else{
                apiMyMobifone.packageCheck(currRegPackage.getCode());
                apiMyMobifone.setCallBack(this);
            }
        } else { // lam moi token
            // Both branches consume the refresh flag. A 401 clears it silently. Any other error
            // toasts at most once and only while isShowToast is set. Errors arriving without the
            // flag show nothing here.
            if (anError.getErrorCode() == 401 && appPref.isRefreshKey()) {
                appPref.setIsRefreshKey(false);
            } else if (appPref.isRefreshKey()) {
                appPref.setIsRefreshKey(false);
                if (isShowToast) {
                    if (!appUtils.isNetworkConnected(_mActivity)) {
                        Toast.makeText(context, context.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, context.getString(R.string.error_timeout), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
        if(url.equals("https://api.carrier.example/api/package/register")){
        }
        hudLoading.dismiss();
    }


    /**
     * Builds a JSON object from the URL's query parameters. For a repeated key, getQueryParameter
     * keeps the first value. A URI that is not hierarchical throws, which is caught, so the caller
     * gets an empty object instead of an exception.
     */
    public JSONObject getQueryString(String url) {
        JSONObject queryString = new JSONObject();
        try {
            Uri uri = Uri.parse(url);

            Set<String> keys = uri.getQueryParameterNames();
            for (String key : keys) {
                if (key != null) {
                    queryString.put(key, uri.getQueryParameter(key));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return queryString;
    }

    public void openMMLink(String layout) {

        try {
            String type = "";
            // Plain web links go to an external viewer. Dynamic links on the carrier host are
            // parsed like in-app links.
            if (layout.startsWith("http") && !layout.contains("carrier.example/dynamiclink")) {
                Intent myIntent = new Intent(Intent.ACTION_VIEW);
                myIntent.setData(Uri.parse(layout));
                startActivity(myIntent);
            } else {
                JSONObject data1 = getQueryString(layout);
                // "screen" wins over "deepLink". If neither is present, type stays empty and falls
                // to the default branch.
                if (data1.has("screen")) {
                    type = data1.getString("screen");
                } else {
                    type = data1.optString("deepLink");
                }

                // Any "join_ctkm_" prefix opens the gift screen. A direct ctkmId parameter is used
                // before the nested ctkm object.
                if (type.startsWith("join_ctkm_")) {
                    if(data1.has("ctkmId")) {
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(GiftFragment.newInstance(data1.optString("ctkmId"))));
                    }else {
                        JSONObject ctkm = data1.optJSONObject("ctkm");

                        // optString can return the text "null", so that text counts as having no
                        // id.
                        if (ctkm.optString("id") != null && !ctkm.optString("id").equals("null"))
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(GiftFragment.newInstance(ctkm.optString("id"))));
                        else
                            Toast.makeText(_mActivity, ctkm.optString("errMsg"), Toast.LENGTH_LONG).show();
                    }
                    return;
                }

                switch (type) {
                    case "cskh_custom_feature":
                        try {
                            // The feature runs only when its stored config has enable "1". A
                            // logged-in user with a partner_id gets a checksum request. Everyone
                            // else gets the configured web page.
                            JSONObject info_cskh = new JSONObject(appPref.getString("cskh_custom_feature_info"));
                            if (info_cskh.optString("enable").equals("1")) {
                                if(!appPref.getPhoneNumber().isEmpty() && info_cskh.has("partner_id")){
                                    apiMyMobifone.getChecksum(info_cskh.getString("partner_id"));
                                } else {
                                    EventBusActivityScope.getDefault(_mActivity)
                                            .post(new StartFragmentEvent(WebviewFragment.newInstance(info_cskh.optString("title"), info_cskh.optString("url"))));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "c2c_sell":
                        if(appPref.getPhoneNumber().isEmpty()){
                            startActivity(new Intent(_mActivity, LoginActivity.class));
                        }else {
                            hudLoading.show();
                            apiMyMobifone.c2cCustomerSellCheck();
                        }
                        break;
                    default:
                        appUtils.openMMLink(_mActivity, appPref, layout);
                }
            }

        } catch (Exception e) {
            // Any failure, including a null layout, is only logged.
            e.printStackTrace();
        }
    }

}
