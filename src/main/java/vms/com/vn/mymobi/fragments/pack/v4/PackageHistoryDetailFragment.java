/*
 * Shows a single package history record in a bottom sheet that opens at ninety percent of screen
 * height. The record, a helper for number and date formatting, and a preferences helper arrive
 * through the constructor. onCreate reloads the record from the arguments and, when state is being
 * restored, creates new helpers. setupDialog inflates the layout, makes its container transparent
 * and calls initView, which finds the text views and fills each one from the record.
 */
package vms.com.vn.mymobi.fragments.pack.v4;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.entity.PackageHistory;
import vms.com.vn.mymobi.utils.AppPref;
import vms.com.vn.mymobi.utils.AppUtils;

/**
 * Bottom sheet that shows one package history record. The record and the helpers come in through
 * the constructor; the record is also kept in the arguments, so a sheet re-created by the system
 * shows it again.
 */
public class PackageHistoryDetailFragment extends BottomSheetDialogFragment {

    private ImageView ivClose;
    private TextView tvPackageName;
    private TextView tvPhone;
    private TextView tvPackagePayment;
    private TextView tvRegistrationTime;
    private TextView tvExpireTime;
    private TextView tvResponse;
    private TextView tvCalculation;
    private TextView tvDevice;
    private TextView tvOperatingSystem;
    private TextView tvClientVersion;

    /**
     * Set by the constructor and again in onCreate; initView uses the copy taken from the
     * arguments, which also exists after re-creation.
     */
    private PackageHistory packageHistory;

    /**
     * initView needs both helpers: on first creation they come from the constructor, and on
     * re-creation onCreate builds them.
     */
    private AppUtils appUtils;
    private AppPref appPref;

    public PackageHistoryDetailFragment(PackageHistory packageHistory, AppUtils appUtils, AppPref appPref) {
        this.packageHistory = packageHistory;
        this.appUtils = appUtils;
        this.appPref = appPref;
        Bundle args = new Bundle();
        args.putSerializable("packageHistory", packageHistory);
        setArguments(args);
    }

    /**
     * Used when the system re-creates the fragment; all fields stay null until onCreate fills
     * them.
     */
    public PackageHistoryDetailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        packageHistory = (PackageHistory) getArguments().getSerializable("packageHistory");
        // Re-created by the system (no-argument constructor): the helpers are made here.
        if (savedInstanceState != null) {
            appUtils = new AppUtils();
            appPref = new AppPref(requireContext());
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        // The peek height is set in the show listener because the sheet's container can only be
        // found once the dialog is shown.
        dialog.setOnShowListener(dialogInterface -> {
            BottomSheetDialog d = (BottomSheetDialog) dialogInterface;

            // design_bottom_sheet is the Material id of the frame that holds the sheet content.
            FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
            // The int cast truncates: a screen 2000 px high gives a peek height of 1800 px, and
            // one 1999 px high gives 1799 px.
            int behaviorHeight = (int) (requireActivity().getResources().getDisplayMetrics().heightPixels * 0.9);
            // With a peek height this large, the sheet opens almost fully expanded and does not
            // stop at the default collapsed height.
            BottomSheetBehavior.from(bottomSheet).setPeekHeight(behaviorHeight);
        });

        return dialog;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // The null root means the layout gets its parameters from setContentView, not from a
        // parent at inflate time.
        View contentView = View.inflate(getContext(), R.layout.dialog_package_history_detail, null);
        // After this call the content's parent is the sheet container, and the next statement
        // makes its background transparent so only the layout's own background is drawn.
        dialog.setContentView(contentView);

        ((View) contentView.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));

        initView(contentView);
    }

    private void initView(View contentView) {
        tvPackageName = contentView.findViewById(R.id.tvPackageName);
        tvPhone = contentView.findViewById(R.id.tvPhone);
        tvPackagePayment = contentView.findViewById(R.id.tvPackagePayment);
        tvRegistrationTime = contentView.findViewById(R.id.tvRegistrationTime);
        tvExpireTime = contentView.findViewById(R.id.tvExpireTime);
        tvResponse = contentView.findViewById(R.id.tvResponse);
        tvCalculation = contentView.findViewById(R.id.tvCalculation);
        tvDevice = contentView.findViewById(R.id.tvDevice);
        tvOperatingSystem = contentView.findViewById(R.id.tvOperatingSystem);
        tvClientVersion = contentView.findViewById(R.id.tvClientVersion);
        ivClose = contentView.findViewById(R.id.ivClose);

        // The text is the register label string, then a single space, then the package name from
        // the record.
        tvPackageName.setText(getString(R.string.txt_pack_register) + " " + packageHistory.getPackageRegister());
        tvPhone.setText(packageHistory.getPhone());
        // The suffix is " d" only when the native language is exactly "en"; any other value,
        // including another language code, gives " đ".
        tvPackagePayment.setText(appUtils.formatNumber(packageHistory.getAmount()) + (appPref.getNativeLanguage().equals("en") ? " d" : " đ"));
        // The stored times are treated as seconds, and the L suffix makes the product a long, so
        // 1600000000 becomes 1600000000000 ms without int overflow before formatting.
        tvRegistrationTime.setText(appUtils.convertTimestampToDate(packageHistory.getTimeRegister() * 1000L, "HH:mm:ss dd/MM/yyyy"));
        tvExpireTime.setText(appUtils.convertTimestampToDate(packageHistory.getTimeReceive() * 1000L, "HH:mm:ss dd/MM/yyyy"));
        tvResponse.setText(packageHistory.getResultForClient());
        tvCalculation.setText(packageHistory.getTextConfirm());
        tvDevice.setText(packageHistory.getDeviceInfo());
        tvOperatingSystem.setText(packageHistory.getOsInfo());
        tvClientVersion.setText(packageHistory.getAppVersion());

        // Tapping the close icon dismisses the sheet.
        ivClose.setOnClickListener(v -> dismiss());
    }
}
