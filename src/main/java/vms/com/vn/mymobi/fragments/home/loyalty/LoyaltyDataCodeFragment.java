/*
 * Lists loyalty data codes in pages of three and lets the user exchange one after verifying
 * identity. Every server reply arrives in onResponse, which branches on the request URL. The item
 * click handler, the biometric callbacks and onActivityResult drive the steps between requests.
 * The chosen code is kept in selectedDatacode and the key in signature, so an item click and the
 * confirm button must set them before the challenge or OTP replies arrive. With a stored biometric
 * id the app signs a server challenge; without one it uses smart OTP or SMS OTP, whose activities
 * report back through onActivityResult.
 */
package vms.com.vn.mymobi.fragments.home.loyalty;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.an.biometric.BiometricCallback;
import com.an.biometric.BiometricManager;
import com.androidnetworking.error.ANError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import es.dmoral.toasty.Toasty;

import java.nio.charset.StandardCharsets;
import java.security.Signature;
import java.security.SignatureException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.OtpAuthActivity;
import vms.com.vn.mymobi.activities.SmartOtpActivity;
import vms.com.vn.mymobi.adapters.DataCodeChildAdapter;
import vms.com.vn.mymobi.entity.DataCode;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.fragments.more.dialog.BottomSheetConfirmDataCode;
import vms.com.vn.mymobi.fragments.more.dialog.BottomSheetSucessFailed;
import vms.com.vn.mymobi.fragments.pack.v4.DataCodeListPagerAdapter2;

/**
 * Implements BiometricCallback so the biometric prompt reports its outcome straight to this
 * fragment.
 */
public class LoyaltyDataCodeFragment extends BaseBackFragment implements BiometricCallback {

    @BindView(R.id.rvListDataCode)
    ViewPager2 rvListDataCode;
    /**
     * Holds the whole parsed list, which is cleared and refilled on each list reply; the pages are
     * cut from it.
     */
    private List<DataCode> listData = new ArrayList<>();
    private DataCodeListPagerAdapter2 dataCodeListPagerAdapter2;
    private Dialog dialog;
    /**
     * Set on item click and read later when launching an OTP activity or sending the exchange
     * after the challenge reply.
     */
    private DataCode selectedDatacode;
    /**
     * Obtained from appPref.initSignature just before the biometric prompt, then fed the challenge
     * bytes and signed once in onResponse.
     */
    private Signature signature;
    private BiometricManager mBiometricManager;

    public static LoyaltyDataCodeFragment newInstance() {
        Bundle args = new Bundle();
        LoyaltyDataCodeFragment fragment = new LoyaltyDataCodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_datacode, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        loadData();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        initView();
    }

    private void initView() {
    }
    private void loadData(){
        // The loading HUD shown here is dismissed in onResponse or onError.
        hudLoading.show();
        apiMyMobifone.loyaltyDataCode();
        apiMyMobifone.setCallBack(this);
    }

