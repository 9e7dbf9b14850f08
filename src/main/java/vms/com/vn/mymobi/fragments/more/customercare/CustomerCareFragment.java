/*
 * Builds the customer-support menu. It sets the labels, shows or hides rows based on SIM profile,
 * login state and a JSON feature config in preferences, then routes each row click to a fragment,
 * an activity, a phone call or a network request. Most rows open screens by posting
 * StartFragmentEvent on the activity-scoped event bus. The configurable feature row either opens
 * its URL directly, or first requests a checksum; onResponse then opens WebviewFragment with the
 * returned link and the title saved in titleWebSSO. clickSurvey sets a static flag that
 * onSupportVisible checks, and may pop this screen when it becomes visible again.
 */
package vms.com.vn.mymobi.fragments.more.customercare;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.permission.AndPermission;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.ChatbotActivity;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.fragments.home.WebviewFragment;
import vms.com.vn.mymobi.fragments.more.FaqFragment;
import vms.com.vn.mymobi.fragments.more.customercare.survey.SurveyFragment;
import vms.com.vn.mymobi.utils.AppUtils;

public class CustomerCareFragment extends BaseBackFragment {

    @BindView(R.id.tvFeedBack) TextView tvFeedBack;
    @BindView(R.id.tvReportBugs) TextView tvReportBugs;
    @BindView(R.id.tvContact) TextView tvContact;
    @BindView(R.id.tvTitle) TextView tvTitle;
    @BindView(R.id.tvTicket) TextView tvTicket;
    @BindView(R.id.tvShare) TextView tvShare;
    @BindView(R.id.tvFaq) TextView tvFaq;
    @BindView(R.id.tvSurvey) TextView tvSurvey;
    @BindView(R.id.tvSpeedTest) TextView tvSpeedTest;
    @BindView(R.id.tvCallVideo) TextView tvCallVideo;
    @BindView(R.id.rlFeature) RelativeLayout rlFeature;
    @BindView(R.id.tvFeature) TextView tvFeature;
    @BindView(R.id.ivFeature) ImageView ivFeature;
    @BindView(R.id.rlFeedback) RelativeLayout rlFeedback;
    @BindView(R.id.rlSurvey) RelativeLayout rlSurvey;
    @BindView(R.id.rlCallVideo) RelativeLayout rlCallVideo;
    @BindView(R.id.rlTicket) RelativeLayout rlTicket;
    @BindView(R.id.rlContact) RelativeLayout rlContact;
    @BindView(R.id.toolbar) Toolbar toolbar;
    /**
     * Holds the feature title between the feature-row click and the SSO link response. It stays
     * empty until a logged-in user taps a feature that has a partner_id.
     */
    private String titleWebSSO = "";


    public static CustomerCareFragment newInstance() {
        Bundle args = new Bundle();
        CustomerCareFragment fragment = new CustomerCareFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup
            container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_customer_care, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, appUtils.getStatusBarHeight(_mActivity), 0, 0);
        toolbar.setLayoutParams(params);

        tvTitle.setText(context.getString(R.string.more_support));
        tvFeedBack.setText(context.getString(R.string.customer_feedback));
        tvContact.setText(context.getString(R.string.customer_contact));
        tvReportBugs.setText(context.getString(R.string.customer_report));
        tvTicket.setText(context.getString(R.string.event_ticket));
        tvShare.setText(context.getString(R.string.share_with_mobi));
        tvFaq.setText(context.getString(R.string.more_faq));
        tvCallVideo.setText(context.getString(R.string.stringee_call));
        tvSpeedTest.setText(context.getString(R.string.speedtest_title));
        tvSurvey.setText(context.getString(R.string.survey_evaluation));
        // Because && binds tighter than ||, contact is hidden when the tablet flag is set, or when
        // the profile contains the SIM type and that type is non-empty. The isEmpty check matters,
        // because contains("") is true for any string.
        if(appPref.getIsTabletFc() || appPref.getFcProfile().contains(appPref.getTypeSim())&&!appPref.getTypeSim().isEmpty()) {
            rlContact.setVisibility(View.GONE);
        }
        // This runs after the previous check, so an empty phone number forces the contact row back
        // to visible. It also hides feedback, survey and ticket.
        if(appPref.getPhoneNumber().isEmpty()) {
            rlContact.setVisibility(View.VISIBLE);
            rlFeedback.setVisibility(View.GONE);
            rlSurvey.setVisibility(View.GONE);
            rlTicket.setVisibility(View.GONE);
        }
        try {
            // The feature config is a JSON string with enable, icon, title, url and optional
            // partner_id. Only an enable value of exactly "1" shows the row. Any other value
            // leaves the row at the visibility set in its layout. A parse error is logged and the
            // remaining setup continues.
            if (TextUtils.isEmpty(appPref.getString("cskh_custom_feature_info"))) {
                rlFeature.setVisibility(View.GONE);
            } else {
                JSONObject object = new JSONObject(appPref.getString("cskh_custom_feature_info"));
                if (object.optString("enable").equals("1")) {
                    rlFeature.setVisibility(View.VISIBLE);
                    Glide.with(_mActivity).load(object.optString("icon")).into(ivFeature);
                    tvFeature.setText(object.optString("title"));
                    rlFeature.setOnClickListener(view -> {
                        // Login is checked at click time, not at setup. A logged-in user with a
                        // partner_id goes through the checksum request, and anyone else opens the
                        // config URL directly.
                        if (!appPref.getPhoneNumber().isEmpty() && object.has("partner_id")) {
                            titleWebSSO = object.optString("title");
                            hudLoading.show();
                            apiMyMobifone.getChecksum(object.optString("partner_id"));
                        } else {
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(WebviewFragment.newInstance(object.optString("title"), object.optString("url"))));
                        }
                    });

                }

            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
        // The video-call row is always hidden here, and its click handler does nothing.
        rlCallVideo.setVisibility(View.GONE);
    }

