package vms.com.vn.mymobi.fragments.pack;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import vms.com.vn.mymobi.R;

/**
 * Enables the confirm button only while val$etResult holds the sum of val$first and val$second.
 */
class PackageFragment$21 implements TextWatcher {
    final PackageFragment this$0;
    final Button val$btConfirm;
    final EditText val$etResult;
    final int val$first;
    final int val$second;

    PackageFragment$21(PackageFragment this$0, EditText editText, int i, int i2, Button button) {
        this.this$0 = this$0;
        this.val$etResult = editText;
        this.val$first = i;
        this.val$second = i2;
        this.val$btConfirm = button;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable s) {
        try {
            // This reads the field, not s, and trims surrounding spaces. Empty or non-numeric text
            // throws and is caught, and the button is left as it was.
            int result = Integer.parseInt(this.val$etResult.getText().toString().trim());
            if (this.val$first + this.val$second == result) {
                PackageFragment packageFragment = this.this$0;
                // For example, 3 and 4 with " 7 " typed stores "3 + 4 = 7".
                packageFragment.textConfirm = this.val$first + " + " + this.val$second + " = " + result;
                this.val$btConfirm.setBackgroundResource(R.drawable.btn_blue);
                this.val$btConfirm.setEnabled(true);
                return;
            }
            this.val$btConfirm.setBackgroundResource(R.drawable.btn_disable);
            this.val$btConfirm.setEnabled(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
