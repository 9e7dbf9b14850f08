/*
 * Shows a bottom sheet listing the vouchers for one package code. When the dialog is set up, it
 * asks the API client for the vouchers and makes itself the client's callback, so the reply fills
 * the list or shows the empty state. Picking a voucher sends a voucher check for that package and
 * hands the callback back to the caller's before closing, so the caller gets the check result.
 */
package vms.com.vn.mymobi.fragments.pack.v4;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.error.ANError;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.VoucherPackageAdapter;
import vms.com.vn.mymobi.entity.PackageInfo;
import vms.com.vn.mymobi.network.ApiMyMobifone;
import vms.com.vn.mymobi.utils.AppUtils;

public class VoucherBottomSheetFragment extends BottomSheetDialogFragment implements ApiMyMobifone.CallBack {
    private List<String> listVoucher;
    private VoucherPackageAdapter voucherPackageAdapter;
    private ImageView ivClose;
    private RecyclerView rvListVoucher;
    private LinearLayout llEmptyImage;
    private ApiMyMobifone apiMyMobifone;
    private String packageCode;
    private ApiMyMobifone.CallBack callBack;

    public interface OnBtnClick {
        void onConfirmClick(PackageInfo packageInfo, String payMoney);
    }

    /**
     * Needs a non-null API client, since initView and onDismiss call it without a check.
     */
    public VoucherBottomSheetFragment(ApiMyMobifone apiMyMobifone, String packageCode, ApiMyMobifone.CallBack callBack) {
        listVoucher = new ArrayList<>();
        this.apiMyMobifone = apiMyMobifone;
        this.packageCode = packageCode;
        this.callBack = callBack;
    }

    public VoucherBottomSheetFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created by the system (no-argument constructor): the API client and callback stayed
        // with the screen that showed the sheet, so the sheet closes; the user opens it again from
        // that screen.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    public static VoucherBottomSheetFragment newInstance(ApiMyMobifone apiMyMobifone, String packageCode, ApiMyMobifone.CallBack callBack) {
        return new VoucherBottomSheetFragment(apiMyMobifone, packageCode, callBack);
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // Inflates with a null parent because the dialog, not a view group, becomes the content's
        // parent.
        View view = View.inflate(getContext(), R.layout.fragment_voucher_bottom_sheet, null);
        dialog.setContentView(view);

        // The parent is the container the dialog wraps the content in; its background is cleared
        // so that only the layout's own background shows.
        View parent = (View) view.getParent();
        parent.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        initView(view);
    }

    private void initView(View view) {
        apiMyMobifone.getVoucherPackage(packageCode);
        // From here until a voucher is picked or the sheet closes, replies from the shared client
        // come to onResponse and onError below.
        apiMyMobifone.setCallBack(this);
        rvListVoucher = view.findViewById(R.id.rvListVoucher);
        llEmptyImage = view.findViewById(R.id.llEmptyImage);
        ivClose = view.findViewById(R.id.ivClose);
        voucherPackageAdapter = new VoucherPackageAdapter(getActivity(), listVoucher);
        rvListVoucher.setAdapter(voucherPackageAdapter);

        // Restores the caller's callback before dismissing so the reply to checkVoucher goes to
        // the caller, not to this closing sheet.
        voucherPackageAdapter.setOnClickItemListener(code -> {
            apiMyMobifone.checkVoucher(code, packageCode);
            apiMyMobifone.setCallBack(callBack);
            dismiss();
        });
        ivClose.setOnClickListener(v -> {
            dismiss();
        });

        rvListVoucher.setLayoutManager(new LinearLayoutManager(getContext()));
        // Keeps the list at least 300 dp high, converted to pixels for this screen's density.
        rvListVoucher.setMinimumHeight(AppUtils.dp2px(getContext(), 300));
    }

    @Override
    public void onResponse(JSONObject object, String typeRequest) {
        try {
            // A reply without an errors array is a success whose data array holds voucher codes as
            // strings, appended to the list.
            JSONArray errorsArr = object.optJSONArray("errors");
            if (errorsArr == null) {
                JSONArray jsonArray = object.optJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    listVoucher.add(jsonArray.getString(i));
                }

                voucherPackageAdapter.notifyDataSetChanged();
            } else {
                // On failure the empty state replaces the list and the first error's message is
                // shown as a toast.
                llEmptyImage.setVisibility(View.VISIBLE);
                rvListVoucher.setVisibility(View.GONE);
                Toast.makeText(getContext(), errorsArr.getJSONObject(0).getString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any parsing failure, such as a missing data array or an empty errors array, is only
            // logged, leaving the list as it was.
            Logger.e(e.toString());
        }
    }

    @Override
    public void onError(ANError anError, String typeRequest) {
        // A network failure shows the empty state without a message.
        llEmptyImage.setVisibility(View.VISIBLE);
        rvListVoucher.setVisibility(View.GONE);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Hands the client back to the caller's callback on every dismissal, so later replies go
        // to the screen below.
        apiMyMobifone.setCallBack(callBack);
    }
}
