/*
 * Runs the identity-confirmation step of the eSIM flow. It fills the form from a JSON string
 * passed as an argument and requires both a drawn signature and a ticked terms box. On Accept, the
 * signature is saved as an image file and uploaded, and the returned URL is stored. The screen
 * then requests an OTP and opens OtpAuthActivity, and an OK result posts an event that opens
 * EsimInfoFragment. Control therefore passes from onClickAccept through onResponseUpload,
 * onResponse and onActivityResult in that order. The screen also pops itself when the install
 * screen has set AppUtils.esimPop.
 */
package vms.com.vn.mymobi.fragments.more.esim;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.orhanobut.logger.Logger;

import es.dmoral.toasty.Toasty;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.OtpAuthActivity;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.network.CallbackApi;
import vms.com.vn.mymobi.utils.AppUtils;

public class EsimPersonalInfoFragment extends BaseBackFragment implements CallbackApi.CallbackUpload {
  @BindView(R.id.tvTitle)
  TextView tvTitle;

  @BindView(R.id.spSignature)
  SignaturePad spSignature;
  @BindView(R.id.ivClearSignature)
  TextView ivClearSignature;

  @BindView(R.id.edtFullName)
  EditText edtFullName;

  @BindView(R.id.edtIdNo)
  EditText edtIdNo;

  @BindView(R.id.tvIdDate)
  TextView tvIdDate;

  @BindView(R.id.edtIdLocation)
  EditText edtIdLocation;

  @BindView(R.id.rbMale)
  RadioButton rbMale;

  @BindView(R.id.rbFeMale)
  RadioButton rbFeMale;

  @BindView(R.id.tvBirthday)
  TextView tvBirthday;

  @BindView(R.id.btAccept)
  Button btAccept;

  @BindView(R.id.chbConfirmTerms)
  CheckBox chbConfirmTerms;

  /**
   * True only after a stroke finishes. It returns to false when a new stroke starts or the pad is
   * cleared.
   */
  boolean isSign;

  /**
   * Parsed from the "cmtInfo" argument. It stays null if the argument is absent or is not valid
   * JSON, and the form is then left empty.
   */
  JSONObject cmtInfoJson;

  /**
   * Taken from the upload response and passed on to the OTP activity.
   */
  String signatureUrl;

  /**
   * Request code matched in onActivityResult.
   */
  private final int REQUEST_OTP_ESIM = 10003;

  public static EsimPersonalInfoFragment newInstance(String info) {
    Bundle args = new Bundle();
    args.putString("cmtInfo", info);

    EsimPersonalInfoFragment fragment = new EsimPersonalInfoFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    try {
      if (getArguments() != null)
        cmtInfoJson = new JSONObject(getArguments().getString("cmtInfo"));
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_esim_personal_info, container, false);
    ButterKnife.bind(this, view);
    initView();
    return view;
  }

  private void initView() {
    tvTitle.setText(context.getString(R.string.confirm_info));
    // Accept starts disabled and is enabled only through the terms checkbox.
    btAccept.setBackgroundResource(R.drawable.btn_disable);
    btAccept.setEnabled(false);
    if (cmtInfoJson != null) {
      edtFullName.setText(cmtInfoJson.optString("full_name"));
      edtIdNo.setText(cmtInfoJson.optString("id"));
      tvIdDate.setText(cmtInfoJson.optString("id_date"));
      edtIdLocation.setText(cmtInfoJson.optString("id_place"));
      tvBirthday.setText(cmtInfoJson.optString("birthday"));
      // optInt returns 0 for a missing key, so a missing gender also selects male. Any non-zero
      // value selects female.
      if (cmtInfoJson.optInt("gender") == 0) {
        rbMale.setEnabled(true);
        rbMale.setChecked(true);
        rbFeMale.setChecked(false);
      } else {
        rbFeMale.setEnabled(true);
        rbMale.setChecked(false);
        rbFeMale.setChecked(true);
      }
    }
    spSignature.setOnSignedListener(new SignaturePad.OnSignedListener() {
      @Override
      public void onStartSigning() {
        // onSigned fires when the stroke ends, so a stroke in progress does not count as a
        // signature.
        isSign = false;
      }

      @Override
      public void onSigned() {
        isSign = true;
        ivClearSignature.setVisibility(View.VISIBLE);
      }

      @Override
      public void onClear() {
        isSign = false;
        ivClearSignature.setVisibility(View.GONE);
      }
    });
    // The checkbox alone controls the button. The signature is checked only when Accept is tapped.
    chbConfirmTerms.setOnCheckedChangeListener((buttonView, isChecked) -> {
      if (isChecked) {
        btAccept.setBackgroundResource(R.drawable.btn_blue);
        btAccept.setEnabled(true);
      } else {
        btAccept.setBackgroundResource(R.drawable.btn_disable);
        btAccept.setEnabled(false);
      }
    });
    // Each radio button unchecks the other when it becomes checked, so at most one stays selected.
    rbFeMale.setOnCheckedChangeListener((buttonView, isChecked) -> {
      if (isChecked)
        rbMale.setChecked(false);
    });
    rbMale.setOnCheckedChangeListener((buttonView, isChecked) -> {
      if (isChecked)
        rbFeMale.setChecked(false);
    });
  }

