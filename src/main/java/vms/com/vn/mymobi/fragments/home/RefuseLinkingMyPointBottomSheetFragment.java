/*
 * Bottom sheet with fixed text and one button that closes it; it takes no arguments.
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
 * Tells the user that the MyPoint account link was refused, so the voucher cannot be taken.
 */
public class RefuseLinkingMyPointBottomSheetFragment extends BottomSheetDialogFragment {

    public static RefuseLinkingMyPointBottomSheetFragment newInstance() {
        return new RefuseLinkingMyPointBottomSheetFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // It reuses the layout of FragmentNotificationErrorBottomSheet, but fills tvContent from a
        // string resource instead of an argument.
        View view = inflater.inflate(R.layout.fragment_notification_error_bottom_sheet, container, false);
        ((TextView) view.findViewById(R.id.tvContent)).setText(getString(R.string.text_refuse_linking_mypoint));
        // Confirm only dismisses the sheet.
        view.findViewById(R.id.btConfirm).setOnClickListener(v -> dismiss());
        return view;
    }
}
