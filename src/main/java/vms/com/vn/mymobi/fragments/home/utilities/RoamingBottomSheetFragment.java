/*
 * Shows a bottom sheet of roaming packages, read as a JSON list from preferences, and lets the
 * user register or cancel one. A location callback geocodes the device position into countryCode.
 * A click while the code is "VN" goes through biometrics, a smart OTP screen or an SMS OTP. Any
 * other code, including the initial empty one, opens a captcha screen. Each click stores
 * choosePack and isRegister for the later asynchronous callbacks. Replies arrive in onResponse,
 * matched by URL, or in onActivityResult, and end in a success or failure dialog.
 */
package vms.com.vn.mymobi.fragments.home.utilities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.an.biometric.BiometricCallback;
import com.an.biometric.BiometricManager;
import com.androidnetworking.error.ANError;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import es.dmoral.toasty.Toasty;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;
import java.security.SignatureException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.yokeyword.fragmentation.ExtraTransaction;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragmentDelegate;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.CapchaActivity;
import vms.com.vn.mymobi.activities.OtpAuthActivity;
import vms.com.vn.mymobi.activities.SmartOtpActivity;
import vms.com.vn.mymobi.adapters.RoamingPackageAdapter;
import vms.com.vn.mymobi.customview.loading.KProgressHUD;
import vms.com.vn.mymobi.entity.PackageInfo;
import vms.com.vn.mymobi.entity.PackageRoaming;
import vms.com.vn.mymobi.network.ApiMyMobifone;
import vms.com.vn.mymobi.utils.AppPref;
import vms.com.vn.mymobi.utils.AppUtils;

/**
 * Serves as the network callback, the biometric callback and a Fragmentation fragment at once, so
 * API replies, prompt outcomes and screen results all come back to this same instance.
 */
public class RoamingBottomSheetFragment extends BottomSheetDialogFragment implements ApiMyMobifone.CallBack , BiometricCallback, ISupportFragment {

    private Button bvCancel;

    /**
     * Two-letter country code of the most recent geocoded fix. It stays empty until a location
     * resolves, and while empty every click falls to the default captcha branch of the switch.
     */
    private String countryCode = "";
    private FusedLocationProviderClient fusedLocationClient;
    private LocationCallback locationCallback;
    private TextView tvLabelCVQT;
    private RecyclerView rvListRoaming;

    /**
     * hudLoading comes from the caller, or from onCreate on re-creation, and covers network calls.
     * progressDialog is this fragment's own loader, shown for a fixed time while the first
     * location fix is awaited.
     */
    private KProgressHUD hudLoading,progressDialog;
    private ImageView ivClose;

    /**
     * Filled once in initView from the "package_cvqt" preference and handed to the adapter as its
     * backing list.
     */
    private List<PackageRoaming> listRoaming = new ArrayList<>();
    private RoamingPackageAdapter roamingPackageAdapter;
    /**
     * Set by every click before any asynchronous step. onAuthenticationError, the challenge reply
     * and the OTP reply read it to choose between register and cancel.
     */
    private boolean isRegister = true;
    private Activity _mActivity;
    /**
     * Package of the last clicked row. It is null until a click happens, and the later callbacks
     * read its package code.
     */
    private PackageRoaming choosePack;
    /**
     * Posts the delayed runner that hides progressDialog; onDestroy removes that runner from it.
     */
    private Handler roamingHandler = new Handler();
    private boolean isFirstDectect = true;
    private ApiMyMobifone apiMyMobifone;
    private AppPref appPref;
    /**
     * Request code for every screen launched here. onActivityResult ignores it and branches on the
     * result code alone.
     */
    static int CODE_REQUEST_ROAMING = 1;
    /**
     * Re-created from preferences right before a server challenge is signed in onResponse, so the
     * instance made at click time is not the one that signs.
     */
    private Signature signature;
    private BiometricManager mBiometricManager;
    private AppUtils appUtils;

