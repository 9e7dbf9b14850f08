/*
 * Shows the raw text of a scanned QR code and offers one action on it. The text comes in through
 * newInstance, is read in onCreate and is shown in onCreateView, where the button label is chosen.
 * clickAction repeats the same test to either open the text as a link or copy it to the clipboard.
 */
package vms.com.vn.mymobi.fragments.home;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import es.dmoral.toasty.Toasty;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;

public class QRCodeResultFragment extends BaseBackFragment {
    private String result;

    @BindView(R.id.btAction)
    Button btAction;
    @BindView(R.id.tvResult)
    TextView tvResult;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    public static QRCodeResultFragment newInstance(String result) {

        Bundle args = new Bundle();
        args.putString("result", result);
        QRCodeResultFragment fragment = new QRCodeResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored once here and used by both onCreateView and clickAction.
        result = getArguments().getString("result");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_qrcode_result, container, false);
        ButterKnife.bind(this, view);
        tvTitle.setText("QR Code");
        tvResult.setText(result);
        // The prefix test is case-sensitive and also matches "https": text beginning "https" gets
        // the open-link label, while text beginning "HTTP" or plain words get the copy label.
        if (result.startsWith("http")) {
            btAction.setText(context.getString(R.string.msg_open_link));
        } else {
            btAction.setText(context.getString(R.string.ctkm_copy));
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The toolbar is pushed below the status bar by the status bar's height.
        params.setMargins(0, appUtils.getStatusBarHeight(_mActivity), 0, 0);
        toolbar.setLayoutParams(params);
        return view;
    }

    @OnClick(R.id.btAction)
    void clickAction() {
        if (result.startsWith("http")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The text is handed to whatever app handles the view intent.
            intent.setData(Uri.parse(result));
            startActivity(intent);
            // The two pops close this screen and then the screen beneath it.
            pop();
            pop();
        } else {
            ClipboardManager clipboard = (ClipboardManager) _mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            // "Qrcode" is only the clip's label; the clipboard holds the full result text.
            ClipData clip = ClipData.newPlainText("Qrcode", result);
            clipboard.setPrimaryClip(clip);
            Toasty.normal(_mActivity, "Text Copied", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.ivBack)
    void clickBack() {
        this.pop();
    }
}
