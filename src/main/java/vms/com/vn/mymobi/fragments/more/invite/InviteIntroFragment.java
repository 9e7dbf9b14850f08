/*
 * Shows the invite-a-friend screen: it sets the fixed texts, asks the API for the share link, and
 * lets the user copy or share that link. It may also show a panel where the user enters a phone
 * number to confirm an invite. Whether that panel appears depends on the integer stored under
 * "status_invite" in appPref; closing the panel or a successful invite raises the value so the
 * panel stays hidden afterwards. Both requests go through the shared apiMyMobifone object with
 * this fragment as the callback, so onResponse tells the replies apart by their URL.
 */
package vms.com.vn.mymobi.fragments.more.invite;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ShareCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidnetworking.error.ANError;
import com.orhanobut.logger.Logger;

import es.dmoral.toasty.Toasty;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;

public class InviteIntroFragment extends BaseBackFragment {

    @BindView(R.id.tvLinkShare)
    TextView tvLinkShare;
    @BindView(R.id.tvTitleLinkInvite)
    TextView tvTitleLinkInvite;
    @BindView(R.id.tvTitleStep)
    TextView tvTitleStep;
    @BindView(R.id.tvCopy)
    TextView tvCopy;
    @BindView(R.id.tvContentStep1)
    TextView tvContentStep1;
    @BindView(R.id.tvContentStep2)
    TextView tvContentStep2;
    @BindView(R.id.tvContentStep3)
    TextView tvContentStep3;
    @BindView(R.id.btShare)
    Button btShare;
    @BindView(R.id.rlConfirmInvite)
    RelativeLayout rlConfirmInvite;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.btConfirm)
    Button btConfirm;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    public static InviteIntroFragment newInstance() {
        Bundle args = new Bundle();
        InviteIntroFragment fragment = new InviteIntroFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_intro_invite_friend, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        apiMyMobifone.getLinkShareFriend();
        apiMyMobifone.setCallBack(this);
    }

    private void initView() {
        tvTitleLinkInvite.setText(context.getString(R.string.ctkm_title_link_invite));
        tvTitleStep.setText(context.getString(R.string.ctkm_title_step_invite));
        tvCopy.setText(context.getString(R.string.ctkm_copy));
        tvContentStep1.setText(context.getString(R.string.ctkm_step_1));
        tvContentStep2.setText(context.getString(R.string.ctkm_step_2));
        tvContentStep3.setText(context.getString(R.string.ctkm_step_3));
        btShare.setText(context.getString(R.string.ctkm_share_link));
        btConfirm.setText(context.getString(R.string.confirm));

        // The invite prompt is shown until the invite succeeds (2) or the prompt is closed (3)
        if (appPref.getInt("status_invite", 0) < 2) {
            tvTitle.setText(context.getString(R.string.title_invite_friend));
            etPhone.setHint(context.getString(R.string.hint_enter_phone_invite));
            btConfirm.setText(context.getString(R.string.confirm));

            rlConfirmInvite.setVisibility(View.VISIBLE);
            // The confirm button starts disabled and grey, and only the watcher below can enable
            // it, so an empty field can never be submitted.
            btConfirm.setEnabled(false);
            btConfirm.setBackgroundResource(R.drawable.btn_disable);
            etPhone.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The whole trimmed field is checked again after every edit, so deleting one
                    // digit from a valid number disables the button again.
                    if (appUtils.validateMobile(etPhone.getText().toString().trim())) {
                        btConfirm.setEnabled(true);
                        btConfirm.setBackgroundResource(R.drawable.btn_blue);
                    } else {
                        btConfirm.setEnabled(false);
                        btConfirm.setBackgroundResource(R.drawable.btn_disable);
                    }
                }
            });
        }
    }

    @OnClick(R.id.ivClose)
    void clickClose() {
        // Storing 3 keeps the panel from being set up again the next time initView runs.
        rlConfirmInvite.setVisibility(View.GONE);
        appPref.setInt("status_invite", 3);
    }

    @OnClick(R.id.btConfirm)
    void clickConfirm() {
        // The loader shown here is dismissed in onResponse. The callback is registered again
        // because the same api object also serves the link request.
        appUtils.showHideKeyboard(_mActivity, 0);
        hudLoading.show();
        apiMyMobifone.responseInviteFriend(etPhone.getText().toString().trim());
        apiMyMobifone.setCallBack(this);
    }

    @OnClick(R.id.tvCopy)
    public void clickCopy() {
        ClipboardManager clipboard = (ClipboardManager) _mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is the localized link title. The copied text is whatever tvLinkShare
        // currently shows, which is the layout's own text until the link response has arrived.
        ClipData clip = ClipData.newPlainText(context.getString(R.string.ctkm_title_link_invite), tvLinkShare.getText().toString());
        clipboard.setPrimaryClip(clip);
        Toasty.normal(_mActivity, "Text Copied", Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.btShare)
    public void clickShare() {
        // Opens the system share chooser with the current link as plain text. The chooser title is
        // a fixed string rather than a resource.
        ShareCompat.IntentBuilder.from(_mActivity)
                .setType("text/plain")
                .setChooserTitle("Cài đặt NovaTel ngay - tiện ích thật hay: ")
                .setText(tvLinkShare.getText().toString())
                .startChooser();
    }

    @Override
    public void onResponse(JSONObject response, String url) {
        super.onResponse(response, url);
        hudLoading.dismiss();
        // Both requests report back to this one callback, so the URL decides which branch runs;
        // any other URL only dismisses the loader.
        switch (url) {
            case "https://api.carrier.example/api/ctkm/responseinvitefriend":
                // When the server reports errors, the first error's message is shown and the
                // stored invite status is left unchanged.
                JSONArray errorArray = response.optJSONArray("errors");
                if (errorArray != null) {
                    Toasty.normal(_mActivity, errorArray.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                } else {
                    if (response.optJSONArray("errors") == null && !(response.optBoolean("data"))) {
                        // Storing 2 means initView will not show the confirm panel again.
                        appPref.setInt("status_invite", 2);
                        rlConfirmInvite.setVisibility(View.GONE);
                        Toasty.normal(_mActivity, context.getString(R.string.invite_msg_success), Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case "https://api.carrier.example/api/ctkm/getlinkshare":
                // The link text is replaced only when "data" is non-empty, so an empty reply keeps
                // whatever the view already shows.
                if (response.optString("data") != null && !response.optString("data").isEmpty()) {
                    tvLinkShare.setText(response.optString("data"));
                }
                break;
        }
    }

    @Override
    public void onError(ANError anError, String url) {
        super.onError(anError, url);
        Logger.e(anError.getErrorDetail());
    }
}