    /**
     * Takes the shared helpers from the caller and builds progressDialog from _mActivity at once,
     * so the caller must pass a live activity.
     */
    public RoamingBottomSheetFragment(ApiMyMobifone apiMyMobifone, AppPref appPref, Activity _mActivity, AppUtils appUtils, KProgressHUD hudLoading) {
        this.apiMyMobifone = apiMyMobifone;
        this.appPref = appPref;
        this.appUtils = appUtils;
        this._mActivity = _mActivity;
        this.hudLoading = hudLoading;
        progressDialog = KProgressHUD.create(_mActivity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setDimAmount(0.5F);
    }

    /**
     * Used when the system re-creates the fragment; every helper field then stays null until
     * onCreate fills it from the savedInstanceState branch.
     */
    public RoamingBottomSheetFragment() {
    }

    /**
     * Plain factory that forwards all five helpers to the full constructor.
     */
    public static RoamingBottomSheetFragment newInstance(ApiMyMobifone apiMyMobifone,AppPref appPref, Activity _mActivity, AppUtils appUtils,KProgressHUD hudLoading) {
        RoamingBottomSheetFragment fragment = new RoamingBottomSheetFragment(apiMyMobifone,appPref,_mActivity,appUtils,hudLoading);
        return fragment;
    }

    /**
     * Runs after the prompt opened by onClickRegister or onClickCancel succeeds. It asks the
     * server for a challenge tied to the stored biometric id, and this instance becomes the API
     * callback, so the reply reaches the challenge case of onResponse for signing.
     */
    @Override
    public void onAuthenticationSuccessful() {
        apiMyMobifone.getChallengeBiometrics(appPref.getString("biometric_id_" + appPref.getPhoneNumber().trim()));
        apiMyMobifone.setCallBack(this);
    }

    /**
     * Always hides the loader. Only three error codes lead anywhere else: they show the error text
     * as a toast and fall back to the same smart OTP or SMS OTP choice that a click makes without
     * biometrics, using isRegister and choosePack from that click.
     */
    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        hudLoading.dismiss();
        if ( errorCode == 9 || errorCode == 7 || errorCode == 11) {
            Toast.makeText(_mActivity, errString + " Hoặc đăng nhập bằng phương thức khác", Toast.LENGTH_LONG).show();
            // The smart OTP token is keyed by the number that appUtils.numberPrimary picks from
            // the saved phone list, which need not be the current phone number.
            String numberPrimary = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
            if(isRegister){
                if (!appPref.getString("token_smart_otp_" + numberPrimary).isEmpty()) {
                    Intent intent = new Intent(_mActivity, SmartOtpActivity.class);
                    // Type 31 is sent on the register path and 32 on the cancel path, the same
                    // values that onClickRegister and onClickCancel send.
                    intent.putExtra("type", 31);
                    intent.putExtra("packageCode", choosePack.getPackage_code());
                    intent.putExtra("authorization", appPref.getString("token_roaming"));
                    intent.putExtra("phone", appPref.getPhoneNumber());
                    startActivityForResult(intent, CODE_REQUEST_ROAMING);
                } else {
                    apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "registerPackage", "");
                }
            }
            else {
                if (!appPref.getString("token_smart_otp_" + numberPrimary).isEmpty()) {
                    Intent intent = new Intent(_mActivity, SmartOtpActivity.class);
                    intent.putExtra("type", 32);
                    intent.putExtra("packageCode", choosePack.getPackage_code());
                    intent.putExtra("authorization", appPref.getString("token_roaming"));
                    intent.putExtra("phone", appPref.getPhoneNumber());
                    startActivityForResult(intent, CODE_REQUEST_ROAMING);
                } else {
                    apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "cancelPackage", "");
                }
            }

        }
    }

    /**
     * The remaining biometric outcomes do nothing. hudLoading was already dismissed before the
     * prompt opened, so no loader is left on screen.
     */
    @Override
    public void onBiometricAuthenticationInternalError(String error) {

    }

    @Override
    public void onAuthenticationFailed() {

    }

    @Override
    public void onAuthenticationCancelled() {

    }

    @Override
    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {

    }

    @Override
    public void onSdkVersionNotSupported() {

    }

    @Override
    public void onBiometricAuthenticationNotSupported() {

    }

    @Override
    public void onBiometricAuthenticationNotAvailable() {

    }

    @Override
    public void onBiometricAuthenticationPermissionNotGranted() {

    }

    public interface OnBtnClick {
        void onConfirmClick( PackageInfo packageInfo,String message);
    }


    /**
     * Builds a fresh delegate on every call, so no delegate state carries over between calls.
     */
    @Override
    public SupportFragmentDelegate getSupportDelegate() {
        return new SupportFragmentDelegate(this);
    }

    /**
     * Removing the runner keeps the delayed progressDialog dismissal from firing after the
     * fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        roamingHandler.removeCallbacks(runner);
    }

    /**
     * Location updates start only from here, so a first-time grant takes effect at a later onStart
     * that finds the permission already granted. The request goes through the host activity, so
     * its result is delivered there.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Check for the permission
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Permission granted, start getting the location
            requestLocationUpdates();
        } else {
            // Request the permission
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
                // On Android 12 and later, BLUETOOTH_CONNECT is asked for in the same dialog as
                // fine location.
                ActivityCompat.requestPermissions(requireActivity(), new String[] {Manifest.permission.BLUETOOTH_CONNECT,Manifest.permission.ACCESS_FINE_LOCATION}, 16);
            }else {
                ActivityCompat.requestPermissions(requireActivity(), new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, 16);
            }
        }
    }

    private void showLoadingDialog() {
        progressDialog.show();
    }

    /**
     * The null and isShowing checks make this a no-op when the runner fires after the dialog is
     * already hidden.
     */
    private void dismissLoadingDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Posted with a 4000 ms delay by requestLocationUpdates to end the location wait, whether or
     * not a fix has arrived.
     */
    private Runnable runner = new Runnable() {
        public void run() {
            dismissLoadingDialog();
        }
    };

    /**
     * Undoes the registration made in onStart. It relies on fusedLocationClient and
     * locationCallback, which onCreate built.
     */
    @Override
    public void onStop() {
        super.onStop();
        // Stop the location updates
        fusedLocationClient.removeLocationUpdates(locationCallback);
    }

    /**
     * Asks for high-accuracy fixes about every 1000 ms. Each fix goes through locationCallback
     * into getAddressFromLocation, while progressDialog covers the first 4 seconds.
     */
    public void requestLocationUpdates() {
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(1000);

        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
        // Tạm dừng 4 giây trước khi ẩn dialog
        progressDialog.show();
        roamingHandler.postDelayed(runner, 4000);
    }



    /**
     * Reverse-geocodes one fix with the default locale and keeps only the country code of the
     * first result. An empty result or any exception leaves countryCode as it was: still empty
     * before the first success, otherwise the previous country.
     */
    private void getAddressFromLocation(double latitude, double longitude) {
        Geocoder geocoder;
        List<Address> addresses;
        geocoder = new Geocoder(getContext(), Locale.getDefault());
        try {
            addresses = geocoder.getFromLocation(
                    latitude,
                    longitude,
                    // Only a single address is needed.
                    1);
            if(!addresses.isEmpty()){
                Address obj = addresses.get(0);
                String add = obj.getCountryName();
                String state = obj.getAdminArea();
                // This is the only write to countryCode; onClickRegister and onClickCancel switch
                // on it.
                countryCode = obj.getCountryCode();
            }
            else{
                Log.e("Cant not Found","Không tìm thấy");
            }

        } catch (IOException e) {
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created by the system (no-argument constructor): the helpers are made here, the
        // loading dialogs as the constructor and the caller make them.
        if (savedInstanceState != null) {
            _mActivity = requireActivity();
            apiMyMobifone = new ApiMyMobifone(_mActivity);
            appPref = new AppPref(_mActivity);
            appUtils = new AppUtils();
            hudLoading = KProgressHUD.create(_mActivity)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setDimAmount(0.5F);
            progressDialog = KProgressHUD.create(_mActivity)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setDimAmount(0.5F);
        }
        // The location client and callback are built on every creation, after _mActivity is known,
        // because onStart and onStop use both.
        try {
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(_mActivity);

            locationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    if (locationResult == null) {
                        return;
                    }
                    // A batch can hold several fixes; only the newest is geocoded.
                    Location location = locationResult.getLastLocation();
                    double latitude = location.getLatitude();
                    double longitude = location.getLongitude();
                    getAddressFromLocation(latitude,longitude);
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The peek height is applied in the show listener, because the design_bottom_sheet
        // container can be looked up only once the dialog is showing.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
                // Peek is 60% of the screen height: a screen 2000 px tall gives (int) (2000 × 0.6)
                // = 1200 px.
                int desiredHeight =  (int) (requireActivity().getResources().getDisplayMetrics().heightPixels * 0.6); // set the desired height for the bottom sheet dialog here
                BottomSheetBehavior.from(bottomSheet).setPeekHeight(desiredHeight);
            }
        });
        return  dialog;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // The content view is inflated and attached here rather than in onCreateView, and initView
        // wires it immediately.
        View contentView = View.inflate(getContext(), R.layout.fragment_roaming_bottom_sheet, null);
        dialog.setContentView(contentView);
        View parent = (View) contentView.getParent();
        // Clears the background of the sheet's container so that only the inflated layout's own
        // background shows.
        parent.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        initView(contentView);
    }


    private void initView(View view){
        bvCancel = view.findViewById(R.id.bvCancel);
        rvListRoaming = view.findViewById(R.id.rvListRoaming);
        ivClose = view.findViewById(R.id.ivClose);
        tvLabelCVQT = view.findViewById(R.id.tvLabelCVQT);

        tvLabelCVQT.setText(_mActivity.getText(R.string.text_cvqt));

        // The stored value is a JSON array decoded with Gson into PackageRoaming objects. A null
        // preference or a null decode result leaves the list empty, which gives an empty
        // RecyclerView.
        String roamingPackage = appPref.getString("package_cvqt");
        if(roamingPackage != null){
            List<PackageRoaming> roamingPackageObject = new Gson().fromJson(roamingPackage, new TypeToken<List<PackageRoaming>>() {}.getType());
            if (roamingPackageObject != null){
                listRoaming.addAll(roamingPackageObject);
            }
        }
        roamingPackageAdapter = new RoamingPackageAdapter(_mActivity,listRoaming);
        rvListRoaming.setLayoutManager(new LinearLayoutManager(_mActivity));
        rvListRoaming.setAdapter(roamingPackageAdapter);
        // The cancel button and the close icon both just dismiss the sheet.
        bvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Each row's register and cancel actions lead to onClickRegister and onClickCancel with
        // that row's package.
        roamingPackageAdapter.setOnClickItemListener(new RoamingPackageAdapter.OnClickItemListener() {

            @Override
            public void registerPack(PackageRoaming packageRoaming) {
                onClickRegister(packageRoaming);
            }

            @Override
            public void cancelPack(PackageRoaming packageRoaming) {
                onClickCancel(packageRoaming);
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Records the package and the register flag first, because the biometric, OTP and challenge
     * callbacks run later and read only these fields.
     */
    void onClickRegister(PackageRoaming packageRoaming){
        choosePack = packageRoaming;
        isRegister = true;
        // Only "VN" takes the in-app verification branch; every other value, the empty initial one
        // included, goes to the captcha screen with type 0.
        switch (countryCode){
            case "VN":
                // A stored biometric id for the current phone selects the prompt. Otherwise a
                // smart OTP token for the primary number opens SmartOtpActivity, and failing both
                // an SMS OTP is requested.
                if (!appPref.getString("biometric_id_" + appPref.getPhoneNumber()).isEmpty()) {
                    hudLoading.dismiss();
                    signature = appPref.initSignature();
                    mBiometricManager = new BiometricManager.BiometricBuilder(_mActivity)
                            .setTitle(getString(R.string.verify))
                            .setSubtitle(getString(R.string.biometric_verify_subtitle))
                            .setDescription(getString(R.string.biometric_verify_description))
                            .setNegativeButtonText(getString(R.string.biometric_negative_button_text))
                            .build();
                    // Results come back through the BiometricCallback methods of this fragment,
                    // starting the challenge flow on success.
                    mBiometricManager.authenticate(this);
                } else {
                    String numberPrimary = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
                    if (!appPref.getString("token_smart_otp_" + numberPrimary).isEmpty()) {
                        Intent intent = new Intent(_mActivity, SmartOtpActivity.class);
                        intent.putExtra("type", 31);
                        intent.putExtra("packageCode", packageRoaming.getPackage_code());
                        intent.putExtra("authorization", appPref.getString("token_roaming"));
                        intent.putExtra("phone", appPref.getPhoneNumber());
                        startActivityForResult(intent, CODE_REQUEST_ROAMING);
                    } else {
                        // The reply reaches the getotp case of onResponse, which then opens
                        // OtpAuthActivity with type 41 because isRegister is true.
                        apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "registerPackage", "");
                    }
                }
                // Registered for every "VN" branch, so sendOtp and any later challenge reply are
                // delivered to onResponse here.
                apiMyMobifone.setCallBack(this);
                break;
            default:
                // Outside "VN" the captcha screen handles the whole request, and its outcome
                // returns through onActivityResult.
                Intent intent = new Intent(_mActivity, CapchaActivity.class);
                intent.putExtra("type", 0);
                intent.putExtra("packageCode", packageRoaming.getPackage_code());
                intent.putExtra("authorization", appPref.getString("token_roaming"));
                intent.putExtra("phone", appPref.getPhoneNumber());
                startActivityForResult(intent, CODE_REQUEST_ROAMING);
                break;
        }


    }

    /**
     * Mirrors onClickRegister with isRegister false: smart OTP type 32, SMS OTP action
     * "cancelPackage", captcha type 1, and OTP screen type 42 later in onResponse.
     */
    void onClickCancel(PackageRoaming packageRoaming){
        choosePack = packageRoaming;
        isRegister = false;
        switch (countryCode){
            case "VN":
                if (!appPref.getString("biometric_id_" + appPref.getPhoneNumber()).isEmpty()) {
                    hudLoading.dismiss();
                    signature = appPref.initSignature();
                    mBiometricManager = new BiometricManager.BiometricBuilder(_mActivity)
                            .setTitle(getString(R.string.verify))
                            .setSubtitle(getString(R.string.biometric_verify_subtitle))
                            .setDescription(getString(R.string.biometric_verify_description))
                            .setNegativeButtonText(getString(R.string.biometric_negative_button_text))
                            .build();
                    mBiometricManager.authenticate(this);
                } else {
                    String numberPrimary = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
                    if (!appPref.getString("token_smart_otp_" + numberPrimary).isEmpty()) {
                        Intent intent = new Intent(_mActivity, SmartOtpActivity.class);
                        intent.putExtra("type", 32);
                        intent.putExtra("packageCode", packageRoaming.getPackage_code());
                        intent.putExtra("authorization", appPref.getString("token_roaming"));
                        intent.putExtra("phone", appPref.getPhoneNumber());
                        startActivityForResult(intent, CODE_REQUEST_ROAMING);
                    } else {
                        apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "cancelPackage", "");
                    }
                }
                apiMyMobifone.setCallBack(this);
                break;
            default:
                Intent intent = new Intent(_mActivity, CapchaActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("packageCode", packageRoaming.getPackage_code());
                intent.putExtra("authorization", appPref.getString("token_roaming"));
                intent.putExtra("phone", appPref.getPhoneNumber());
                startActivityForResult(intent, CODE_REQUEST_ROAMING);
                break;
        }
    }


    @Override
    public void onError(ANError error, String url) {
        hudLoading.dismiss();
        Toasty.normal(_mActivity, String.valueOf(error.getErrorDetail()), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(JSONObject object, String url) {
        hudLoading.dismiss();
        try {
            JSONArray jsonArray;
            switch (url) {
                case "https://api.carrier.example/api/package/register-other":
                    // Success is judged only by the absence of an "errors" array; when it exists,
                    // its first message is shown in the failure dialog.
                    if (object.optJSONArray("errors") == null) {
                       SpannableString message = new SpannableString("Quý khách vừa thực hiện chuyển vùng quốc tế thành công!");
                        appUtils.showSuccessConfirmDialog(this,getFragmentManager(),"Đăng ký gói cước","CVQT thành công", R.drawable.img_cvqt_success, message);
                    } else {
                        SpannableString message = new SpannableString(object.getJSONArray("errors").getJSONObject(0).getString("message"));
                        appUtils.showSuccessConfirmDialog(this,getFragmentManager(),"Đăng ký gói cước","CVQT thất bại", R.drawable.img_cvqt_failed, message);
                    }
                    break;
                case "https://api.carrier.example/api/package/cancel-other":
                    if (object.optJSONArray("errors") == null) {
                        SpannableString message = new SpannableString("Quý khách vừa thực hiện huỷ chuyển vùng quốc tế thành công!");
                        appUtils.showSuccessConfirmDialog(this,getFragmentManager(),"Huỷ đăng ký gói cước","Huỷ CVQT thành công", R.drawable.img_cvqt_success, message);
                    } else {
                        SpannableString message = new SpannableString(object.getJSONArray("errors").getJSONObject(0).getString("message"));
                        appUtils.showSuccessConfirmDialog(this,getFragmentManager(),"Huỷ đăng ký gói cước","Huỷ CVQT thất bại", R.drawable.img_cvqt_failed, message);
                    }
                    break;
                case "https://api.carrier.example/api/userbiometrics/getchallenge":
                    if (object.optJSONArray("errors") == null) {
                        // The challenge text is signed as UTF-8 bytes with the key-backed
                        // signature from preferences.
                        String data = object.optString("data");
                        try {
                            signature = appPref.initSignature();
                            signature.update(data.getBytes(StandardCharsets.UTF_8));
                            // The signature is encoded with '-' and '_' and no line breaks, so it can
                            // sit inside the colon-joined auth string.
                            String signatureStr = Base64.encodeToString(signature.sign(), Base64.URL_SAFE | Base64.NO_WRAP);
                            // The loader is shown again here and is cleared by the next onResponse
                            // or onError, which the register or cancel call triggers.
                            hudLoading.show();
                            // Credential format is "biometrics:" + signature + ":" + biometric id,
                            // using the same trimmed-phone key as onAuthenticationSuccessful.
                            String API_BIOMETRICS_AUTH = "biometrics:" + signatureStr + ":" + appPref.getString("biometric_id_" + appPref.getPhoneNumber().trim());
                            String token = "Bearer " + appPref.getString("token_roaming");
                            // Drops the first character of the stored phone number, for example
                            // "0123456789" becomes "123456789"; an empty number would throw here
                            // and be caught by the outer handler.
                            String msisdnNumber = appPref.getPhoneNumber().substring(1);
                            // "ANDROID" followed by the current epoch milliseconds, so two
                            // requests in the same millisecond share an id.
                            String requestId = "ANDROID" + System.currentTimeMillis();
                            String packageCode = choosePack.getPackage_code();
                            // Seven fields joined by colons in a fixed order: private key, the
                            // literal 1, package code, msisdn, request id and the three-part
                            // biometric credential. The header built from them depends on this
                            // exact order and text.
                            String verifyTOKEN = appPref.getString("privateKey_roaming") + ":1:" + packageCode + ":" + msisdnNumber + ":" + requestId + ":" + API_BIOMETRICS_AUTH;
                            // The SHA-256 hex of that string becomes the access-token header. The
                            // request id, msisdn, package code and credential are also sent as
                            // separate arguments, and the trailing 1 equals the 1 inside the
                            // hashed string.
                            String accessTokenHdr = encode(verifyTOKEN);
                            if (isRegister) {
                                apiMyMobifone.registerRoaming(token, requestId, msisdnNumber, packageCode, API_BIOMETRICS_AUTH, accessTokenHdr, 1);
                            } else {
                                apiMyMobifone.cancelRoaming(token, requestId, msisdnNumber, packageCode, API_BIOMETRICS_AUTH, accessTokenHdr, 1);
                            }
                        } catch (SignatureException e) {
                            e.printStackTrace();
                            Toasty.normal(_mActivity, String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Uses the first error's message, or an empty toast when that entry is not
                        // a JSON object.
                        JSONObject errorObj = object.optJSONArray("errors").optJSONObject(0);
                        Toasty.normal(_mActivity, errorObj != null ? errorObj.optString("message") : "", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "https://api.carrier.example/api/auth/getotp":
                    try {
                        // An "errors" array means the OTP was not sent and its first message is
                        // shown; otherwise the OTP entry screen opens for the pending action.
                        jsonArray = object.optJSONArray("errors");
                        if (jsonArray != null) {
                            JSONObject errorObj = jsonArray.optJSONObject(0);
                            String message = errorObj.optString("message");
                            Toasty.normal(_mActivity, message, Toast.LENGTH_SHORT).show();
                        } else {
                            // Type 41 marks register and 42 marks cancel. The screen gets the same
                            // package code, roaming token and phone as the other verification
                            // screens, and its result returns through onActivityResult.
                            if (isRegister) {
                                Intent intent = new Intent(_mActivity, OtpAuthActivity.class);
                                intent.putExtra("type", 41);
                                intent.putExtra("packageCode", choosePack.getPackage_code());
                                intent.putExtra("authorization", appPref.getString("token_roaming"));
                                intent.putExtra("phone", appPref.getPhoneNumber());
                                startActivityForResult(intent, CODE_REQUEST_ROAMING);
                            } else {
                                Intent intent = new Intent(_mActivity, OtpAuthActivity.class);
                                intent.putExtra("type", 42);
                                intent.putExtra("packageCode", choosePack.getPackage_code());
                                intent.putExtra("authorization", appPref.getString("token_roaming"));
                                intent.putExtra("phone", appPref.getPhoneNumber());
                                startActivityForResult(intent, CODE_REQUEST_ROAMING);
                            }
                        }
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
            }
        } catch (Exception e) {
            // Any JSON access failure in the cases above is logged and otherwise ignored, so no
            // dialog appears for a malformed reply.
            Logger.e(e.toString());
        }
    }

    /**
     * Hashes the string's bytes in the platform default charset with SHA-256 and returns 64
     * lowercase hex characters. It returns null only if the algorithm is unavailable.
     */
    public static String encode(String s) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] hash = md.digest(s.getBytes());
            return bytesToHex(hash);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String bytesToHex(byte[] hash) {
        StringBuilder hexString = new StringBuilder();
        for (byte aHash : hash) {
            // Adding 0x100 forces three hex digits so that substring(1) keeps a zero-padded pair:
            // byte 0x0A gives 266, "10a", then "0a"; byte -1 gives 511, "1ff", then "ff".
            String hex = Integer.toString((aHash & 0xff) + 0x100, 16).substring(1);
            hexString.append(hex);
        }
        return hexString.toString();
    }


    /**
     * The Fragmentation hooks return fixed answers: never visible, no extra transaction, no
     * animator, and back press not consumed. The void hooks do nothing.
     */
    @Override
    public boolean isSupportVisible() {
        return false;
    }

    @Override
    public ExtraTransaction extraTransaction() {
        return null;
    }

    @Override
    public void onSupportInvisible() {

    }

    @Override
    public void onSupportVisible() {

    }

    @Override
    public FragmentAnimator getFragmentAnimator() {
        return null;
    }

    @Override
    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {

    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return null;
    }

    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {

    }

    @Override
    public void onNewBundle(Bundle args) {

    }

    @Override
    public void setFragmentResult(int resultCode, Bundle bundle) {

    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {

    }

    public void onEnterAnimationEnd(Bundle savedInstanceState) {

    }

    /**
     * Handles every launched screen the same way whatever the request code: result code 1 is shown
     * as a register outcome, 2 as a cancel outcome, and any other code is ignored.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            try {
                // The screen must return its raw JSON reply in the "response" extra. A missing
                // extra or intent, or invalid JSON, ends in the catch and no dialog is shown.
                JSONObject object = new JSONObject(data.getStringExtra("response"));
               if(object.optJSONArray("errors") == null){
                   SpannableString message = new SpannableString("Quý khách vừa thực hiện chuyển vùng quốc tế thành công!");
                   appUtils.showSuccessConfirmDialog(this,getFragmentManager(),"Đăng ký gói cước","CVQT thành công", R.drawable.img_cvqt_success, message);
               }
               else{
                   SpannableString message = new SpannableString(object.getJSONArray("errors").getJSONObject(0).getString("message"));
                   appUtils.showSuccessConfirmDialog(this,getFragmentManager(),"Đăng ký gói cước","CVQT thất bại", R.drawable.img_cvqt_failed, message);
               }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The same error-array check as for code 1, but with the cancel titles and messages.
        if (resultCode == 2) {
            try {
                JSONObject object = new JSONObject(data.getStringExtra("response"));
                if(object.optJSONArray("errors") == null){
                    SpannableString message = new SpannableString("Quý khách vừa thực hiện huỷ chuyển vùng quốc tế thành công!");
                    appUtils.showSuccessConfirmDialog(this,getFragmentManager(),"Huỷ đăng ký gói cước","Huỷ CVQT thành công", R.drawable.img_cvqt_success, message);
                }
                else{
                    SpannableString message = new SpannableString(object.getJSONArray("errors").getJSONObject(0).getString("message"));
                    appUtils.showSuccessConfirmDialog(this,getFragmentManager(),"Huỷ đăng ký gói cước","Huỷ CVQT thất bại", R.drawable.img_cvqt_failed, message);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * These queueing and bundle hooks do nothing, so runnables passed to them never run.
     */
    @Override
    public void enqueueAction(Runnable runnable) {

    }

    @Override
    public void post(Runnable runnable) {

    }

    @Override
    public void putNewBundle(Bundle newBundle) {

    }

}
