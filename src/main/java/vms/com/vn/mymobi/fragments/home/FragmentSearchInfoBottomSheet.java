/*
 * Bottom sheet that takes an ID number and sends it with searchInfoCSDLQG on the ApiMyMobifone
 * client the caller passes in. It then receives the reply itself as that client's callback. A
 * reply with an errors array keeps the sheet open and shows the first error's message in tvError.
 * Any other reply passes its data object to PhoneInformationFragment.updateInfo and closes the
 * sheet. The caller's HUD is shown before the request and dismissed on every outcome.
 */
package vms.com.vn.mymobi.fragments.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.androidnetworking.error.ANError;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.customview.loading.KProgressHUD;
import vms.com.vn.mymobi.network.ApiMyMobifone;

/**
 * Asks for the ID (or business licence) number of the subscriber, checks it with the server and
 * hands the details it unlocks to PhoneInformationFragment.
 */
public class FragmentSearchInfoBottomSheet extends BottomSheetDialogFragment implements ApiMyMobifone.CallBack {
    private PhoneInformationFragment phoneInformationFragment;
    private Activity activity;
    /**
     * Chooses the input hint: the business licence text when true, the ID card text when false.
     */
    private boolean isKHDN;
    private ApiMyMobifone apiMyMobifone;
    private KProgressHUD hudLoading;
    private TextView tvError;

    public static FragmentSearchInfoBottomSheet newInstance(PhoneInformationFragment phoneInformationFragment, Activity activity, boolean isKHDN,
                                                            ApiMyMobifone apiMyMobifone, KProgressHUD hudLoading) {
        FragmentSearchInfoBottomSheet fragment = new FragmentSearchInfoBottomSheet();
        fragment.phoneInformationFragment = phoneInformationFragment;
        fragment.activity = activity;
        fragment.isKHDN = isKHDN;
        fragment.apiMyMobifone = apiMyMobifone;
        fragment.hudLoading = hudLoading;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_info_bottom_sheet, container, false);
        EditText etIdNumber = view.findViewById(R.id.etIdNumber);
        tvError = view.findViewById(R.id.tvError);
        etIdNumber.setHint(activity.getString(isKHDN ? R.string.phone_information_GPKD : R.string.phone_information_cmtnumber));
        view.findViewById(R.id.btConfirm).setOnClickListener(v -> {
            String idNumber = etIdNumber.getText().toString().trim();
            // An empty or whitespace-only entry shows a prompt in tvError and sends no request.
            if (idNumber.isEmpty()) {
                tvError.setText(activity.getString(R.string.msg_input_id_number));
                return;
            }
            hudLoading.show();
            apiMyMobifone.searchInfoCSDLQG(idNumber);
            // The client and HUD belong to the caller; this points the shared client's replies at
            // this sheet until another callback is set.
            apiMyMobifone.setCallBack(this);
        });
        return view;
    }

    @Override
    public void onResponse(JSONObject response, String url) {
        hudLoading.dismiss();
        // When errors is present, only its first entry's message is shown, and the sheet stays
        // open so the user can correct the number.
        JSONArray errors = response.optJSONArray("errors");
        if (errors != null) {
            tvError.setText(errors.optJSONObject(0).optString("message"));
        } else {
            // The data object goes to the phone information screen before the sheet closes.
            phoneInformationFragment.updateInfo(response.optJSONObject("data"));
            dismiss();
        }
    }

    @Override
    public void onError(ANError anError, String url) {
        // A network or HTTP failure shows the generic system error, and the sheet stays open for
        // another try.
        hudLoading.dismiss();
        tvError.setText(activity.getString(R.string.txt_sys_error));
    }
}
