/*
 * Shows the signed-in subscriber's profile screen and handles the actions on it: account details,
 * linking Facebook and Google, changing the avatar, refreshing data and starting account deletion.
 * Loading starts in onLazyInitView, which fires several apiMyMobifone requests. Every JSON reply
 * comes back to onResponse, which picks a branch by request URL and updates shared fields such as
 * phoneInformation, isKHDN, fbSignal and googleSignal. Click handlers store which action is
 * pending (typeClick, prefixOtp, socialLoginType) before calling the API or starting an activity,
 * and the matching reply or onActivityResult branch reads that value. Avatar changes go from pick
 * or capture, to crop, to compress, to upload, to updateAvatar.
 */
package vms.com.vn.mymobi.fragments.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidnetworking.error.ANError;
import com.bumptech.glide.Glide;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.theartofdev.edmodo.cropper.CropImage;
import com.yanzhenjie.permission.AndPermission;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.CmtUploadActivity;
import vms.com.vn.mymobi.activities.OtpAuthActivity;
import vms.com.vn.mymobi.adapters.NumberAccountUserAdapter;
import vms.com.vn.mymobi.adapters.PhoneInformationAdapter;
import vms.com.vn.mymobi.customview.bottomdialog.BottomDialog;
import vms.com.vn.mymobi.customview.imageview.CircleImageView;
import vms.com.vn.mymobi.entity.PhoneInformation;
import vms.com.vn.mymobi.entity.Signal;
import vms.com.vn.mymobi.entity.TopApp;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.fragments.more.nd49.Nd49DetailFragment;
import vms.com.vn.mymobi.network.CallbackApi;
import vms.com.vn.mymobi.utils.CameraUtils;

