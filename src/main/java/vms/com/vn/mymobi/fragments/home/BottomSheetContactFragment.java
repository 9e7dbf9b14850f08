/*
 * Bottom sheet that lists the given contacts in a RecyclerView. A tap strips the contact's phone
 * down to digits, passes it to the OnContactSelected callback and dismisses the sheet. newInstance
 * sets the list, activity and callback directly on fields, not in the arguments, so they live only
 * in this instance.
 */
package vms.com.vn.mymobi.fragments.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.ContactAdapter;
import vms.com.vn.mymobi.entity.Contact;
import vms.com.vn.mymobi.utils.AppPref;

/**
 * Picks a phone number from the contacts that the caller has read.
 */
public class BottomSheetContactFragment extends BottomSheetDialogFragment {
    private List<Contact> listContact;
    private Activity activity;
    private OnContactSelected onContactSelected;

    public static BottomSheetContactFragment newInstance(List<Contact> listContact, Activity activity, AppPref appPref, OnContactSelected onContactSelected) {
        BottomSheetContactFragment fragment = new BottomSheetContactFragment();
        fragment.listContact = listContact;
        fragment.activity = activity;
        fragment.onContactSelected = onContactSelected;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom_sheet_number, container, false);
        RecyclerView rvNumber = view.findViewById(R.id.rvNumber);
        ContactAdapter adapter = new ContactAdapter(activity, listContact, 0);
        adapter.setOnClickItemListener(contact -> {
            // Every non-digit is removed, so "+84 912-345" becomes "84912345". The callback gets
            // digits only, or an empty string if the phone had none.
            onContactSelected.onSelected(contact.getPhone().replaceAll("[^0-9]", ""));
            // The sheet closes only after the number has been handed to the callback.
            dismiss();
        });
        rvNumber.setLayoutManager(new LinearLayoutManager(activity));
        rvNumber.setAdapter(adapter);
        return view;
    }

    /**
     * The caller implements this to receive the digit-only number.
     */
    public interface OnContactSelected {
        void onSelected(String phone);
    }
}