    @Override
    public void onResponse(JSONObject res, String url) {
        super.onResponse(res, url);
        hudLoading.dismiss();
        try {
            // Each request this fragment makes has a case here; a reply for any other URL falls
            // through untouched, and any exception from parsing is only printed.
            switch (url) {
                case "https://api.carrier.example/api/userbiometrics/getchallenge":
                    JSONArray errorLibrary = res.optJSONArray("errors");
                    if(errorLibrary==null) {
                        // Sign the server challenge with the biometric key, then exchange the data code
                        String challenge = res.optString("data");
                        try {
                            // Relies on signature having been initialised in onButtonClick before
                            // the prompt; the challenge text is signed as UTF-8 bytes.
                            signature.update(challenge.getBytes(StandardCharsets.UTF_8));
                            // URL_SAFE with NO_WRAP yields one line without '+', '/' or newlines,
                            // so the signature can sit inside the colon-joined credential
                            // "biometrics:<signature>:<biometric id>" sent below.
                            String sig = Base64.encodeToString(signature.sign(), Base64.URL_SAFE | Base64.NO_WRAP);
                            hudLoading.show();
                            apiMyMobifone.loyaltyExchangeDatacode(selectedDatacode.getVoucherCode(), "biometrics:" + sig + ":" + appPref.getString("biometric_id_" + appPref.getPhoneNumber().trim()));
                            apiMyMobifone.setCallBack(this);
                        } catch (SignatureException e) {
                            e.printStackTrace();
                            // If signing fails, only the exception text is shown and no exchange
                            // request is sent.
                            Toast.makeText(_mActivity, e.toString(), Toast.LENGTH_LONG).show();
                        }
                    }
                    break;
                // Comes from sendOtp in the click handler or in the lockout fallback; on success
                // OtpAuthActivity starts with request code 1, and its result is handled in
                // onActivityResult.
                case "https://api.carrier.example/api/auth/getotp":
                    JSONArray errorData2 = res.optJSONArray("errors");
                    if(errorData2==null) {
                        Intent intent = new Intent(_mActivity, OtpAuthActivity.class);
                        intent.putExtra("type", 36);
                        intent.putExtra("voucherCode", selectedDatacode.getVoucherCode());
                        startActivityForResult(intent, 1);
                    } else {
                        Toast.makeText(_mActivity, errorData2.optJSONObject(0).optString("message"), Toast.LENGTH_LONG).show();
                    }
                    break;
                // The exchange outcome is shown in the success/failure sheet, with the server
                // message on success or the first error's message on failure.
                case "https://api.carrier.example/api/kndl/exchange-datacode":
                    JSONArray errorData3 = res.optJSONArray("errors");
                    if (errorData3 == null) {
                        BottomSheetSucessFailed bottomSheetSucessFailed = BottomSheetSucessFailed.newInstance(_mActivity, appPref, true, res.getString("message"));
                        bottomSheetSucessFailed.show(getActivity().getSupportFragmentManager(), "Bottom dialog confirm data code failed sucess");
                    } else {
                        BottomSheetSucessFailed bottomSheetSucessFailed = BottomSheetSucessFailed.newInstance(_mActivity, appPref, false, errorData3.getJSONObject(0).getString("message"));
                        bottomSheetSucessFailed.show(getActivity().getSupportFragmentManager(), "Bottom dialog confirm data code failed sucess");
                    }
                    break;
                case "https://api.carrier.example/api/partnervoucher/get-list-datacode":
                    // The list is cleared before the error check, so an error reply empties
                    // listData but leaves the current adapter in place.
                    listData.clear();
                    JSONArray errorData = res.optJSONArray("errors");
                    if (errorData == null) {
                        listData.addAll(new Gson().fromJson(res.optString("data"), new TypeToken<List<DataCode>>() {
                        }.getType()));
                        // An empty list builds no adapter, so the pager keeps whatever it showed
                        // before.
                        if (listData.size() > 0) {
                            DataCodeChildAdapter.OnClickItemListener onClickItemListener = createPackageOnclick();
                            List<List<DataCode>> listPage = new ArrayList<>();
                            // Page count is the ceiling of size/3, e.g. 7 codes give 3 pages
                            // covering items 0–2, 3–5 and 6.
                            for (int i = 0; i < Math.ceil((float) listData.size() / 3); i++) {
                                listPage.add(addListPackageTemp(listData, 3 * i, 3));
                            }
                             dataCodeListPagerAdapter2 = new DataCodeListPagerAdapter2(this,listPage, onClickItemListener, _mActivity);
                            rvListDataCode.setAdapter(dataCodeListPagerAdapter2);
                        }
                    } else {
                        Toasty.normal(_mActivity, errorData.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        hudLoading.dismiss();
    }

    @Override
    public void onError(ANError anError, String url) {
        super.onError(anError, url);
        hudLoading.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        hudLoading.dismiss();
        // Both OTP activities are started with request code 1; only result code 1 is handled, and
        // its "response" extra is read with the same errors/message layout as the exchange reply.
        if (requestCode == 1 && resultCode == 1) {
            try {
                JSONObject object = new JSONObject(data.getStringExtra("response"));
                JSONArray errorData = object.optJSONArray("errors");
                if (errorData == null) {
                    BottomSheetSucessFailed bottomSheetSucessFailed = BottomSheetSucessFailed.newInstance(_mActivity, appPref, true, object.getString("message"));
                    bottomSheetSucessFailed.show(getActivity().getSupportFragmentManager(), "Bottom dialog confirm data code failed sucess");
                } else {
                    BottomSheetSucessFailed bottomSheetSucessFailed = BottomSheetSucessFailed.newInstance(_mActivity, appPref, false, errorData.getJSONObject(0).getString("message"));
                    bottomSheetSucessFailed.show(getActivity().getSupportFragmentManager(), "Bottom dialog confirm data code failed sucess");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private DataCodeChildAdapter.OnClickItemListener createPackageOnclick() {
        return new DataCodeChildAdapter.OnClickItemListener() {
            @Override
            public void onItemClick(DataCode dataCode) {
                // Stored before the sheet opens because the confirm button, the OTP intents and
                // the challenge reply all read it.
                selectedDatacode=dataCode;
                BottomSheetConfirmDataCode bottomSheetConfirmDataCode = BottomSheetConfirmDataCode.newInstance(_mActivity, appPref, dataCode, LoyaltyDataCodeFragment.this, hudLoading);
                bottomSheetConfirmDataCode.show(getActivity().getSupportFragmentManager(), "Bottom dialog confirm data code");
                bottomSheetConfirmDataCode.setOnClickItemListener(new BottomSheetConfirmDataCode.OnButtonClickListener() {
                    @Override
                    public void onButtonClick() {
                        // An empty biometric id for the trimmed current phone number selects the
                        // OTP route instead of biometrics.
                        if (appPref.getString("biometric_id_" + appPref.getPhoneNumber().trim()).isEmpty()) {
                            // The smart OTP token is looked up by the primary number from
                            // numberPrimary, not by the current phone number.
                            String phoneSmartOtp = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
                            if (!appPref.getString("token_smart_otp_" + phoneSmartOtp).isEmpty()) {
                                Intent intent = new Intent(_mActivity, SmartOtpActivity.class);
                                intent.putExtra("type", 20);
                                intent.putExtra("voucherCode",selectedDatacode.getVoucherCode());
                                startActivityForResult(intent, 1);
                            } else {
                                apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "exchangeDataCode", "");
                            }
                        } else {
                            // The signature is created before authenticate so it is ready when the
                            // challenge reply arrives after a successful scan.
                            hudLoading.dismiss();
                            signature = appPref.initSignature();
                            mBiometricManager = new BiometricManager.BiometricBuilder(context)
                                    .setTitle(getString(R.string.verify))
                                    .setSubtitle(getString(R.string.biometric_verify_subtitle))
                                    .setDescription(getString(R.string.biometric_verify_description))
                                    .setNegativeButtonText(getString(R.string.biometric_negative_button_text))
                                    .build();
                            mBiometricManager.authenticate(LoyaltyDataCodeFragment.this);
                        }
                    }
                });
            }

            // Plain clicks do nothing; only onItemClick starts an exchange.
            @Override
            public void onClick(DataCode dataCode) {

            }
        };
    }

    /**
     * Method create list temp present list on page
     *
     * @param object list data
     * @param index  start item
     * @param length length item
     * @return sub list data
     */
    private List<DataCode> addListPackageTemp(List<DataCode> object, int index, int length) {
        // Cuts one page of up to length items starting at index, e.g. 7 items with index 6 and
        // length 3 give subList(6, 7).
        List<DataCode> objectType = new ArrayList<>();
        // A list shorter than one page is returned whole; with 2 items the page count is 1, so
        // this branch is hit once.
        if (object.size() < length) {
            return object;
        }
        // Math.min clips the last page to the end of the list.
        return object.subList(index, Math.min(length + index, object.size()));
    }



    @Override
    public void onAuthenticationSuccessful() {
        // Asks the server for a challenge tied to the stored biometric id; the reply is signed in
        // the getchallenge case of onResponse.
        hudLoading.show();
        apiMyMobifone.getChallengeBiometrics(appPref.getString("biometric_id_" + appPref.getPhoneNumber().trim()));
        apiMyMobifone.setCallBack(this);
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

    @Override
    public void onBiometricAuthenticationInternalError(String error) {
    }

    @Override
    public void onAuthenticationFailed() {
        // A failed or cancelled scan only clears the HUD; no request is sent.
        hudLoading.dismiss();
    }

    @Override
    public void onAuthenticationCancelled() {
        hudLoading.dismiss();

    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        hudLoading.dismiss();
        // Lockout, permanent lockout or no biometrics enrolled: fall back to another verification method
        if (errorCode == 9 || errorCode == 7 || errorCode == 11) {
            Toast.makeText(_mActivity, errString + " Ho\u1eb7c \u0111\u0103ng nh\u1eadp b\u1eb1ng ph\u01b0\u01a1ng th\u1ee9c kh\u00e1c", Toast.LENGTH_LONG).show();
            // Same fallback as the confirm button uses when no biometric id is stored: smart OTP
            // if a token exists, otherwise an SMS OTP request.
            String phoneSmartOtp = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
            if (!appPref.getString("token_smart_otp_" + phoneSmartOtp).isEmpty()) {
                Intent intent = new Intent(_mActivity, SmartOtpActivity.class);
                intent.putExtra("type", 20);
                intent.putExtra("voucherCode",selectedDatacode.getVoucherCode());
                startActivityForResult(intent, 1);
            } else {
                apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "exchangeDataCode", "");
            }
        }
    }

    @Override
    public void onSdkVersionNotSupported() {

    }

    @Override
    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {

    }
}