    @OnClick(R.id.rlFeedback)
    public void clickFeedback() {
        appUtils.logEvent(_mActivity, "customersupport_feedback", null);
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(FeedbackFragment.newInstance()));
    }

    @OnClick(R.id.rlContact)
    public void clickContact(View view) {
        appUtils.logEvent(_mActivity, "customersupport_contact", null);
        // CALL_PHONE is requested at runtime, and the call starts only once it is granted.
        // ACTION_CALL places the call without stopping at the dialer.
        AndPermission.with(this).runtime().permission("android.permission.CALL_PHONE").onGranted(permissions -> {
            startActivity(new
                    Intent(Intent.ACTION_CALL, Uri.parse("tel:18000000")));
        }).start();
    }

    @OnClick(R.id.rlCallVideo)
    public void clickCallVideo() {
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Pops only after clickSurvey has set isFocusVoucher and one of the two voucher flags is
        // true.
        if (AppUtils.isFocusVoucher && (appPref.getIsVoucher() || AppUtils.isVoucher)) {
            pop();
        }
    }

    @Override
    public void onResponse(JSONObject response, String url) {
        super.onResponse(response, url);

        // The loading indicator is dismissed before parsing. If the response has an errors array,
        // the first error's message is shown. Otherwise the URL decides what to do, and only the
        // SSO link response is handled.
        hudLoading.dismiss();
        try {
            JSONArray array = response.optJSONArray("errors");
            if (array != null) {
                Toast.makeText(_mActivity, array.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
            } else {
                switch (url) {
                    case "https://api.carrier.example/api/sso/get-link-webview":
                        // The link in data opens under the title saved when the feature row was
                        // clicked.
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(WebviewFragment.newInstance(titleWebSSO, response.optString("data"))));
                        break;
                }
            }
        } catch (Exception e) {

        }
    }

    @OnClick(R.id.rlSurvey)
    public void clickSurvey() {
        // The flag is set before the survey starts, so the check in onSupportVisible sees it when
        // this screen becomes visible again.
        AppUtils.isFocusVoucher = true;
        startActivity(new Intent(_mActivity, SurveyFragment.class));
    }

    @OnClick(R.id.rlFaq)
    public void clickFaq() {
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(FaqFragment.newInstance()));
    }

    @OnClick(R.id.rlShare)
    public void clickShare() {
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ShareWithMobifoneFragment.newInstance()));
    }

    @OnClick(R.id.rlReportBugs)
    public void clickReportBugs(View view) {
        appUtils.logEvent(_mActivity, "customersupport_bugreport", null);
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ReportBugsFragment.newInstance()));
    }


    @OnClick(R.id.rlChatbot)
    public void clickChatbot(View view) {
        startActivity(new Intent(_mActivity, ChatbotActivity.class));
    }

    @OnClick(R.id.rlTicket)
    public void clickTicket(View view) {
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ListTicketFragment.newInstance()));
    }

    @OnClick(R.id.rlSpeedTest)
    public void clickSpeedTest() {
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(InfoSpeedTestFragment.newInstance()));
    }


    @OnClick(R.id.ivBack)
    public void clickBack(View view) { pop(); }
}
