/*
 * Bottom sheet that puts a message into tvContent and closes when btConfirm is tapped.
 */
package vms.com.vn.mymobi.fragments.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import vms.com.vn.mymobi.R;

/**
 * Shows the server's message when the subscriber's details cannot be looked up.
 */
public class FragmentNotificationErrorBottomSheet extends BottomSheetDialogFragment {

    /**
     * The message travels in the arguments bundle, so it survives the system recreating the sheet;
     * a null message shows as empty text.
     */
    public static FragmentNotificationErrorBottomSheet newInstance(String message) {
        Bundle args = new Bundle();
        args.putString("message", message);
        FragmentNotificationErrorBottomSheet fragment = new FragmentNotificationErrorBottomSheet();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification_error_bottom_sheet, container, false);
        ((TextView) view.findViewById(R.id.tvContent)).setText(getArguments().getString("message"));
        // Confirm only dismisses the sheet; no result is sent back.
        view.findViewById(R.id.btConfirm).setOnClickListener(v -> dismiss());
        return view;
    }
}
