/*
 * Lets a user set a new password for a device account, identified by a typed username and the
 * device serial stored in appPref. Text watchers on the two inputs show errors as the user types,
 * and clickAccept checks the same rules again before calling apiMyMobifone.changePasswordDevice.
 * onResponse reads a JSON reply and shows a one-button dialog with either a success message or the
 * server's errorMessage. It then passes the reply on to the base class.
 */
package vms.com.vn.mymobi.fragments.more.mobifiber;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidnetworking.error.ANError;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.fragments.base.BaseMainFragment;

public class ChangePasswordMobifiberFragment extends BaseMainFragment {
    @BindView(R.id.etPasswordNew)
    TextInputLayout etPasswordNew;
    @BindView(R.id.etPassNew)
    TextInputEditText etPassNew;
    @BindView(R.id.etUsername)
    TextInputLayout etUsername;
    @BindView(R.id.etUserInput)
    TextInputEditText etUserInput;
    // 8-32 characters with a digit, a lower case, an upper case and a special character, no whitespace
    private String passwordPattern = "^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[@#$%^&+=])(?=\\S+$).{8,32}$";
    /**
     * Attaches an empty Bundle as arguments, so no values are passed in.
     */
    public static ChangePasswordMobifiberFragment newInstance() {
        Bundle args = new Bundle();

        ChangePasswordMobifiberFragment fragment = new ChangePasswordMobifiberFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_change_password_mobifiber, container, false);
        // Binding must come before initView, because the watchers are added to the bound fields,
        // which are null until this call.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // These watchers only set the error text under each field; clickAccept checks the fields
        // again before sending.
        etPassNew.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                // An empty field gets its own message before the pattern test, which would also
                // reject it.
                if (sequence.length() == 0) {
                    etPasswordNew.setError("Mật khẩu mới không được để trống");
                } else {
                    // matches tests the whole text against the pattern. "Abcdef1@" passes,
                    // "Abcdef1!" fails because only @#$%^&+= count as special characters, and "Abc
                    // def1@" fails on the space.
                    if (!sequence.toString().matches(passwordPattern)) {
                        etPasswordNew.setError("Mật khẩu mới phải chứa 8 ký tự, tối đa 32 ký tự, gồm ít nhất 1 ký tự thường, ký tự hoa, ký tự số và ký tự đặc biệt (@,#,$ …)");
                    } else {
                        // Passing null clears the error once the text is valid.
                        etPasswordNew.setError(null);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etUserInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                // Only emptiness is checked here, so any non-empty username clears the error.
                if (sequence.length() == 0) {
                    etUsername.setError("Mật khẩu mới không được để trống");
                } else {
                    etUsername.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onResponse(JSONObject response, String type) {
        try {
            // A reply carrying an "errors" object shows no dialog and goes straight to the base
            // handler.
            JSONObject errors = response.optJSONObject("errors");
            if (errors == null) {
                // The payload is nested as data.data. If the outer data object is absent, the call
                // on null throws, the catch below only prints the trace, and no dialog appears.
                JSONObject data = response.optJSONObject("data").optJSONObject("data");
                // An errorCode of 200 inside the payload, not the HTTP status, marks success.
                if (data.optInt("errorCode") == 200) {
                    // The fragment is popped before the dialog is built, and the dialog is created
                    // on _mActivity rather than on this fragment's views.
                    pop();
                    Dialog dialog = new Dialog(_mActivity);
                    // requestFeature has to be called before setContentView, or Android throws.
                    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_confirm);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // The dialog is not cancelable, so only btConfirm closes it; btCancel is
                    // hidden below to leave a single button.
                    dialog.setCancelable(false);
                    ((TextView) dialog.findViewById(R.id.tvTitleHeader)).setText("Thông báo");
                    ((TextView) dialog.findViewById(R.id.tvMessage)).setText("Thay đổi mật khẩu thành công");
                    dialog.findViewById(R.id.btConfirm).setOnClickListener(v1 -> {
                        dialog.dismiss();
                    });
                    dialog.findViewById(R.id.btCancel).setVisibility(View.GONE);
                    dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                    dialog.show();
                } else {
                    // The failure branch does not pop, so the fragment stays open and the user can
                    // try again.
                    Dialog dialog = new Dialog(_mActivity);
                    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_confirm);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setCancelable(false);
                    ((TextView) dialog.findViewById(R.id.tvTitleHeader)).setText("Thông báo");
                    ((TextView) dialog.findViewById(R.id.tvMessage)).setText(data.optString("errorMessage"));
                    dialog.findViewById(R.id.btConfirm).setOnClickListener(v1 -> {
                        dialog.dismiss();
                    });
                    dialog.findViewById(R.id.btCancel).setVisibility(View.GONE);
                    dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                    dialog.show();
                }
            }
        } catch (Exception ex) {
            // Any exception during parsing or dialog setup is only printed, and execution
            // continues to the base handler.
            ex.printStackTrace();
        }
        // The base handler runs for every reply, after any dialog has been shown.
        super.onResponse(response, type);
    }

    @Override
    public void onError(ANError anError, String type) {
        super.onError(anError, type);
    }

    /**
     * The drawer-menu icon acts as a back button and pops this fragment.
     */
    @OnClick(R.id.ivDrawerMenu)
    public void clickBack(View view) {
        pop();
    }

    @OnClick(R.id.btAccept)
    public void clickAccept(View view) {
        // The username is trimmed but the password is not; a password with spaces fails the
        // pattern's no-whitespace rule instead.
        String username = etUserInput.getText().toString().trim();
        String newPass = etPassNew.getText().toString();
        // Checks stop at the first failure, so while the username is empty this click does not
        // flag a bad password.
        if (username.isEmpty()) {
            etUsername.setError("Mật khẩu mới không được để trống");
            return;
        }
        if (!newPass.matches(passwordPattern)) {
            etPasswordNew.setError("Mật khẩu mới phải chứa 8 ký tự, tối đa 32 ký tự, gồm ít nhất 1 ký tự thường, ký tự hoa, ký tự số và ký tự đặc biệt (@,#,$ …)");
            return;
        }
        // Sends the serial stored under "serialDevice" together with the username and new
        // password; nothing here waits for the reply.
        apiMyMobifone.changePasswordDevice(appPref.getString("serialDevice"),username, newPass);
    }
}
