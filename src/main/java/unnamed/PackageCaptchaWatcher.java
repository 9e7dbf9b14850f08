package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import vms.com.vn.mymobi.R;

/**
 * The sum check of the package confirm dialog: the confirm button is enabled only while the
 * field holds first + second.
 */
public class PackageCaptchaWatcher implements TextWatcher {
    private final EditText etResult;
    private final int first;
    private final int second;
    private final Button btConfirm;

    public PackageCaptchaWatcher(Object host, EditText etResult, int first, int second, Button btConfirm) {
        this.etResult = etResult;
        this.first = first;
        this.second = second;
        this.btConfirm = btConfirm;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            int result = Integer.parseInt(etResult.getText().toString().trim());
            boolean right = first + second == result;
            btConfirm.setBackgroundResource(right ? R.drawable.btn_blue : R.drawable.btn_disable);
            btConfirm.setEnabled(right);
        } catch (NumberFormatException ignored) {
            // not a number yet: the button stays as it was
        }
    }
}
