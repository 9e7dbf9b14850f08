/*
 * Sends a free-text fault description. clickSend checks the trimmed text locally, hides the
 * keyboard, shows the HUD and calls reportBugs, and onResponse reports the outcome. A server error
 * keeps the screen open with the first error message so the text can be edited and sent again. A
 * success shows a confirmation and pops back.
 */
package vms.com.vn.mymobi.fragments.more.customercare;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import org.json.JSONArray;
import org.json.JSONObject;

import es.dmoral.toasty.Toasty;
import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;

/**
 * Sends a description of a fault in the app (buglog/report).
 */
public class ReportBugsFragment extends BaseBackFragment {

    private Toolbar toolbar;
    private TextView tvTitle;
    private EditText etContent;
    private Button btAccept;

    public static ReportBugsFragment newInstance() {
        Bundle args = new Bundle();
        ReportBugsFragment fragment = new ReportBugsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_bugs, container, false);
        toolbar = view.findViewById(R.id.toolbar);
        tvTitle = view.findViewById(R.id.tvTitle);
        etContent = view.findViewById(R.id.etContent);
        btAccept = view.findViewById(R.id.btAccept);
        view.findViewById(R.id.btAccept).setOnClickListener(v -> clickSend());
        view.findViewById(R.id.ivBack).setOnClickListener(v -> clickBack());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, appUtils.getStatusBarHeight(_mActivity), 0, 0);
        toolbar.setLayoutParams(params);
        tvTitle.setText(context.getString(R.string.customer_report));
        etContent.setHint(context.getString(R.string.hint_content));
        btAccept.setText(context.getString(R.string.send));
        return view;
    }

    public void clickSend() {
        // The text is trimmed first, so input made only of spaces or newlines counts as empty; it
        // is rejected with the toast and nothing is sent.
        String content = etContent.getText().toString().trim();
        if (content.isEmpty()) {
            Toasty.normal(_mActivity, context.getString(R.string.report_bugs_empty), Toast.LENGTH_SHORT).show();
            return;
        }
        // The keyboard is dealt with before the HUD covers the screen. The 0 flag is interpreted
        // by appUtils.
        appUtils.showHideKeyboard(_mActivity, 0);
        hudLoading.show();
        apiMyMobifone.reportBugs(content);
    }

    public void clickBack() {
        pop();
    }

    @Override
    public void onResponse(JSONObject response, String url) {
        super.onResponse(response, url);
        // Failure is decided by the presence of an errors array in the body.
        JSONArray errors = response.optJSONArray("errors");
        if (errors != null) {
            // Only the first error entry's message is shown, and the typed text is kept.
            Toasty.normal(_mActivity, errors.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
        } else {
            Toasty.normal(_mActivity, context.getString(R.string.report_bugs_sent), Toast.LENGTH_SHORT).show();
            // The screen is left, and the typed text discarded, only after the server has accepted
            // the report.
            pop();
        }
    }
}
