/*
 * Shows a screen of account details for the signed-in subscriber: a header with name, phone
 * number, avatar and a badge driven by the "vip" preference, and a RecyclerView of label/value
 * rows. onLazyInitView sends the first getInfoKhdn request, and onResponse turns its result into
 * PhoneInformation rows in listInfo, which the adapter was given in initView. Tapping the refresh
 * icon sends forceUpdate; when that reply's data is true, getInfoKhdn is sent again and the same
 * row-building path runs. Replies are told apart only by the URL string passed to onResponse.
 */
package vms.com.vn.mymobi.fragments.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.androidnetworking.error.ANError;
import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.PhoneInformationAdapter;
import vms.com.vn.mymobi.customview.imageview.CircleImageView;
import vms.com.vn.mymobi.entity.PhoneInformation;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.utils.AppUtils;

public class InfoKhdnFragment extends BaseBackFragment {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.rvItem)
    RecyclerView rvItem;
    @BindView(R.id.tvInfoUser)
    TextView tvInfoUser;
    @BindView(R.id.civAvatar)
    CircleImageView civAvatar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ivVip)
    ImageView ivVip;
    @BindView(R.id.tvUpdate)
    TextView tvUpdate;
    @BindView(R.id.ivUpdateRefresh)
    ImageView ivUpdateRefresh;
    private PhoneInformationAdapter adapter;
    private Unbinder unbinder;
    /**
     * Backing list handed to the adapter in initView; onResponse clears and refills this same list
     * object instead of replacing it, then calls notifyDataSetChanged.
     */
    private List<PhoneInformation> listInfo = new ArrayList<>();

    public static InfoKhdnFragment newInstance() {
        Bundle args = new Bundle();
        InfoKhdnFragment fragment = new InfoKhdnFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_phone_information, container, false);
        // The Unbinder is kept so onDestroyView can null the bound view fields. initView must run
        // after binding because it uses those fields.
        unbinder = ButterKnife.bind(this, v);
        initView();
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check makes a second onDestroyView harmless, because unbind() throws if it is
        // called twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The indicator shown here is dismissed in both onResponse and onError.
        hudLoading.show();
        apiMyMobifone.getInfoKhdn();
    }

    private void initView() {
        if (appPref.getBoolean("vip")) {
            ivVip.setVisibility(View.VISIBLE);
            ivVip.setImageResource(R.drawable.ic_vip);
        } else {
            ivVip.setVisibility(View.GONE);
        }
        tvTitle.setText(context.getString(R.string.title_info_khdn));
        tvInfoUser.setText(appPref.getUserName() + "・" + appPref.getPhoneNumber());
        Glide.with(context)
                .load(appPref.getUrlAvatar())
                .placeholder(R.drawable.ic_no_avatar)
                .into(civAvatar);
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A top margin equal to the status-bar height pushes the toolbar below the status bar.
        params.setMargins(0, AppUtils.getStatusBarHeight(_mActivity), 0, 0);
        toolbar.setLayoutParams(params);
        adapter = new PhoneInformationAdapter(_mActivity, listInfo);
        rvItem.setAdapter(adapter);
    }


    @OnClick(R.id.ivUpdateRefresh)
    void clickRefresh(){
        // The rotation's duration is forced to 1000 ms. onResponse clears the animation when the
        // force-update reply arrives.
        Animation myRotation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_rotation);
        myRotation.setDuration(1000);
        ivUpdateRefresh.startAnimation(myRotation);
        // The "khdn" argument is passed as it stands. The reply reaches onResponse under the
        // force-update URL, and a true data value there triggers a fresh getInfoKhdn.
        apiMyMobifone.forceUpdate("khdn");
        apiMyMobifone.setCallBack(this);
    }

    @Override
    public void onResponse(JSONObject jsonObject, String url) {
        super.onResponse(jsonObject, url);
        hudLoading.dismiss();
        // An "errors" array is toasted with its first message whatever the URL. After that, the
        // get-info case skips row building, while the force-update case still runs.
        JSONArray errors = jsonObject.optJSONArray("errors");
        if (errors != null) {
            Toasty.normal(_mActivity, errors.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
        }
        switch (url) {
            case "https://api.carrier.example/api/user/force-update":
                try {
                    // unbind() sets the view fields to null after onDestroyView, so a reply that
                    // lands once the view is gone must not touch them.
                    if (ivUpdateRefresh != null) {
                        ivUpdateRefresh.clearAnimation();
                    }
                    // Only a true "data" value triggers the reload; a false or missing value
                    // leaves the list as it was.
                    if (jsonObject.optBoolean("data")) {
                        apiMyMobifone.getInfoKhdn();
                    }
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
                break;
            case "https://api.carrier.example/api/phone/get-info-khdn":
                if (errors == null) {
                    // Rows are collected in a temporary list first, so empty values can be
                    // filtered out before anything reaches listInfo.
                    listInfo.clear();
                    List<PhoneInformation> phoneInformations = new ArrayList<>();
                    JSONObject data = jsonObject.optJSONObject("data");
                    phoneInformations.add(new PhoneInformation(R.drawable.ic_khdn_name, context.getString(R.string.khdn_name), data.optString("fullname")));
                    phoneInformations.add(new PhoneInformation(R.drawable.ic_phone_infomation_gpkd, context.getString(R.string.khdn_gpkd), data.optString("gpkd")));
                    phoneInformations.add(new PhoneInformation(R.drawable.ic_phone_infomation_gpkd, context.getString(R.string.khdn_mst), data.optString("mst")));
                    phoneInformations.add(new PhoneInformation(R.drawable.ic_phone_infomation_id_place, context.getString(R.string.khdn_address), data.optString("address")));
                    phoneInformations.add(new PhoneInformation(R.drawable.ic_khdn_cskh, context.getString(R.string.khdn_amkam), data.optString("amInfoName")));
                    phoneInformations.add(new PhoneInformation(R.drawable.ic_phone_infomation_phone, context.getString(R.string.khdn_phone_amkam), data.optString("amInfoPhone")));
                    JSONArray packages = data.optJSONArray("package");
                    if (packages != null && packages.length() > 0) {
                        // Joins package names with " ," and then drops the last two characters.
                        // For ["A","B"], temp becomes "A ,B ," and is cut to "A ,B". The package
                        // row is added only when the array has at least one entry.
                        String temp = "";
                        for (int i = 0; i < packages.length(); i++) {
                            temp += packages.optString(i) + " ,";
                        }
                        if (temp.endsWith(",")) {
                            temp = temp.substring(0, temp.length() - 2);
                        }
                        phoneInformations.add(new PhoneInformation(R.drawable.ic_package, context.getString(R.string.khdn_package), temp));
                    }
                    if (tvUpdate != null) {
                        // Converts updateTime from yyyy-MM-dd HH:mm:ss.SSS to the time-first
                        // HH:mm:ss・ dd/MM/yyyy form and puts it after the update-time label.
                        tvUpdate.setText(context.getString(R.string.msg_update_time) + " " + appUtils.convertDateV3(data.optString("updateTime"), "yyyy-MM-dd HH:mm:ss.SSS", "HH:mm:ss・ dd/MM/yyyy"));
                    }
                    for (PhoneInformation phoneInformation : phoneInformations) {
                        // Drops rows whose value is null, blank after trimming, or the text "null"
                        // in any letter case. For example, an address reading " NULL " is hidden.
                        if (phoneInformation.getValue() != null && !phoneInformation.getValue().trim().isEmpty()
                                && !phoneInformation.getValue().trim().toLowerCase().equals("null")) {
                            listInfo.add(phoneInformation);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onError(ANError anError, String url) {
        // Only the loading indicator is dismissed here; the list keeps its previous rows.
        super.onError(anError, url);
        hudLoading.dismiss();
    }

    @OnClick(R.id.ivBack)
    public void clickBack(View v) {
        this.pop();
    }
}
