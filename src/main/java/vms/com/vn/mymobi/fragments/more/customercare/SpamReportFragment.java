/*
 * Screen where the user enters a phone number to report, in a block mode or a spam mode chosen by
 * the "type" argument. newInstance stores the type. onCreate reads it and resets the shared static
 * phone. onCreateView binds the views, and initView then sets the texts, starts the button
 * disabled and attaches a watcher that checks each edit. Tapping ivContact posts an event that
 * starts ContactFragment, and when this screen becomes visible again onSupportVisible copies phone
 * into the input. clickReport may send the number to the server, stores it through SpamHelper with
 * a status and time, shows a toast and pops the screen.
 */
package vms.com.vn.mymobi.fragments.more.customercare;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.text.SimpleDateFormat;
import java.util.Date;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.databases.SpamHelper;
import vms.com.vn.mymobi.entity.SpamPhone;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.fragments.home.recharge.ContactFragment;
import vms.com.vn.mymobi.utils.AppUtils;

public class SpamReportFragment extends BaseBackFragment {

    // Filled in from outside; shown in the input when the fragment becomes visible again
    public static String phone = "";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.tvVerifyPhone)
    TextView tvVerifyPhone;
    @BindView(R.id.tvMsgPhoneNumber)
    TextView tvMsgPhoneNumber;
    @BindView(R.id.btReport)
    Button btReport;

    private String type;

    private SpamHelper spamHelper;

    /**
     * The type travels in the arguments so it survives recreation; onCreate reads it without a
     * null check, so the fragment must be built through this factory.
     */
    public static SpamReportFragment newInstance(String type) {

        Bundle args = new Bundle();
        args.putString("type", type);
        SpamReportFragment fragment = new SpamReportFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getString("type");
        // Cleared so that a number left over from an earlier instance is not put into this
        // screen's input.
        phone = "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_spam_report, container, false);

        ButterKnife.bind(this, view);

        initView();

        return view;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // The input is only overwritten when a number was supplied, so an empty value never wipes
        // what the user typed.
        if(phone != null && !phone.isEmpty()) {
            etPhone.setText(phone);
        }
    }

    private void initView() {
        spamHelper = new SpamHelper(_mActivity);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Pushes the toolbar down by the status bar height.
        layoutParams.setMargins(0, AppUtils.getStatusBarHeight(_mActivity), 0, 0);
        toolbar.setLayoutParams(layoutParams);

        // The appended "*" is coloured red to mark the field as required.
        appUtils.setColor(tvMsgPhoneNumber, context.getString(R.string.title_enter_phone_number) + "*", "*", Color.RED);
        etPhone.setHint(context.getString(R.string.label_loyalty_phone));

        // Only the exact string "BLOCK" selects the block texts; any other value, such as "SPAM",
        // gets the spam title and button text.
        if(type.equals("BLOCK")) {
            tvTitle.setText(context.getString(R.string.title_add_block_phone));
            btReport.setText(context.getString(R.string.title_report_phone_block));
        } else {
            tvTitle.setText(context.getString(R.string.title_report_phone_spam));
            btReport.setText(context.getString(R.string.title_report_phone_spam));
        }
        // The button stays disabled until enableButton sees a number that passes validateMobile.
        btReport.setEnabled(false);
        btReport.setBackgroundResource(R.drawable.btn_disable);

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the trimmed field text rather than s. For example, input of two spaces
                // trims to "" and shows the empty-number error, not the invalid-number one.
                String phone = etPhone.getText().toString().trim();
                if (appUtils.validateMobile(phone)) {
                    tvVerifyPhone.setVisibility(View.GONE);
                } else {
                    tvVerifyPhone.setVisibility(View.VISIBLE);
                    if (phone.isEmpty()) {
                        tvVerifyPhone.setText(context.getString(R.string.error_phone_empty));
                    } else {
                        tvVerifyPhone.setText(context.getString(R.string.error_phone));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button state is recomputed after every edit with the same check as the error
                // label, so the two stay in step.
                enableButton();
            }
        });
    }

    @OnClick(R.id.ivContact)
    void clickContact() {
        // Cleared before leaving, so that on return onSupportVisible only applies a number set
        // while the contact screen was open.
        phone = "";
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ContactFragment.newInstance(2)));
    }

    @OnClick(R.id.btReport)
    void clickReport() {
        // The server report is only sent when a stored number for the user is non-empty; the local
        // save below runs in either case.
        if(!appPref.getPhoneNumber().isEmpty()) {
            hudLoading.show();
            // The number sent is "84" followed by the converted input. The same key is used for
            // the local lookup, so an existing record is updated instead of a second one being
            // added.
            apiMyMobifone.reportSpamPhone("84" + AppUtils.convertPhone(etPhone.getText().toString()), type);
            apiMyMobifone.setCallBack(this);
        }

        // An existing record keeps its phone and only gets a new status and time; otherwise a new
        // record is built. The time format is hours:minutes, then day/month/year.
        SpamPhone spamPhone = spamHelper.checkSpam("84" + AppUtils.convertPhone(etPhone.getText().toString()));
        if(spamPhone != null) {
            spamPhone.setStatus("BLOCK");
            spamPhone.setModifyTime(new SimpleDateFormat("HH:mm dd/MM/yyyy").format(new Date()));
        } else {
            spamPhone = new SpamPhone();
            spamPhone.setPhone("84" + AppUtils.convertPhone(etPhone.getText().toString()));
            spamPhone.setStatus("BLOCK");
            spamPhone.setModifyTime(new SimpleDateFormat("HH:mm dd/MM/yyyy").format(new Date()));
        }
        spamHelper.setSpam(spamPhone);

        Toast.makeText(_mActivity, context.getString(R.string.add_phone_spam_success), Toast.LENGTH_SHORT).show();

        // The screen is popped straight after the local save, without waiting for the server
        // callback.
        pop();

        hudLoading.dismiss();
    }

    /**
     * This uses the same trimmed validation as the watcher: a valid number gets an enabled button
     * with the btn_blue background, and anything else gets a disabled button with btn_disable.
     */
    private void enableButton() {
        if (appUtils.validateMobile(etPhone.getText().toString().trim())) {
            btReport.setEnabled(true);
            btReport.setBackgroundResource(R.drawable.btn_blue);
        } else {
            btReport.setEnabled(false);
            btReport.setBackgroundResource(R.drawable.btn_disable);
        }
    }

    @OnClick(R.id.ivBack)
    void back() {
        pop();
    }
}