public class PhoneInformationFragment extends BaseBackFragment implements CallbackApi.CallbackUpload {
    /**
     * Values for socialLoginType. clickGoogle and clickFacebook store one of them before opening
     * CmtUploadActivity, and onActivityResult reads it when request 1110 returns to decide which
     * provider's login to start.
     */
    private int SOCIAL_LOGIN_TYPE_GOOGLE = 0;
    private int SOCIAL_LOGIN_TYPE_FACEBOOK = 1;
    /**
     * These views are filled by ButterKnife.bind in onCreateView, so they are null before it runs;
     * initView and every response branch depend on that order.
     */
    @BindView(R.id.civAvatar)
    CircleImageView civAvatar;
    @BindView(R.id.tvInfoUser)
    TextView tvInfoUser;
    @BindView(R.id.tvNumber)
    TextView tvNumber;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rvItem)
    RecyclerView rvItem;
    @BindView(R.id.rvItemKHDN)
    RecyclerView rvItemKHDN;
    @BindView(R.id.tvFacebook)
    TextView tvFacebook;
    @BindView(R.id.tvGoogle)
    TextView tvGoogle;
    @BindView(R.id.ivFacebook)
    ImageView ivFacebook;
    @BindView(R.id.ivGoogle)
    ImageView ivGoogle;
    @BindView(R.id.ivVip)
    ImageView ivVip;
    @BindView(R.id.tvUpdate)
    TextView tvUpdate;
    @BindView(R.id.llKHDN)
    LinearLayout llKHDN;
    @BindView(R.id.tvLabelInfo)
    TextView tvLabelInfo;
    @BindView(R.id.ivUpdateRefresh)
    ImageView ivUpdateRefresh;
    @BindView(R.id.rvListNumber)
    RecyclerView rvListNumber;
    @BindView(R.id.tvLabelInfoKHDN)
    TextView tvLabelInfoKHDN;
    @BindView(R.id.llListPhone)
    LinearLayout llListPhone;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.rlSearchDetail)
    RelativeLayout rlSearchDetail;
    @BindView(R.id.tvMessageSearch)
    TextView tvMessageSearch;
    /**
     * Last data object from a successful getphoneinfo reply. updateInfo and the detail-mode branch
     * of that reply read its *Show keys from here, so it must be set by a first successful reply
     * before updateInfo is called.
     */
    private JSONObject phoneInformation;
    /**
     * Output Uri handed to the camera app. It is kept in a field because the TAKE_PICTURE result
     * does not carry it back, and onActivityResult crops from this Uri.
     */
    private Uri fileUri;
    private static final int TAKE_PICTURE = 1;
    /**
     * Only assigned here, so it stays true in the shown code and the error-case sign-outs it
     * guards always run.
     */
    private boolean isShowToast = true;
    /**
     * Created in initSignInFacebook and registered with LoginManager together with the callback
     * that sends the linked Facebook id to addSignal.
     */
    private CallbackManager callbackManager;
    /**
     * Request code for the Google sign-in intent. onActivityResult sends any result with this code
     * to handleSignInResult.
     */
    private static final int RC_SIGN_IN = 9001;
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Non-null means Facebook is linked. listsignal sets it for an entry of type 1, and a
     * successful deletesignal clears it. clickFacebook offers to unlink when it is set and starts
     * linking when it is null.
     */
    private Signal fbSignal;
    /**
     * Same role as fbSignal, but for Google entries of type 2.
     */
    private Signal googleSignal;
    private NumberAccountUserAdapter numberAccountUserAdapter;
    /**
     * Backing list of adapter. Adapters keep this list instance, so it is cleared and refilled in
     * place and never replaced.
     */
    private List<PhoneInformation> listInfo = new ArrayList<>();
    /**
     * Backing list of adapterKHDN, shown inside llKHDN only for accounts whose isKHDN flag is not
     * "0".
     */
    private List<PhoneInformation> listInfoKHDN = new ArrayList<>();
    private PhoneInformationAdapter adapter;
    private PhoneInformationAdapter adapterKHDN;
    /**
     * Which social row the last click touched: 1 is Facebook and 2 is Google. The addsignal and
     * deletesignal replies use it to decide which button to restyle, because those replies do not
     * say which provider they concern.
     */
    private int typeClick = 0;
    /**
     * Set to "deleteAccount" when account deletion is confirmed. The getotp reply reads it to
     * choose the OTP screen type, and nothing shown resets it.
     */
    private String prefixOtp = "";
    private final int REQUEST_CODE_PICTURE = 10002;
    /**
     * Built and shown in clickUpdateAvatar. The capture and pick listeners dismiss it through this
     * field.
     */
    private BottomDialog bottomDialog;
    private List<TopApp> list =new ArrayList<>();
    private final int REQUEST_OTP_ESIM = 10003;
    /**
     * Set from the isKHDN key of the first getphoneinfo reply. It chooses which set of rows is
     * built, here and in updateInfo, and it is passed to the search bottom sheet.
     */
    boolean isKHDN=false;
    /**
     * Prompt with one phrase colored, shown in rlSearchDetail until updateInfo swaps it for the
     * number list.
     */
    private SpannableString msgDSTB;
    /**
     * False until updateInfo runs. Once true, clickDetails ignores taps and later getphoneinfo
     * replies build rows from the *Show keys of phoneInformation.
     */
    boolean isShowInfo=false;
    /**
     * Factory with an empty argument Bundle. The fragment reads no arguments in the code shown.
     */
    public static PhoneInformationFragment newInstance() {
        Bundle args = new Bundle();
        PhoneInformationFragment fragment = new PhoneInformationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding must run before initView, which writes into the bound views. Both sign-in
        // clients are prepared here so the link buttons work as soon as the view exists.
        View view = inflater.inflate(R.layout.fragment_phone_information, container, false);
        ButterKnife.bind(this, view);
        initView();
        initSignInGoogle();
        initSignInFacebook();
        return view;
    }

    /**
     * Switches the screen into detail mode. It hides the search prompt, shows the subscriber
     * numbers from data and rebuilds the rows from phoneInformation. Rows added here are not
     * filtered for empty values, unlike the first getphoneinfo reply.
     */
    public void updateInfo(JSONObject data) {
        isShowInfo = true;
        listInfo.clear();
        rvListNumber.setVisibility(View.VISIBLE);
        rlSearchDetail.setVisibility(View.GONE);
        // ISDN is read as a string and parsed by Gson as a JSON array of strings. A value like
        // ["a","b"] gives two rows in rvListNumber.
        List<String> listNumber = new Gson().fromJson(data.optString("ISDN"), new TypeToken<List<String>>() {
        }.getType());
        numberAccountUserAdapter = new NumberAccountUserAdapter(_mActivity, listNumber);
        rvListNumber.setAdapter(numberAccountUserAdapter);
        // Detail values are taken from the last loaded phone information
        if (!isKHDN) {
            // Personal account: eight rows, all in listInfo. In the else branch the KHDN list gets
            // three rows and listInfo gets five.
            listInfo.add(new PhoneInformation(R.drawable.ic_phone_infomation_birthday, context.getString(R.string.phone_information_birthday), phoneInformation.optString("birthDateShow")));
            listInfo.add(new PhoneInformation(R.drawable.ic_phone_infomation_phone, context.getString(R.string.phone_information_phonetype), phoneInformation.optString("typeText")));
            listInfo.add(new PhoneInformation(R.drawable.ic_phone_infomation_date_active, context.getString(R.string.phone_information_phonedateactive), phoneInformation.optString("startDateTime")));
            listInfo.add(new PhoneInformation(R.drawable.ic_phone_infomation_cmt, context.getString(R.string.phone_information_cmtnumber), phoneInformation.optString("idNumberShow")));
            listInfo.add(new PhoneInformation(R.drawable.ic_phone_infomation_date_cmt, context.getString(R.string.phone_information_iddate), phoneInformation.optString("issueDateShow")));
            listInfo.add(new PhoneInformation(R.drawable.ic_phone_infomation_id_place, context.getString(R.string.phone_information_idplace), phoneInformation.optString("issuePlaceTextShow")));
            listInfo.add(new PhoneInformation(R.drawable.ic_phone_infomation_national, context.getString(R.string.phone_information_national), phoneInformation.optString("nationality")));
            listInfo.add(new PhoneInformation(R.drawable.ic_phone_infomation_gender, context.getString(R.string.phone_information_gender), phoneInformation.optString("genderText")));
        } else {
            // The KHDN list is cleared only on this path, while listInfo was already cleared at
            // the top of the method.
            listInfoKHDN.clear();
            listInfoKHDN.add(new PhoneInformation(R.drawable.ic_phone_infomation_gpkd, context.getString(R.string.phone_information_GPKD), phoneInformation.optString("busPermitNoShow")));
            listInfoKHDN.add(new PhoneInformation(R.drawable.ic_phone_infomation_gpkd, context.getString(R.string.phone_information_expire_date), phoneInformation.optString("expireDateShow")));
            listInfoKHDN.add(new PhoneInformation(R.drawable.ic_phone_infomation_gpkd, context.getString(R.string.phone_information_mst), phoneInformation.optString("tinShow")));
            listInfo.add(new PhoneInformation(R.drawable.ic_phone_infomation_typeaccount, context.getString(R.string.phone_information_fullname_nsd), phoneInformation.optString("enterpriseName")));
            listInfo.add(new PhoneInformation(R.drawable.ic_phone_infomation_typeaccount, context.getString(R.string.phone_information_date_of_birth_nsd), phoneInformation.optString("enterpriseBirthdayShow")));
            listInfo.add(new PhoneInformation(R.drawable.ic_phone_infomation_phone, context.getString(R.string.phone_information_phonetype), phoneInformation.optString("typeText")));
            listInfo.add(new PhoneInformation(R.drawable.ic_phone_infomation_date_active, context.getString(R.string.phone_information_phonedateactive), phoneInformation.optString("startDateTime")));
            listInfo.add(new PhoneInformation(R.drawable.ic_phone_infomation_cmt, context.getString(R.string.phone_information_cmtnumber), phoneInformation.optString("enterpriseIdNoShow")));
        }
        // Both adapters are notified because either backing list may have changed.
        adapter.notifyDataSetChanged();
        adapterKHDN.notifyDataSetChanged();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        hudLoading.show();
        apiMyMobifone.getPhoneInfo();
        apiMyMobifone.listSignal();
        apiMyMobifone.checkStatus();
        apiMyMobifone.setCallBack(this);
    }

    private void initView() {
        // Both social buttons start in the "link" state. A listsignal reply switches a button to
        // "unlink" when that provider is already linked.
        tvFacebook.setText(context.getString(R.string.info_link_facebook));
        tvGoogle.setText(context.getString(R.string.info_link_google));
        // The VIP badge depends only on the stored "vip" preference read at view creation.
        if (appPref.getBoolean("vip")) {
            ivVip.setVisibility(View.VISIBLE);
            ivVip.setImageResource(R.drawable.ic_vip);
        } else {
            ivVip.setVisibility(View.GONE);
        }
        tvTitle.setText(context.getString(R.string.phone_information_title));
        tvInfoUser.setText(appPref.getUserName());
        tvNumber.setText(appPref.getPhoneNumber());
        Glide.with(context)
                .load(appPref.getUrlAvatar())
                .placeholder(R.drawable.ic_avatar_v4)
                .into(civAvatar);
        // The toolbar's top margin is set to the status bar height so its content sits below the
        // status bar.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, appUtils.getStatusBarHeight(_mActivity), 0, 0);
        toolbar.setLayoutParams(lp);

        adapter = new PhoneInformationAdapter(_mActivity, listInfo);
        rvItem.setAdapter(adapter);
        msgDSTB = new SpannableString("Vui lòng chọn Xem chi tiết để xem danh sách thuê bao");
        // Colors the phrase given as the third argument inside the message, using the fixed blue.
        msgDSTB = appUtils.getSpannableColorSizev3(msgDSTB, "Vui lòng chọn Xem chi tiết để xem danh sách thuê bao", "Xem chi tiết", Color.parseColor("#0060A6"));
        tvMessageSearch.setText(msgDSTB);
        adapterKHDN = new PhoneInformationAdapter(_mActivity, listInfoKHDN);
        rvItemKHDN.setAdapter(adapterKHDN);
        // Default mode: the number list is hidden and the tappable prompt is shown. updateInfo
        // reverses both.
        rvListNumber.setVisibility(View.GONE);
        rlSearchDetail.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResponse(JSONObject response, String url) {
        super.onResponse(response, url);
        hudLoading.dismiss();
        try {
            JSONArray errors = response.optJSONArray("errors");
            if (errors != null) {
                // Only the message of the first entry in errors is shown. Later entries are
                // ignored.
                Toast.makeText(_mActivity, errors.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
            }
            switch (url) {
                // Each entry of type 1 fills fbSignal and each of type 2 fills googleSignal, and
                // the matching button is styled as "unlink". Other types are skipped. Entries
                // never clear a signal, so unlinking relies on the deletesignal branch. If data is
                // absent, array.length() throws and the catch below signs out of both providers.
                case "https://api.carrier.example/api/signal/listsignal": {
                    try {
                        JSONArray array = response.optJSONArray("data");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            if (object.optInt("type") == 1) {
                                fbSignal = new Signal();
                                fbSignal.setId(object.optInt("id"));
                                fbSignal.setSingal(object.optString("signal"));
                                fbSignal.setType(object.optInt("type"));
                                fbSignal.setUserId(object.optInt("userId"));
                                fbSignal.setAccessToken(object.optString("accessToken"));

                                tvFacebook.setText(context.getString(R.string.info_unlink_facebook));
                                tvFacebook.setTextColor(Color.WHITE);
                                ivFacebook.setImageResource(R.drawable.ic_facebook_disable);
                                tvFacebook.setBackgroundResource(R.drawable.bg_button_disable);
                            } else if (object.optInt("type") == 2) {
                                googleSignal = new Signal();
                                googleSignal.setId(object.optInt("id"));
                                googleSignal.setSingal(object.optString("signal"));
                                googleSignal.setType(object.optInt("type"));
                                googleSignal.setUserId(object.optInt("userId"));
                                googleSignal.setAccessToken(object.optString("accessToken"));

                                tvGoogle.setText(context.getString(R.string.info_unlink_google));
                                tvGoogle.setTextColor(Color.WHITE);
                                ivGoogle.setImageResource(R.drawable.ic_google_disable);
                                tvGoogle.setBackgroundResource(R.drawable.bg_button_disable);
                            }
                        }
                        // When the reply carries errors, the local Facebook and Google sessions
                        // are ended so a later link attempt starts a fresh login.
                        if (response.optJSONArray("errors") != null) {
                            if (isShowToast) {
                                try {
                                    LoginManager.getInstance().logOut();
                                    // Builds a client with the same options as initSignInGoogle.
                                    // The local variable hides the field of the same name.
                                    GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                                            .requestIdToken(getString(R.string.default_web_client_id))
                                            .requestEmail()
                                            .build();

                                    GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(_mActivity, gso);
                                    mGoogleSignInClient.signOut();
                                } catch (Exception ex) {
                                    Logger.e(ex.toString());
                                }
                            }
                        }
                    } catch (Exception e) {
                        Logger.e(e.toString());
                        // Reading the list failed, so both local provider sessions are signed out,
                        // the same as for an error reply.
                        try {
                            LoginManager.getInstance().logOut();
                            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                                    .requestIdToken(getString(R.string.default_web_client_id))
                                    .requestEmail()
                                    .build();

                            GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(_mActivity, gso);
                            mGoogleSignInClient.signOut();
                        } catch (Exception ex) {
                            Logger.e(ex.toString());
                        }
                    }
                    break;
                }
                // Acts only on an error-free reply, and always stores data in phoneInformation
                // first. Rows are staged in listInfoTmp and filtered before reaching listInfo,
                // except on the detail-mode personal path, which adds to listInfo directly.
                case "https://api.carrier.example/api/user/getphoneinfo": {
                    try {
                        if (errors == null) {
                            listInfo.clear();
                            listInfoKHDN.clear();
                            List<PhoneInformation> listInfoTmp = new ArrayList<>();
                            JSONObject data = response.optJSONObject("data");
                            phoneInformation = data;
                            // First load: rows come from the plain keys such as birthDate and
                            // idNumber, not the *Show keys used after updateInfo.
                            if(!isShowInfo){
                            // optString gives "" for a missing key, so only an explicit "0"
                            // selects the personal layout. A missing flag or any other value takes
                            // the KHDN branch.
                            if (data.optString("isKHDN").equals("0")) {
                                    isKHDN=false;
                                llKHDN.setVisibility(View.GONE);
                                listInfoTmp.add(new PhoneInformation(R.drawable.ic_phone_infomation_birthday, context.getString(R.string.phone_information_birthday), data.optString("birthDate")));
                                listInfoTmp.add(new PhoneInformation(R.drawable.ic_phone_infomation_phone, context.getString(R.string.phone_information_phonetype), data.optString("typeText")));
                                listInfoTmp.add(new PhoneInformation(R.drawable.ic_phone_infomation_date_active, context.getString(R.string.phone_information_phonedateactive), data.optString("startDateTime")));
                                listInfoTmp.add(new PhoneInformation(R.drawable.ic_phone_infomation_cmt, context.getString(R.string.phone_information_cmtnumber), data.optString("idNumber")));
                                listInfoTmp.add(new PhoneInformation(R.drawable.ic_phone_infomation_date_cmt, context.getString(R.string.phone_information_iddate), data.optString("issueDate")));
                                listInfoTmp.add(new PhoneInformation(R.drawable.ic_phone_infomation_id_place, context.getString(R.string.phone_information_idplace), data.optString("issuePlaceText")));
                                listInfoTmp.add(new PhoneInformation(R.drawable.ic_phone_infomation_national, context.getString(R.string.phone_information_national), data.optString("nationality")));
                                listInfoTmp.add(new PhoneInformation(R.drawable.ic_phone_infomation_gender, context.getString(R.string.phone_information_gender), data.optString("genderText")));
                            } else {
                                    isKHDN=true;
                                llKHDN.setVisibility(View.VISIBLE);
                                tvLabelInfo.setText("Thông tin người sử dụng");
                                // KHDN rows go straight into listInfoKHDN, without the empty-value
                                // filter applied to listInfoTmp.
                                listInfoKHDN.add(new PhoneInformation(R.drawable.ic_phone_infomation_gpkd, context.getString(R.string.phone_information_GPKD), data.optString("busPermitNo")));
                                listInfoKHDN.add(new PhoneInformation(R.drawable.ic_phone_infomation_gpkd, context.getString(R.string.phone_information_expire_date), data.optString("expireDate")));
                                listInfoKHDN.add(new PhoneInformation(R.drawable.ic_phone_infomation_gpkd, context.getString(R.string.phone_information_mst), data.optString("tin")));

                                listInfoTmp.add(new PhoneInformation(R.drawable.ic_phone_infomation_typeaccount, context.getString(R.string.phone_information_fullname_nsd), data.optString("enterpriseName")));
                                listInfoTmp.add(new PhoneInformation(R.drawable.ic_phone_infomation_typeaccount, context.getString(R.string.phone_information_date_of_birth_nsd), data.optString("enterpriseBirthday")));
                                listInfoTmp.add(new PhoneInformation(R.drawable.ic_phone_infomation_phone, context.getString(R.string.phone_information_phonetype), data.optString("typeText")));
                                listInfoTmp.add(new PhoneInformation(R.drawable.ic_phone_infomation_date_active, context.getString(R.string.phone_information_phonedateactive), data.optString("startDateTime")));
                                listInfoTmp.add(new PhoneInformation(R.drawable.ic_phone_infomation_cmt, context.getString(R.string.phone_information_cmtnumber), data.optString("enterpriseIdNo")));
                                // Nested scrolling is turned off for rvItem only in the KHDN
                                // layout.
                                rvItem.setNestedScrollingEnabled(false);
                            }
                        }else{
                                // Detail mode: personal rows are read from phoneInformation and
                                // added to listInfo directly. KHDN user rows are staged from data
                                // and go through the filter below.
                                if (!isKHDN) {
                                    listInfo.add(new PhoneInformation(R.drawable.ic_phone_infomation_birthday, context.getString(R.string.phone_information_birthday), phoneInformation.optString("birthDateShow")));
                                    listInfo.add(new PhoneInformation(R.drawable.ic_phone_infomation_phone, context.getString(R.string.phone_information_phonetype), phoneInformation.optString("typeText")));
                                    listInfo.add(new PhoneInformation(R.drawable.ic_phone_infomation_date_active, context.getString(R.string.phone_information_phonedateactive), phoneInformation.optString("startDateTime")));
                                    listInfo.add(new PhoneInformation(R.drawable.ic_phone_infomation_cmt, context.getString(R.string.phone_information_cmtnumber), phoneInformation.optString("idNumberShow")));
                                    listInfo.add(new PhoneInformation(R.drawable.ic_phone_infomation_date_cmt, context.getString(R.string.phone_information_iddate), phoneInformation.optString("issueDateShow")));
                                    listInfo.add(new PhoneInformation(R.drawable.ic_phone_infomation_id_place, context.getString(R.string.phone_information_idplace), phoneInformation.optString("issuePlaceTextShow")));
                                    listInfo.add(new PhoneInformation(R.drawable.ic_phone_infomation_national, context.getString(R.string.phone_information_national), phoneInformation.optString("nationality")));
                                    listInfo.add(new PhoneInformation(R.drawable.ic_phone_infomation_gender, context.getString(R.string.phone_information_gender), phoneInformation.optString("genderText")));
                                } else {
                                    listInfoKHDN.clear();
                                    listInfoKHDN.add(new PhoneInformation(R.drawable.ic_phone_infomation_gpkd, context.getString(R.string.phone_information_GPKD), phoneInformation.optString("busPermitNoShow")));
                                    listInfoKHDN.add(new PhoneInformation(R.drawable.ic_phone_infomation_gpkd, context.getString(R.string.phone_information_expire_date), phoneInformation.optString("expireDateShow")));
                                    listInfoKHDN.add(new PhoneInformation(R.drawable.ic_phone_infomation_gpkd, context.getString(R.string.phone_information_mst), phoneInformation.optString("tinShow")));
                                    listInfoTmp.add(new PhoneInformation(R.drawable.ic_phone_infomation_typeaccount, context.getString(R.string.phone_information_fullname_nsd), data.optString("enterpriseName")));
                                    listInfoTmp.add(new PhoneInformation(R.drawable.ic_phone_infomation_typeaccount, context.getString(R.string.phone_information_date_of_birth_nsd), data.optString("enterpriseBirthdayShow")));
                                    listInfoTmp.add(new PhoneInformation(R.drawable.ic_phone_infomation_phone, context.getString(R.string.phone_information_phonetype), data.optString("typeText")));
                                    listInfoTmp.add(new PhoneInformation(R.drawable.ic_phone_infomation_date_active, context.getString(R.string.phone_information_phonedateactive), data.optString("startDateTime")));
                                    listInfoTmp.add(new PhoneInformation(R.drawable.ic_phone_infomation_cmt, context.getString(R.string.phone_information_cmtnumber), data.optString("enterpriseIdNoShow")));
                                }
                            }
                            // updateTime is converted from the server's yyyy-MM-dd HH:mm:ss.SSS
                            // pattern into time-then-date display order and appended to the label
                            // text.
                            tvUpdate.setText(context.getString(R.string.msg_update_time) + " " + appUtils.convertDateV3(data.optString("updateTime"), "yyyy-MM-dd HH:mm:ss.SSS", "HH:mm:ss・ dd/MM/yyyy"));
                            // Skip rows whose value is missing or empty
                            for (PhoneInformation item : listInfoTmp) {
                                // A value that is null, blank or the word null in any letter case
                                // and with spaces is dropped. For example, " NULL " trims and
                                // lowercases to "null" and is skipped, while "0" is kept.
                                if (item.getValue() != null && !item.getValue().trim().isEmpty() && !item.getValue().trim().toLowerCase().equals("null")) {
                                    listInfo.add(item);
                                }
                            }
                            adapter.notifyDataSetChanged();
                            adapterKHDN.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                // Shows the status tag, colored by the server. Tapping it posts an event on the
                // activity-scoped EventBus to open Nd49DetailFragment.
                case "https://api.carrier.example/api/user/checkstatus": {
                    try {
                        tvStatus.setVisibility(View.VISIBLE);
                        tvStatus.setBackgroundResource(R.drawable.tags_rounded_corners);
                        tvStatus.setOnClickListener(v -> {
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(Nd49DetailFragment.newInstance()));
                        });
                        JSONObject data = response.optJSONObject("data");
                        // The cast assumes tags_rounded_corners inflates to a GradientDrawable. A
                        // missing or malformed color string makes Color.parseColor throw
                        // IllegalArgumentException. Both failures land in the catch, leaving the
                        // tag visible with whatever styling was already applied.
                        GradientDrawable drawable = (GradientDrawable) tvStatus.getBackground();
                        drawable.setColor(Color.parseColor(data.optString("background_color")));
                        drawable.setStroke(appUtils.dpToPx(_mActivity, 1), Color.parseColor(data.optString("tint_color")));
                        // GradientDrawable.setPadding exists only from API 29, so older devices
                        // keep the drawable's own padding.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            drawable.setPadding(appUtils.dpToPx(_mActivity, 8), appUtils.dpToPx(_mActivity, 4), appUtils.dpToPx(_mActivity, 8), appUtils.dpToPx(_mActivity, 4));
                        }
                        tvStatus.setText(data.optString("title"));
                        tvStatus.setTextColor(Color.parseColor(data.optString("tint_color")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                // Reply to clickRefresh. The spinning icon is stopped whether or not the refresh
                // succeeded, and phone info is fetched again only when data is true.
                case "https://api.carrier.example/api/user/force-update": {
                    try {
                        if (ivUpdateRefresh != null) {
                            ivUpdateRefresh.clearAnimation();
                        }
                        boolean isSuccess = response.optBoolean("data");
                        if (isSuccess) {
                            // The HUD was already dismissed at the top of onResponse and is not
                            // shown again for this fetch.
                            apiMyMobifone.getPhoneInfo();
                        }

                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
                }
                // Reply to addSignal from the Facebook or Google login flows. typeClick selects
                // the button to switch to "unlink". listSignal is then called again so fbSignal or
                // googleSignal gets the server id needed to unlink later.
                case "https://api.carrier.example/api/signal/addsignal": {
                    try {
                        boolean isSuccess = response.optBoolean("data");
                        if (isSuccess) {
                            if (typeClick == 1) {
                                tvFacebook.setText(context.getString(R.string.info_unlink_facebook));
                                tvFacebook.setTextColor(Color.WHITE);
                                ivFacebook.setImageResource(R.drawable.ic_facebook_disable);
                                tvFacebook.setBackgroundResource(R.drawable.bg_button_disable);
                            } else if (typeClick == 2) {
                                tvGoogle.setText(context.getString(R.string.info_unlink_google));
                                tvGoogle.setTextColor(Color.WHITE);
                                ivGoogle.setImageResource(R.drawable.ic_google_disable);
                                tvGoogle.setBackgroundResource(R.drawable.bg_button_disable);
                            }
                            apiMyMobifone.listSignal();
                            apiMyMobifone.setCallBack(this);
                        }
                        // As in listsignal, an error reply ends both local provider sessions.
                        if (response.optJSONArray("errors") != null) {
                            if (isShowToast) {
                                try {
                                    LoginManager.getInstance().logOut();
                                    GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                                            .requestIdToken(getString(R.string.default_web_client_id))
                                            .requestEmail()
                                            .build();

                                    GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(_mActivity, gso);
                                    mGoogleSignInClient.signOut();
                                } catch (Exception ex) {
                                    Logger.e(ex.toString());
                                }
                            }
                        }
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
                }
                // On success the matching signal is cleared, so the next tap on that button starts
                // linking again, and the list is fetched again. Only the Google branch also signs
                // out of both providers here; the Facebook branch relies on the error check below
                // or on listsignal.
                case "https://api.carrier.example/api/signal/deletesignal": {
                    try {
                        boolean isSuccess = response.optBoolean("data");
                        if (isSuccess) {
                            if (typeClick == 1) {
                                fbSignal = null;
                                ivFacebook.setImageResource(R.drawable.ic_facebook_more);
                                tvFacebook.setBackgroundResource(R.drawable.bg_button);
                                tvFacebook.setTextColor(Color.BLACK);
                                tvFacebook.setText(context.getString(R.string.info_link_facebook));
                            } else if (typeClick == 2) {
                                googleSignal = null;
                                ivGoogle.setImageResource(R.drawable.ic_google_more);
                                tvGoogle.setBackgroundResource(R.drawable.bg_button);
                                tvGoogle.setTextColor(Color.BLACK);
                                tvGoogle.setText(context.getString(R.string.info_link_google));
                                try {
                                    LoginManager.getInstance().logOut();
                                    GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                                            .requestIdToken(getString(R.string.default_web_client_id))
                                            .requestEmail()
                                            .build();

                                    GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(_mActivity, gso);
                                    mGoogleSignInClient.signOut();
                                } catch (Exception ex) {
                                    Logger.e(ex.toString());
                                }
                            }
                            apiMyMobifone.listSignal();
                            apiMyMobifone.setCallBack(this);
                        }
                        if (response.optJSONArray("errors") != null) {
                            if (isShowToast) {
                                try {
                                    LoginManager.getInstance().logOut();
                                    GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                                            .requestIdToken(getString(R.string.default_web_client_id))
                                            .requestEmail()
                                            .build();

                                    GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(_mActivity, gso);
                                    mGoogleSignInClient.signOut();
                                } catch (Exception ex) {
                                    Logger.e(ex.toString());
                                }
                            }
                        }
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
                }
                case "https://api.carrier.example/api/user/update": {
                    // Reply to updateAvatar, sent from onResponseUpload. The screen's
                    // visible-state hook runs again.
                    onSupportVisible();

                    break;
                }
                // Replaces list with the parsed TopApp entries. The adapter notified is the
                // detail-row adapter, and only when at least one app came back.
                case "https://api.carrier.example/api/others/listapps":
                    try {
                        JSONArray data = response.getJSONArray("data");
                        list.clear();
                        list.addAll(new Gson().fromJson(data.toString(), new TypeToken<List<TopApp>>() {
                        }.getType()));
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    if (list.size() > 0) {
                        adapter.notifyDataSetChanged();
                    }
                    break;
            // On success the current time is stored under otp_esim. A pending deletion opens
            // OtpAuthActivity with type 21 without waiting for a result; otherwise type 18 is
            // started for a result under REQUEST_OTP_ESIM.
            case "https://api.carrier.example/api/auth/getotp": {
                if (response.optJSONArray("errors") == null) {
                    appPref.setLong("otp_esim",System.currentTimeMillis());
                    Intent intent = new Intent(_mActivity, OtpAuthActivity.class);
                    if (prefixOtp.equals("deleteAccount")) {
                        intent.putExtra("type", 21);
                        startActivity(intent);
                    } else {
                        intent.putExtra("type", 18);
                        startActivityForResult(intent, REQUEST_OTP_ESIM);
                    }
                }
                break;
            }
            // Reply to clickDetails. When data is true, a search bottom sheet opens and receives
            // this fragment, isKHDN, the API client and the HUD. When it is false, an error sheet
            // is shown instead.
            case "https://api.carrier.example/api/user/check-csdlqg": {
                if (errors == null) {
                    boolean canSearch = response.optBoolean("data");
                    if (canSearch) {
                        FragmentSearchInfoBottomSheet fragment = FragmentSearchInfoBottomSheet.newInstance(PhoneInformationFragment.this, _mActivity,isKHDN,apiMyMobifone,hudLoading);
                        fragment.show(getActivity().getSupportFragmentManager(), "Bottom Sheet Dialog Fragment");
                    } else {
                        FragmentNotificationErrorBottomSheet dialog = null;
                        try {
                            dialog = FragmentNotificationErrorBottomSheet.newInstance(response.getJSONObject("errors").getString("message"));
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                        dialog.show(getActivity().getSupportFragmentManager(), "Bottom Sheet Dialog Fragment");
                    }
                }
                break;
            }
        }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initSignInGoogle() {
        // Requests an ID token for the configured web client id plus the email scope.
        // handleSignInResult sends that ID token to addSignal.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();

        mGoogleSignInClient = GoogleSignIn.getClient(_mActivity, gso);
    }

    private void initSignInFacebook() {
        // Facebook login results are routed through this manager to the callback below. Cancel and
        // error do nothing, so the button simply stays in the "link" state.
        callbackManager = CallbackManager.Factory.create();


        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // A successful login is followed by a Graph "me" request. Its id, together
                        // with the login access token and type "1", is sent to addSignal, and the
                        // reply returns to onResponse.
                        GraphRequest request = GraphRequest.newMeRequest(
                                loginResult.getAccessToken(),
                                (object, response) -> {
                                    try {
                                        // getString throws when a field is missing, and a failed
                                        // Graph call can leave object null. Either way the catch
                                        // logs it and addSignal is not called.
                                        object.getString("name");
                                        String id = object.getString("id");
                                        String accessToken = loginResult.getAccessToken().getToken();
                                        apiMyMobifone.addSignal(id, accessToken, String.valueOf(1));
                                        apiMyMobifone.setCallBack(PhoneInformationFragment.this);
                                    } catch (Exception e) {
                                        Logger.e(e.toString());
                                    }
                                });
                        request.executeAsync();
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(FacebookException exception) {
                    }
                });
    }

    @OnClick(R.id.tvDeleteAccount)
    void clickDeleteAccount() {
        Dialog dialog = new Dialog(_mActivity, R.style.Theme_Dialog);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_noti_delete);
        ((TextView) dialog.findViewById(R.id.tvTitle)).setText(context.getString(R.string.confirm));
        ((TextView) dialog.findViewById(R.id.tvContent)).setText(context.getString(R.string.account_confirm_delete));
        ((Button) dialog.findViewById(R.id.btCancel)).setText(context.getString(R.string.no));
        ((Button) dialog.findViewById(R.id.btConfirm)).setText(context.getString(R.string.yes));
        dialog.findViewById(R.id.btConfirm).setOnClickListener(v -> {
            hudLoading.show();
            prefixOtp = "deleteAccount";
            apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "deleteAccount", "");
            dialog.dismiss();
        });
        dialog.findViewById(R.id.btCancel).setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
        dialog.show();
    }

    @OnClick(R.id.ivUpdateRefresh)
    void clickRefresh() {
        hudLoading.show();
        final Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_rotation);
        animation.setDuration(1000);
        ivUpdateRefresh.startAnimation(animation);
        apiMyMobifone.forceUpdate("info");
        apiMyMobifone.setCallBack(this);
    }

    @OnClick(R.id.rlSearchDetail)
    void clickDetails() {
        if(!isShowInfo) {
            hudLoading.show();
            apiMyMobifone.checkCSDLQG();
        }
    }

    @OnClick(R.id.tvFacebook)
    public void clickFacebook(View view) {
        typeClick = 1;

        if (fbSignal != null) {
            appUtils.logEvent(_mActivity, "unlinking_account_fb", null);
            Dialog dialog = new Dialog(_mActivity);
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_confirm_data);
            dialog.findViewById(R.id.ivClose).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.ivClose).setOnClickListener(v -> {
                dialog.dismiss();
            });
            ((TextView) dialog.findViewById(R.id.tvTitle)).setText(context.getString(R.string.notification));
            ((TextView) dialog.findViewById(R.id.tvContent)).setText(context.getString(R.string.msg_confirm_unlink_fb));
            ((Button) dialog.findViewById(R.id.btConfirm)).setText(context.getString(R.string.confirm));
            dialog.findViewById(R.id.btConfirm).setOnClickListener(v -> {
                hudLoading.show();
                dialog.dismiss();
                // The id comes from the fbSignal read by the last listsignal reply. The result is
                // handled in the deletesignal branch of onResponse.
                apiMyMobifone.deleteSignal(String.valueOf(fbSignal.getId()));
                apiMyMobifone.setCallBack(PhoneInformationFragment.this);
            });
            dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
            dialog.show();
        } else {
            appUtils.logEvent(_mActivity, "linking_account_fb", null);
            // Linking first goes through CmtUploadActivity with type "5". Only a RESULT_OK under
            // request 1110 continues to the Facebook login in onActivityResult.
            socialLoginType = SOCIAL_LOGIN_TYPE_FACEBOOK;
            Intent intent = new Intent(_mActivity, CmtUploadActivity.class);
            intent.putExtra("type", String.valueOf(5));
            startActivityForResult(intent, 1110);
        }
    }

    @OnClick(R.id.tvGoogle)
    public void clickGoogle(View view) {
        try {
            typeClick = 2;
            if (googleSignal != null) {
                appUtils.logEvent(_mActivity, "unlinking_account_google", null);

                Dialog dialog = new Dialog(_mActivity);
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_confirm_data);
                dialog.findViewById(R.id.ivClose).setVisibility(View.VISIBLE);
                dialog.findViewById(R.id.ivClose).setOnClickListener(v -> {
                    dialog.dismiss();
                });
                ((TextView) dialog.findViewById(R.id.tvTitle)).setText(context.getString(R.string.notification));
                ((TextView) dialog.findViewById(R.id.tvContent)).setText(context.getString(R.string.msg_confirm_unlink_google));
                ((Button) dialog.findViewById(R.id.btConfirm)).setText(context.getString(R.string.confirm));
                dialog.findViewById(R.id.btConfirm).setOnClickListener(v -> {
                    hudLoading.show();
                    dialog.dismiss();
                    apiMyMobifone.deleteSignal(String.valueOf(googleSignal.getId()));
                    apiMyMobifone.setCallBack(PhoneInformationFragment.this);
                });
                dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                dialog.show();
            } else {
                appUtils.logEvent(_mActivity, "linking_account_google", null);

                // Google linking also passes through CmtUploadActivity. On RESULT_OK,
                // onActivityResult starts the Google sign-in intent built in initSignInGoogle.
                socialLoginType = SOCIAL_LOGIN_TYPE_GOOGLE;
                Intent intent = new Intent(_mActivity, CmtUploadActivity.class);
                intent.putExtra("type", String.valueOf(5));
                startActivityForResult(intent, 1110);
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    @Override
    public void onUploadProgress(long uploadedBytes, long totalBytes) {

    }

    @Override
    public void onResponseUpload(JSONObject jsonObject, String prefixUrl) {
        hudLoading.dismiss();
        String avatarUrl = jsonObject.optString("data");
        appPref.setUrlAvatar(avatarUrl);
        Glide.with(context).load(appPref.getUrlAvatar()).placeholder(R.drawable.ic_default_avatar).into(civAvatar);
        apiMyMobifone.updateAvatar(avatarUrl);
        apiMyMobifone.setCallBack(PhoneInformationFragment.this);
    }

    @Override
    public void onError(ANError anError, String prefixUrl) {
        super.onError(anError, prefixUrl);
        hudLoading.dismiss();
        if (ivUpdateRefresh != null) {
            ivUpdateRefresh.clearAnimation();
        }
    }

    @OnClick(R.id.ivClose)
    public void clickBack(View view) {
        pop();
    }

    @OnClick(R.id.civAvatar)
    public void clickUpdateAvatar() {
        View bottomSheetCustomView = ((LayoutInflater) _mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_choose_image, null);
        TextView tvCapture = bottomSheetCustomView.findViewById(R.id.tvCapture);
        tvCapture.setOnClickListener(v -> {
            bottomDialog.dismiss();
            // From API 33 only the camera permission is requested. Earlier versions also request
            // WRITE_EXTERNAL_STORAGE, presumably because the photo is written through CameraUtils.
            if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.TIRAMISU) {
                AndPermission.with(this)
                        .runtime()
                        .permission("android.permission.CAMERA")
                        .onGranted(permissions -> {
                            // Installs an empty VmPolicy for the process, which drops any VM
                            // checks that StrictMode would otherwise apply when a Uri is passed to
                            // another app.
                            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                            StrictMode.setVmPolicy(builder.build());
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // Stored in the field because the capture result arrives in a later
                            // callback and is cropped from this Uri.
                            fileUri = CameraUtils.getOutputMediaFileUri(_mActivity);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                            startActivityForResult(intent, TAKE_PICTURE);
                        }).start();
            } else {
                AndPermission.with(this)
                        .runtime()
                        .permission("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE")
                        .onGranted(permissions -> {
                            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                            StrictMode.setVmPolicy(builder.build());
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            fileUri = CameraUtils.getOutputMediaFileUri(_mActivity);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                            startActivityForResult(intent, TAKE_PICTURE);
                        }).start();
            }

        });
        TextView tvChooseImage = bottomSheetCustomView.findViewById(R.id.tvChooseImage);
        tvChooseImage.setOnClickListener(v -> {
            bottomDialog.dismiss();
            Intent intent = new Intent();
            // Show only images, no videos or anything else
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            // Always show the chooser (if there are multiple options available)
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), REQUEST_CODE_PICTURE);
        });
        // The listeners above use bottomDialog, which is assigned here before the user can tap
        // either option.
        bottomDialog = new BottomDialog.Builder(_mActivity).setCustomView(bottomSheetCustomView, 0, 0, 0, 0).build();
        bottomDialog.show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if ((requestCode == REQUEST_CODE_PICTURE || requestCode == TAKE_PICTURE) && resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_PICTURE) {
                if (data != null && data.getData() != null) {
                    Uri selectedImageUri = data.getData();
                    // Passing this fragment to start sends the crop result back here under
                    // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                    CropImage.activity(selectedImageUri)
                            .setMaxCropResultSize(1024, 1024)
                            .setAspectRatio(1, 1)
                            .start(_mActivity, this);
                }
            } else {
                try {
                    CropImage.activity(fileUri)
                            .setMaxCropResultSize(1024, 1024)
                            .setAspectRatio(1, 1)
                            .start(_mActivity, this);
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            hudLoading.show();
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            Uri pickedImage = result.getUri();
            // The crop output file is read twice: once for its name and once to decode it into a
            // bitmap.
            File fileUpload = new File(pickedImage.getPath());
            Bitmap bitmap = BitmapFactory.decodeFile(pickedImage.getPath());
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Starting quality is 80. resizeBitmap leaves in baos the first encoding at or under
            // the size limit, or the one at quality 0.
            resizeBitmap(baos, bitmap, 80);

            File fileSample = null;
            File dirCacheStore = context.getFilesDir();
            // Named as the crop output, so the upload keeps its name and image type.
            fileSample = new File(dirCacheStore.getAbsolutePath() + "/" + fileUpload.getName());
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(fileSample);
                fos.write(baos.toByteArray());
                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The upload reply arrives in onResponseUpload through the upload callback registered
            // next.
            apiMyMobifone.uploadFileAvatar(fileSample);
            apiMyMobifone.setCallbackUpload(this);
        } else if (requestCode == 1110 && resultCode == Activity.RESULT_OK) {
            if (socialLoginType == SOCIAL_LOGIN_TYPE_GOOGLE) {
                Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                startActivityForResult(signInIntent, RC_SIGN_IN);
            } else {
                // Asks Facebook only for public_profile, which is enough for the Graph "me" id
                // read in initSignInFacebook.
                LoginManager.getInstance().logInWithReadPermissions(
                        this, Arrays.asList("public_profile"));
            }
        } else if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }

    /**
     * Holds SOCIAL_LOGIN_TYPE_GOOGLE or SOCIAL_LOGIN_TYPE_FACEBOOK. Its default of 0 equals the
     * Google value until a click sets it.
     */
    private int socialLoginType;

    /**
     * getResult throws ApiException for a failed or cancelled sign-in. On success the success
     * toast is shown before the server has answered, and the account id and ID token are sent to
     * addSignal with type "2".
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            Toast.makeText(context, "Liên kết tài khoản google thành công", Toast.LENGTH_SHORT).show();
            account.getDisplayName();
            String id = account.getId();
            String accessToken = account.getIdToken();

            apiMyMobifone.addSignal(id, accessToken, String.valueOf(2));
            apiMyMobifone.setCallBack(this);

        } catch (ApiException ex) {
            // Sign-in failed or was cancelled; nothing is linked
        }

    }

    /**
     * Re-encodes as JPEG, lowering quality by 1 per call while the stream holds more than 200 ×
     * 1024 = 204,800 bytes and quality is at least 1. Starting from 80, that is at most 81
     * encodings (80 down to 0). Each call resets the stream before writing into it.
     */
    private void resizeBitmap(ByteArrayOutputStream baos, Bitmap bitmap, int opt) {
        try {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, opt, baos);

            // For example, if quality 80 gives 250,000 bytes and quality 79 gives 198,000 bytes,
            // recursion stops after two encodings and baos holds the quality 79 bytes.
            if (opt >= 1 && baos.size() > 200 * 1024 /* 200Kb */) {
                resizeBitmap(baos, bitmap, opt - 1);
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }
}
