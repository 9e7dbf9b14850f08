/*
 * Runs a two-screen flow for moving the account's phone number onto a new physical SIM. The first
 * screen (step 1) takes a 16-character serial and shows a confirmation dialog. It requires
 * identity verification through CmtUploadActivity once, then requests an OTP; a successful OTP
 * response posts a StartFragmentEvent that opens a second instance with step 2 and that serial.
 * The second screen hides the serial field, starts a 60-second resend countdown, and sends serial
 * plus OTP to apiMyMobifone.changeSimPhysic, closing itself when the result's data is true. Both
 * screens share afterTextChanged to gate the confirm button, and onResponse routes every reply by
 * its request URL.
 */
package vms.com.vn.mymobi.fragments.more.utilities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidnetworking.error.ANError;

import es.dmoral.toasty.Toasty;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.CmtUploadActivity;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;

/**
 * Registered as the TextWatcher of both etSerial and etOtp, so one afterTextChanged handles edits
 * in either field.
 */
public class SwitchSimFragment extends BaseBackFragment implements TextWatcher {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvMsg)
    TextView tvMsg;
    @BindView(R.id.llOtp)
    LinearLayout llOtp;
    @BindView(R.id.tvResendOtp)
    TextView tvResendOtp;
    @BindView(R.id.tvCountTime)
    TextView tvCountTime;
    @BindView(R.id.etOtp)
    EditText etOtp;
    @BindView(R.id.tvMsgOtp)
    TextView tvMsgOtp;
    @BindView(R.id.rlResend)
    RelativeLayout rlResend;
    @BindView(R.id.etSerial)
    EditText etSerial;
    @BindView(R.id.tvMsgPhone)
    TextView tvMsgPhone;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.btConfirm)
    Button btConfirm;
    @BindView(R.id.tvNote)
    TextView tvNote;
    /**
     * Screen mode read from the "step" argument: 1 means serial entry, and any other value is set
     * to 2 by initView.
     */
    private int step = 1;
    /**
     * Set only on the step-2 screen; afterTextChanged needs it before a typed OTP can enable the
     * confirm button.
     */
    private boolean isSendOtp = false;

    /**
     * Created only on step 2 and null on step 1, which is why onResponse and onDestroyView check
     * it before use.
     */
    private CountDownTimer timer;

    /**
     * Request code tying the CmtUploadActivity launch in clickConfirm to its handling in
     * onActivityResult.
     */
    private final int VERIFY_CMT = 1110;
    /**
     * Becomes true after CmtUploadActivity returns RESULT_OK, so later confirms on this screen
     * skip verification and call sendOtp directly.
     */
    public boolean isVerifyCmt = false;


    public SwitchSimFragment() {

    }

    /**
     * Gives a screen with only a step argument; initView then finds no serial and falls back to
     * getString's default.
     */
    public static SwitchSimFragment newInstance(int index){
        Bundle bundle = new Bundle();
        bundle.putInt("step", index);
        SwitchSimFragment fragment = new SwitchSimFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Used by onResponse to open the step-2 screen, carrying the serial typed on step 1 so it can
     * be shown and resubmitted.
     */
    public static SwitchSimFragment newInstance(int index, String serial){
        Bundle bundle = new Bundle();
        bundle.putInt("step", index);
        bundle.putString("serial", serial);
        SwitchSimFragment fragment = new SwitchSimFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before onCreateView because initView branches on it; arguments are expected to come
        // from one of the newInstance factories.
        step = getArguments().getInt("step", 1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_switch_sim, container, false);
        ButterKnife.bind(this, view);
        // Must run after ButterKnife.bind, since it touches the @BindView fields that bind fills.
        initView();
        return  view;
    }

    private void initView() {

        // On step 2 the field is hidden but still holds this serial, which clickConfirm validates
        // and submits.
        etSerial.setText(getArguments().getString("serial", ""));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Top margin equals the status bar height so the toolbar is drawn below it.
        params.setMargins(0, appUtils.getStatusBarHeight(_mActivity),0,0);
        toolbar.setLayoutParams(params);
        tvTitle.setText(context.getString(R.string.title_switch_sim));
        // The button starts disabled; afterTextChanged is the only place that enables it.
        btConfirm.setEnabled(false);
        btConfirm.setBackgroundResource(R.drawable.btn_disable);
        etOtp.addTextChangedListener(this);
        etSerial.addTextChangedListener(this);
        tvMsgOtp.setText(context.getString(R.string.transfer_confirm_otp));
        etOtp.setHint(context.getString(R.string.transfer_confirm_hint_otp));

        SpannableString content = new SpannableString(context.getString(R.string.login_resend_code));
        // Underlines the whole resend label, from index 0 to its length.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        tvResendOtp.setText(content);

        if(step == 1){

            btConfirm.setText(context.getString(R.string.msg_continue));
            tvNote.setVisibility(View.VISIBLE);

        }else{

            etSerial.setVisibility(View.GONE);
            tvMsgPhone.setVisibility(View.GONE);

            // Prefixes 0 to appUtils.convertPhone's result for the stored number; clickConfirm
            // builds the same form.
            String phone = "0"+appUtils.convertPhone(appPref.getPhoneNumber());
            String serial = getArguments().getString("serial", "");

            String str = "Nhập mã xác nhận để đổi số điện thoại "+phone+" sang SIM card mới, với số serial là "+serial;
            SpannableString ss = new SpannableString(str);
            SpannableString spannableString = appUtils.getSpannableColorSizev3(ss, str, phone, Color.BLACK);
            // Spans are chained: the phone is styled first, then the serial on the returned
            // string, so both keep their black style.
            spannableString = appUtils.getSpannableColorSizev3(spannableString, str, serial, Color.BLACK);

            tvMsg.setText(spannableString);
            tvNote.setVisibility(View.GONE);
            llOtp.setVisibility(View.VISIBLE);

            etSerial.setEnabled(false);
            // Treated as already sent on arrival, because the step-2 screen is opened only from a
            // successful OTP response in onResponse.
            isSendOtp = true;

            tvMsgOtp.setVisibility(View.VISIBLE);
            etOtp.setVisibility(View.VISIBLE);
            rlResend.setVisibility(View.VISIBLE);

            step = 2;

            // Saves the current time in milliseconds under "otp_transfer" in appPref.
            appPref.setLong("otp_transfer", System.currentTimeMillis());

            // Ticks once a second for 60 seconds; while it runs, the resend link stays hidden and
            // the countdown shows instead.
            timer = new CountDownTimer(60000, 1000) {

                public void onTick(long millisUntilFinished) {
                    // Holds whole seconds left: the cast binds before the division, so 45300 ms
                    // gives 45300 / 1000 = 45.
                    int min = (int) millisUntilFinished / 1000;
                    String count = String.format(context.getString(R.string.login_otp_countdown), min);
                    SpannableString ss1 = new SpannableString(count);
                    // Colours the seconds figure inside the formatted text red.
                    ss1 = appUtils.getSpannableColor(ss1, count, String.valueOf(min), ContextCompat.getColor(_mActivity, R.color.colorAppRed));

                    tvCountTime.setText(ss1);
                    tvCountTime.setVisibility(View.VISIBLE);
                    tvResendOtp.setVisibility(View.GONE);
                }

                // When time runs out, the resend link returns and the countdown hides.
                public void onFinish() {
                    tvResendOtp.setVisibility(View.VISIBLE);
                    tvCountTime.setVisibility(View.GONE);
                }
            }.start();

            btConfirm.setText(context.getString(R.string.confirm));

        }

    }

    @OnClick(R.id.btConfirm)
    void clickConfirm(){

        // Applies on both steps: the untrimmed serial must be exactly 16 characters, otherwise a
        // toast is shown and no request is made.
        if(etSerial.getText().toString().length() != 16){
            Toasty.normal(_mActivity, "Serial Sim không đúng!", Toast.LENGTH_SHORT).show();
            return;
        }

        if(step == 1){


            // Step-1 confirm only opens a dialog restating phone and serial; the actual request
            // starts from the dialog's own button listener.
            Dialog dialog = new Dialog(_mActivity, R.style.Theme_Dialog);
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_confirm_data);

            // This local tvTitle, like the local btConfirm below, shadows the fragment's field and
            // refers to the dialog's widget.
            TextView tvTitle = dialog.findViewById(R.id.tvTitle);

            tvTitle.setText("Xác nhận đổi sim".toUpperCase());

            String phone = "0"+appUtils.convertPhone(appPref.getPhoneNumber());
            String serial = etSerial.getText().toString();

            String str = "Bạn đang yêu cầu đổi số điện thoại "+phone+" sang SIM card mới, với số serial là "+serial+", quá trình đổi SIM sẽ đấu nối số "+phone+" của bạn sang SIM mới và sẽ gây gián đoạn liên lạc trong vài phút. Vui lòng kiểm tra thông tin và xác nhận việc thực hiện đổi SIM bằng việc xác minh chủ thuê bao & SMS OTP ở các bước sau.";
            SpannableString ss = new SpannableString(str);
            SpannableString spannableString = appUtils.getSpannableColorSizev3(ss, str, phone, Color.BLACK);
            spannableString = appUtils.getSpannableColorSizev3(spannableString, str, serial, Color.BLACK);

            TextView tvContent = dialog.findViewById(R.id.tvContent);
            tvContent.setText(spannableString);
            Button btConfirm = dialog.findViewById(R.id.btConfirm);
            btConfirm.setText(context.getString(R.string.msg_continue));

            dialog.findViewById(R.id.ivClose).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.ivClose).setOnClickListener(view -> dialog.dismiss());
            dialog.findViewById(R.id.btConfirm).setOnClickListener(view -> {

                dialog.dismiss();

                // The first pass goes through identity verification, whose OK result sends the OTP
                // in onActivityResult; once verified, the OTP is requested directly.
                if(!isVerifyCmt){
                    Intent intent = new Intent(_mActivity, CmtUploadActivity.class);
                    intent.putExtra("type", "2");
                    startActivityForResult(intent,VERIFY_CMT);
                }else{
                    hudLoading.show();
                    apiMyMobifone.sendOtp(appPref.getPhoneNumber(),"changePhysicSim", "");
                }

            });

            dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
            dialog.show();


        }else{

            // Step 2 submits serial and OTP; the reply reaches onResponse under the
            // change-physic-sim URL.
            hudLoading.show();
            apiMyMobifone.changeSimPhysic(etSerial.getText().toString(), etOtp.getText().toString());

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed verification leaves isVerifyCmt false and sends nothing.
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode){

                case VERIFY_CMT:
                    isVerifyCmt = true;

                    hudLoading.show();
                    apiMyMobifone.sendOtp(appPref.getPhoneNumber(),"changePhysicSim", "");

                    break;
            }
        }
    }

    @Override
    public void onResponse(JSONObject object, String url) {
        super.onResponse(object, url);

        // Each response hides the loading indicator first, matching the show() call made before
        // each request.
        hudLoading.dismiss();
        JSONArray error = object.optJSONArray("errors");

        // An "errors" array shows its first message and skips all per-URL handling; a failed
        // resend only brings its link back.
        if (error != null) {
            Toasty.normal(_mActivity, error.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
            if(url.equals("https://api.carrier.example/api/auth/getotp")){
                tvResendOtp.setVisibility(View.VISIBLE);
            }
        } else {

            switch (url) {
                case "https://api.carrier.example/api/auth/getotp":

                    // OTP sent: step 1 pushes a step-2 screen that carries the serial entered here;
                    // step 2 (a resend) restarts its own countdown.
                    if(step == 1){
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(SwitchSimFragment.newInstance(2, etSerial.getText().toString())));
                    }else if(timer != null){
                        timer.start();
                    }

                    break;

                case "https://api.carrier.example/api/others/change-physic-sim":

                    // Only a true "data" shows success and closes the screen; false or missing
                    // data leaves the user here with no message.
                    if(object.optBoolean("data")){
                        Toasty.normal(_mActivity, context.getString(R.string.change_sim_success), Toast.LENGTH_LONG).show();
                        pop();
                    }

                    break;

            }
        }

    }

    @Override
    public void onError(ANError ANError, String url) {
        super.onError(ANError, url);
        // HTTP 406 reopens verification, but through startActivity, so its result is not delivered
        // to onActivityResult and isVerifyCmt stays as it was.
        if(ANError.getErrorCode() == 406){
            Intent intent = new Intent(_mActivity, CmtUploadActivity.class);
            intent.putExtra("type", "2");

            startActivity(intent);
        }
    }

    @OnClick(R.id.tvResendOtp)
    public void clickResendOtp() {
        // Clearing the OTP fires afterTextChanged, which disables the confirm button until a new
        // 6-character code is typed.
        etOtp.setText("");
        tvResendOtp.setVisibility(View.GONE);
        hudLoading.show();
        apiMyMobifone.sendOtp(appPref.getPhoneNumber(),"changePhysicSim", "");
        // Registers this fragment as apiMyMobifone's callback, so replies route to onResponse and
        // onError here.
        apiMyMobifone.setCallBack(this);
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Both fields are read on every change, whichever one fired, and measured after trimming.
        String serial = etSerial.getText().toString().trim();
        String otp = etOtp.getText().toString().trim();

        // Step 1 enables on a 16-character serial; step 2 needs a 6-character OTP and isSendOtp,
        // so "12345" keeps the button disabled.
        if(step == 1){
            if(serial.length() == 16){
                btConfirm.setEnabled(true);
                btConfirm.setBackgroundResource(R.drawable.btn_blue);
            }
            else{
                btConfirm.setEnabled(false);
                btConfirm.setBackgroundResource(R.drawable.btn_disable);
            }
        }else{
            if(otp.length() == 6 && isSendOtp){
                btConfirm.setEnabled(true);
                btConfirm.setBackgroundResource(R.drawable.btn_blue);
            }
            else{
                btConfirm.setEnabled(false);
                btConfirm.setBackgroundResource(R.drawable.btn_disable);
            }
        }
    }


    @OnClick(R.id.ivBack)
    void clickBack(){
        pop();
    }

    @Override
    public void onDestroyView() {
        // Stops the countdown so onTick and onFinish no longer touch this screen's views once they
        // are torn down.
        if(timer != null){
            timer.cancel();
        }
        super.onDestroyView();
    }
}
