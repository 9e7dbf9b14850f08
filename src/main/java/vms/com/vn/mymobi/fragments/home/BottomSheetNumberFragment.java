/*
 * Bottom sheet over the account's numbers, built by AddPhoneV4Adapter. A tap stores that number in
 * AppPref as the number in use, together with its type. The caller is told through
 * onNumberSelected only when the number differs from the one already stored. The delete action
 * closes the sheet and passes the phone to onNumberDelete, which leaves the deletion itself to the
 * caller. The list, activity, AppPref and callback are fields set by newInstance.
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
import vms.com.vn.mymobi.adapters.AddPhoneV4Adapter;
import vms.com.vn.mymobi.entity.Phone;
import vms.com.vn.mymobi.utils.AppPref;

/**
 * Lists the numbers of the account: tapping one makes it the number in use, its more icon asks to
 * delete it.
 */
public class BottomSheetNumberFragment extends BottomSheetDialogFragment {
    private List<Phone> listPhone;
    private Activity activity;
    private AppPref appPref;
    private OnNumberSelected onNumberSelected;

    public static BottomSheetNumberFragment newInstance(List<Phone> listPhone, Activity activity, AppPref appPref, OnNumberSelected onNumberSelected) {
        BottomSheetNumberFragment fragment = new BottomSheetNumberFragment();
        fragment.listPhone = listPhone;
        fragment.activity = activity;
        fragment.appPref = appPref;
        fragment.onNumberSelected = onNumberSelected;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom_sheet_number, container, false);
        RecyclerView rvNumber = view.findViewById(R.id.rvNumber);
        AddPhoneV4Adapter adapter = new AddPhoneV4Adapter(activity, listPhone, appPref);
        adapter.setOnClickItemListener(new AddPhoneV4Adapter.OnClickItemListener() {
            @Override
            public void onClick(Phone phone) {
                // Numbers are compared and stored with a leading zero: "912345678" becomes
                // "0912345678", while "0912345678" is kept as it is.
                String number = phone.getPhone().startsWith("0") ? phone.getPhone() : "0" + phone.getPhone();
                // Picking the number already in use writes nothing and fires no callback.
                if (!number.equals(appPref.getPhoneNumber())) {
                    appPref.setPhoneNumber(number);
                    appPref.setTypePhone(phone.getType());
                    onNumberSelected.onNumberSelected();
                }
                // The sheet closes on every tap, whether or not the number changed.
                dismiss();
            }

            @Override
            public void deletePhone(Phone phone) {
                // The sheet closes first; the caller then receives the phone and decides how to
                // delete it.
                dismiss();
                onNumberSelected.onNumberDelete(phone);
            }
        });
        rvNumber.setLayoutManager(new LinearLayoutManager(activity));
        rvNumber.setAdapter(adapter);
        return view;
    }

    /**
     * The caller implements this: one method for a change of the number in use, one for a delete
     * request.
     */
    public interface OnNumberSelected {
        void onNumberSelected();

        void onNumberDelete(Phone phone);
    }
}