  @Override
  public void onSupportVisible() {
    super.onSupportVisible();
    // Set by EsimInstallFragment after a successful install. Resetting it means only this one
    // visit pops.
    if (AppUtils.esimPop) {
      pop();
      AppUtils.esimPop = false;
    }
  }

  @OnClick(R.id.ivClearSignature)
  public void clearSign() {
    isSign = false;
    spSignature.clear();
  }

  @OnClick(R.id.ivBack)
  public void back() {
    pop();
  }

  @OnClick(R.id.btAccept)
  void onClickAccept() {
    // Without a finished signature, the user gets a message and nothing is saved or uploaded.
    if (!isSign) {
      Toast.makeText(context, "Bạn phải ký trước khi chuyển sang bước sau", Toast.LENGTH_SHORT).show();
      return;
    }
    // Scales the signature to a fixed 131×92 px with filtering.
    Bitmap signBitmap = Bitmap.createScaledBitmap(spSignature.getSignatureBitmap()
        , 131, 92, true);

    // Save the signature image to internal storage
    File mediaStorageDir = context.getFilesDir();
    // The fixed file name means each attempt overwrites the previous file.
    File file = new File(mediaStorageDir.getAbsolutePath() + "/sign_esim.jpg");
    try {
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      // PNG compression is lossless, so the quality value of 100 has no effect.
      signBitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
      byte[] bitmapdata = bos.toByteArray();
      // The scaled bitmap is not used after its bytes are taken, so it is released here.
      signBitmap.recycle();
      //write the bytes in file
      try (FileOutputStream fos = new FileOutputStream(file)) {
        fos.write(bitmapdata);
        fos.flush();
      } catch (Exception e) {
        e.printStackTrace();
        // If writing fails, the method returns before the loading indicator is shown or any upload
        // starts.
        return;
      }
    } catch (Exception e) {
      e.printStackTrace();
      return;
    }
    hudLoading.show();
    // The upload result arrives in onResponseUpload because this fragment is registered as the
    // upload callback.
    apiMyMobifone.uploadFileCMT(file, "1");
    apiMyMobifone.setCallbackUpload(this);
  }

  @Override
  public void onUploadProgress(long bytesWritten, long totalSize) {
  }

  @Override
  public void onResponseUpload(JSONObject response, String endpoint) {
    try {
      hudLoading.dismiss();
      JSONArray errors = response.optJSONArray("errors");
      if (errors != null) {
        Toasty.normal(context, errors.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
        return;
      }
      // The first element of "data" is the signature URL. It is kept in the field for the OTP step
      // and in preferences under "esim_signatureUrl".
      signatureUrl = response.getJSONArray("data").getString(0);
      appPref.setString("esim_signatureUrl", signatureUrl);
      hudLoading.show();
      // The OTP request's result comes back through onResponse with the getotp endpoint.
      apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "esimOTP", "");
    } catch (Exception e) {
      // Any exception is only logged, so the flow stops at this step.
      Logger.e(e.toString());
    }
  }

  @Override
  public void onResponse(JSONObject response, String endpoint) {
    super.onResponse(response, endpoint);
    hudLoading.dismiss();
    try {
      JSONArray errors = response.optJSONArray("errors");
      if (errors != null) {
        Toasty.normal(context, errors.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
        return;
      }
      switch (endpoint) {
        case "https://api.carrier.example/api/auth/getotp":
          if (response.optJSONArray("errors") == null) {
            // Records when the OTP was requested, then opens OtpAuthActivity with type 18 and the
            // signature URL, expecting a result.
            appPref.setLong("otp_esim", System.currentTimeMillis());
            Intent i = new Intent(_mActivity, OtpAuthActivity.class);
            i.putExtra("type", 18);
            i.putExtra("signatureUrl", signatureUrl);
            startActivityForResult(i, REQUEST_OTP_ESIM);
          }
          break;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any result other than RESULT_OK leaves this screen unchanged.
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        case REQUEST_OTP_ESIM:
          // Posts the event on the activity-scoped bus, and the host responds by starting
          // EsimInfoFragment.
          EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(EsimInfoFragment.newInstance()));
          break;
      }
    }
  }

}
