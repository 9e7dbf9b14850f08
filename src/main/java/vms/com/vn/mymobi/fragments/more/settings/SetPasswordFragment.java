package vms.com.vn.mymobi.fragments.more.settings;

import android.os.Bundle;

/**
 * Sets a login password for an account that has none: the new one twice.
 */
public class SetPasswordFragment extends ChangePasswordFragment {

    public static SetPasswordFragment newInstance() {
        SetPasswordFragment fragment = new SetPasswordFragment();
        fragment.isSetPassword = true;
        fragment.setArguments(new Bundle());
        return fragment;
    }
}
