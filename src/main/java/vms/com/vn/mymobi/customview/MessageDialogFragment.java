/*
 * Shows a one-button alert built from a title and message kept in the fragment arguments, and
 * calls a listener when OK is pressed. newInstance puts the texts in the arguments and the
 * listener in a field. onCreateDialog reads them back when the dialog is built, and if the field
 * is empty it takes the listener from the parent fragment or activity.
 */
package vms.com.vn.mymobi.customview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/** A dialog with a title, a message and an OK button that tells its listener. */
public class MessageDialogFragment extends DialogFragment {

    public interface MessageDialogListener {
        void onDialogPositiveClick(DialogFragment dialog);
    }

    private String title;
    private String message;
    private MessageDialogListener listener;

    public static MessageDialogFragment newInstance(String title, String message, MessageDialogListener listener) {
        MessageDialogFragment fragment = new MessageDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without arguments, title and message stay null and the dialog shows neither.
        Bundle args = getArguments();
        if (args != null) {
            title = args.getString("title");
            message = args.getString("message");
        }
        // The field is empty when the fragment was made without newInstance, or when the framework
        // recreated it, since arguments are restored but fields are not. The parent fragment is
        // preferred over the activity.
        if (listener == null) {
            if (getParentFragment() instanceof MessageDialogListener) {
                listener = (MessageDialogListener) getParentFragment();
            } else if (getActivity() instanceof MessageDialogListener) {
                listener = (MessageDialogListener) getActivity();
            }
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (listener != null) {
                        listener.onDialogPositiveClick(MessageDialogFragment.this);
                    }
                })
                .create();
    }
}
