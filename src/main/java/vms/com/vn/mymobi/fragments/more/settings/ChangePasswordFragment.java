/*
 * Serves both changing and setting the login password through isSetPassword, which the subclass's
 * factory sets before the view exists. onCreateView adapts a layout that also carries PIN views,
 * hiding those and, in set mode, the old-password field. clickAccept validates the fields, sends
 * changePassword or setPassword and registers this fragment as the callback; onResponse then
 * closes the screen on success.
 */
package vms.com.vn.mymobi.fragments.more.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

import es.dmoral.toasty.Toasty;
import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.utils.AppUtils;

/**
 * Changes the login password: the old one, then the new one twice (fragment_change_pass).
 * SetPasswordFragment uses it without the old password.
 */
public class ChangePasswordFragment extends BaseBackFragment {
    /**
     * Read only in onCreateView and clickAccept, so it must be set before the view is created.
     */
    protected boolean isSetPassword = false;
    private EditText etPasswordOld;
    private EditText etPassword;
    private EditText etConfirmPass;

    public static ChangePasswordFragment newInstance() {
        ChangePasswordFragment fragment = new ChangePasswordFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_pass, container, false);
        // A top margin equal to the status bar height pushes the toolbar below the status bar.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, AppUtils.getStatusBarHeight(_mActivity), 0, 0);
        view.findViewById(R.id.toolbar).setLayoutParams(lp);
        etPasswordOld = view.findViewById(R.id.etPasswordOld);
        etPassword = view.findViewById(R.id.etPassword);
        etConfirmPass = view.findViewById(R.id.etConfirmPass);
        ((TextView) view.findViewById(R.id.tvTitle)).setText(context.getString(isSetPassword ? R.string.settings_set_pass : R.string.settings_change_pass));
        etPasswordOld.setVisibility(isSetPassword ? View.GONE : View.VISIBLE);
        etPassword.setHint(context.getString(R.string.password));
        // These views belong to the PIN form that shares this layout.
        view.findViewById(R.id.tvNotePin).setVisibility(View.GONE);
        view.findViewById(R.id.tvPinLabel).setVisibility(View.GONE);
        view.findViewById(R.id.tvConfirmPinLabel).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.btAccept)).setText(context.getString(R.string.confirm));
        view.findViewById(R.id.btAccept).setOnClickListener(v -> clickAccept());
        view.findViewById(R.id.ivBack).setOnClickListener(v -> pop());
        return view;
    }

    void clickAccept() {
        // Both fields are trimmed, so "  abc1  " is checked and sent as "abc1"; the confirmation
        // is trimmed too before the comparison.
        String oldPass = etPasswordOld.getText().toString().trim();
        String pass = etPassword.getText().toString().trim();
        // The old password counts only in change mode, and the new one must pass both AppUtils
        // checks; every failure here shows the same message, before the match with the
        // confirmation is tested.
        if ((!isSetPassword && oldPass.isEmpty()) || !appUtils.checkValidPassword(pass) || !appUtils.isValidPassword(pass)) {
            Toasty.normal(_mActivity, context.getString(R.string.msg_valid_pass), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!pass.equals(etConfirmPass.getText().toString().trim())) {
            Toasty.normal(_mActivity, context.getString(R.string.msg_confirm_pass_error), Toast.LENGTH_SHORT).show();
            return;
        }
        appUtils.showHideKeyboard(_mActivity, 0);
        hudLoading.show();
        // Set mode sends only the new password to the set endpoint; change mode sends old and new
        // together.
        if (isSetPassword) {
            apiMyMobifone.setPassword(pass);
        } else {
            apiMyMobifone.changePassword(oldPass, pass);
        }
        // Setting the callback after the request still works: send reads callBack only when the
        // answer arrives on the main thread, after this method has returned.
        apiMyMobifone.setCallBack(this);
    }

    @Override
    public void onResponse(JSONObject response, String url) {
        super.onResponse(response, url);
        hudLoading.dismiss();
        JSONArray errors = response.optJSONArray("errors");
        if (errors != null) {
            Toasty.normal(_mActivity, errors.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
        } else if (response.optBoolean("data")) {
            appPref.setHasPass(1);
            Toasty.normal(_mActivity, context.getString(R.string.login_set_password_success), Toast.LENGTH_SHORT).show();
            pop();
        }
    }
}
