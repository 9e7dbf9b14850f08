/*
 * Builds the utilities menu and sends each tapped row to another screen, either by posting a
 * StartFragmentEvent on the activity-scoped event bus or by starting an activity. Row labels and
 * visibility come from appPref flags and stored titles, with string resources as the fallback. The
 * beacon row runs a chain: a dialog, a multi-permission request through requestPermissionLauncher,
 * a system prompt to turn Bluetooth on, a location check in onActivityResult, and then a
 * five-second timer whose finish opens BeaconFragment. The sale-point row sends an API check, and
 * the reply in onResponse picks between two screens.
 */
package vms.com.vn.mymobi.fragments.more.utilities;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.yanzhenjie.permission.AndPermission;

import es.dmoral.toasty.Toasty;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.BuySimActivity;
import vms.com.vn.mymobi.activities.HoaMang2Activity;
import vms.com.vn.mymobi.activities.LoginActivity;
import vms.com.vn.mymobi.activities.SwitchMobifoneActivity;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.fragments.home.QRCodeFragment;
import vms.com.vn.mymobi.fragments.more.customercare.SpamCallFragment;
import vms.com.vn.mymobi.fragments.more.utilities.beacon.BeaconFragment;
import vms.com.vn.mymobi.utils.AppUtils;

public class UtilitiesFragment extends BaseBackFragment {
    private final static int PERMISSION_REQUEST_LOCATION_CODE = 130;
    /**
     * Code sent with the notification permission request in requestNotificationPermission.
     */
    private final static int PERMISSION_NOTIFICATION_CODE = 129;
    /**
     * Links the Bluetooth-enable prompt started in requestBluetoothPermission to its branch in
     * onActivityResult.
     */
    private final static int PERMISSION_REQUEST_BLUETOOTH_CODE = 131;
    /**
     * Assigned in initView, so requestBluetooth works only after the view has been created.
     */
    private ActivityResultLauncher<String[]> requestPermissionLauncher;
    @BindView(R.id.tvQrCode)
    TextView tvQrCode;
    @BindView(R.id.tvSwitchNetwork)
    TextView tvSwitchNetwork;
    @BindView(R.id.tvBuySim)
    TextView tvBuySim;
    @BindView(R.id.tvSpamCaller)
    TextView tvSpamCaller;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rlSpamCaller)
    RelativeLayout rlSpamCaller;
    @BindView(R.id.tvGivePackage)
    TextView tvGivePackage;
    @BindView(R.id.tvSalePointPackage)
    TextView tvSalePointPackage;
    @BindView(R.id.rlGivePackage)
    RelativeLayout rlGivePackage;
    @BindView(R.id.rlSalePointPackage)
    RelativeLayout rlSalePointPackage;
    @BindView(R.id.tvElecTransStore)
    TextView tvElecTransStore;
    @BindView(R.id.tvSwitchSim)
    TextView tvSwitchSim;
    @BindView(R.id.rlSwitchSim)
    RelativeLayout rlSwitchSim;
    /**
     * Delay before the beacon screen opens; onActivityResult starts it and onSupportInvisible
     * cancels it.
     */
    private CountDownTimer timer;
    private boolean isStartBeacon = false;

    public static UtilitiesFragment newInstance() {
        // The arguments bundle stays empty; the fragment reads its settings from appPref.
        Bundle args = new Bundle();
        UtilitiesFragment fragment = new UtilitiesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_utilities, container, false);
        // Binding has to come before initView, which writes to the bound fields.
        ButterKnife.bind(this, view);
        // The hoamang row shows only when enable_hoamang is non-zero; a missing key counts as 0
        // and hides the row.
        if (appPref.getInt("enable_hoamang", 0) == 0) {
            view.findViewById(R.id.rl_hoamang).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.rl_hoamang).setVisibility(View.VISIBLE);
        }
        initView();
        return view;
    }

    void requestBluetooth(String[] permission) {
        // Shows the system dialog for the given set; the outcome arrives in the callback
        // registered in initView.
        requestPermissionLauncher.launch(permission);
    }

    private void initView() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Moves the toolbar down by the status bar height so it sits below the bar.
        params.setMargins(0, appUtils.getStatusBarHeight(_mActivity), 0, 0);
        // Registered while the view is being created, before the fragment starts, as the result
        // API requires.
        requestPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> {
            // Any refused permission counts as a denial. Example: from a count of 1, a first
            // refusal makes 2 and nothing more happens; a second makes 3, which is above 2, so the
            // app settings page opens. An all-granted or empty result map goes on to ask for
            // Bluetooth to be turned on.
            if (result.containsValue(false)) {
                appPref.setBleDeniesCount(appPref.getBleDeniesCount() + 1);
                if (appPref.getBleDeniesCount() > 2) {
                    openAppSettings();
                }
            } else {
                requestBluetoothPermission();
            }
        });
        toolbar.setLayoutParams(params);
        tvTitle.setText(context.getString(R.string.title_utility));
        tvSwitchSim.setText(context.getString(R.string.title_switch_sim));
        // Runs 5000 ms with 1000 ms ticks; only onFinish does anything, hiding the loading overlay
        // and opening the beacon screen.
        timer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                hudLoading.dismiss();
                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(BeaconFragment.newInstance()));
            }
        };
        tvGivePackage.setText(context.getString(R.string.loyalty_title_give_package));
        tvSalePointPackage.setText(context.getString(R.string.loyalty_title_sale_point_package));
        tvQrCode.setText(context.getString(R.string.msg_qr_code));

        // Titles prefer the stored server text in the app language: "vi" picks the Vi key and any
        // other language the En key. An empty stored title falls back to the bundled string.
        String tmpSwitchTitle = appPref.getNativeLanguage().equals("vi") ? appPref.getString("moveToMobiFoneNetworkTitleVi") : appPref.getString("moveToMobiFoneNetworkTitleEn");
        String tmpBuySimTitle = appPref.getNativeLanguage().equals("vi") ? appPref.getString("chooseMobiFoneNumberTitleVi") : appPref.getString("chooseMobiFoneNumberTitleEn");
        tmpSwitchTitle = tmpSwitchTitle.isEmpty() ? context.getString(R.string.more_switch_network) : tmpSwitchTitle;
        tmpBuySimTitle = tmpBuySimTitle.isEmpty() ? context.getString(R.string.login_buy_number) : tmpBuySimTitle;

        tvSwitchNetwork.setText(tmpSwitchTitle);
        tvBuySim.setText(tmpBuySimTitle);
        tvSpamCaller.setText(context.getString(R.string.title_spam_call));

        // The give and sale-point rows become visible only for a stored phone number with
        // c2c_enable equal to 1. Otherwise they keep the visibility set in the layout.
        if (!appPref.getPhoneNumber().isEmpty()) {
            if (appPref.getInt("c2c_enable", 0) == 1) {
                rlSalePointPackage.setVisibility(View.VISIBLE);
                rlGivePackage.setVisibility(View.VISIBLE);
            }
        }
        // The switch-SIM row shows whether or not a user is logged in; clickSwitchSim sends users
        // without a number to login.
        rlSwitchSim.setVisibility(View.VISIBLE);

        tvElecTransStore.setText(context.getString(R.string.title_elec_trans_store));
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Stops a running countdown so the beacon screen does not open after this screen is
        // hidden.
        timer.cancel();
    }

    @OnClick(R.id.rlQrCode)
    void clickQrCode() {
        // QRCodeFragment opens only after camera permission is granted; a denial does nothing
        // here.
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.CAMERA).onGranted(permissions1 -> EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(QRCodeFragment.newInstance()))).start();
    }

    @OnClick(R.id.rl_hoamang)
    void clickHoaMang() {
        startActivity(new Intent(_mActivity, HoaMang2Activity.class));
    }

    @OnClick(R.id.rlElecTransStore)
    void clickElecTransStore() {
        // The beacon screen opens directly only when an adapter exists, Bluetooth is on and fine
        // location is granted, and on Android 12+ scan and connect are granted too.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        boolean isBluetoothEnable = bluetoothAdapter != null && bluetoothAdapter.isEnabled();
        boolean permissionGranted = ContextCompat.checkSelfPermission(_mActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        // Scan and connect permissions only exist from Android 12 on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissionGranted = permissionGranted && ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
        }

        if (isBluetoothEnable && permissionGranted) {
            // A full pass sets the denial counter back to 1.
            appPref.setBleDeniesCount(1);
            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(BeaconFragment.newInstance()));
        } else {
            // Otherwise a dialog asks first. Accepting logs an event and starts the Bluetooth
            // permission request and the notification request one after the other; cancelling
            // still opens the beacon screen.
            new AlertDialog.Builder(_mActivity).setTitle("Thông báo").setMessage(getString(R.string.msg_bluetooth_on_1)).setPositiveButton("Chấp nhận", (dialogInterface, i) -> {
                appUtils.logEvent(_mActivity, "popup_beacon_turnon_bluetooth", null);
                // Android 12+ asks for the newer permission set from AppUtils, and older versions
                // ask for the legacy set.
                requestBluetooth(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? AppUtils.ANDROID_12_BLE_PERMISSIONS : AppUtils.BLE_PERMISSIONS);
                requestNotificationPermission();
            }).setNegativeButton("Huỷ", (dialogInterface, i) -> {
                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(BeaconFragment.newInstance()));
            }).create().show();
        }
    }

    /**
     * Opens this app's system details page, where the user can grant permissions refused more than
     * twice; a failure to start it is only printed.
     */
    private void openAppSettings() {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", _mActivity.getPackageName(), null);
            intent.setData(Uri.parse("package:" + _mActivity.getPackageName()));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the click check, this one also requires notifications to be enabled but leaves out
     * the Android 12 scan and connect permissions.
     */
    private boolean isGranted() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        boolean isBluetoothEnable = bluetoothAdapter != null && bluetoothAdapter.isEnabled();
        boolean permissionGranted = ContextCompat.checkSelfPermission(_mActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean notificationEnabled = NotificationManagerCompat.from(_mActivity).areNotificationsEnabled();
        return isBluetoothEnable && notificationEnabled && permissionGranted;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the Bluetooth-enable prompt is handled; other codes reach only the superclass.
        if (requestCode == PERMISSION_REQUEST_BLUETOOTH_CODE) {
            switch (resultCode) {
                case Activity.RESULT_OK: {
                    // After Bluetooth is turned on, location is asked for only while something is
                    // still missing. A grant starts the timer that opens the beacon screen.
                    if (!isGranted()) {
                        AndPermission.with(this)
                                .runtime()
                                .permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                                .onGranted(permissions1 -> {
                                    hudLoading.show();
                                    timer.start();
                                })
                                .onDenied(permissions1 -> {
                                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(BeaconFragment.newInstance()));
                                }).start();
                    } else {
                        hudLoading.show();
                        timer.start();
                    }
                    break;
                }
                // If Bluetooth is not turned on, or for any other result, the beacon screen still
                // opens.
                default: {
                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(BeaconFragment.newInstance()));
                }
            }
        }
    }

    private void requestNotificationPermission() {
        // The request is skipped below Android 13 or if the permission is already held. It goes
        // through the activity, so the result with code 129 reaches the activity and not this fragment.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(_mActivity, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            return;
        }
        ActivityCompat.shouldShowRequestPermissionRationale(_mActivity, Manifest.permission.POST_NOTIFICATIONS);
        ActivityCompat.requestPermissions(_mActivity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, PERMISSION_NOTIFICATION_CODE);
    }

    @SuppressWarnings("deprecation")
    private void requestBluetoothPermission() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, PERMISSION_REQUEST_BLUETOOTH_CODE);
        }
        appPref.setBleDeniesCount(1);
    }

    /**
     * Acts on request code 1 only: a granted first result leads to the Bluetooth-enable prompt.
     */
    ActivityCompat.OnRequestPermissionsResultCallback callback = (requestCode, permissions, grantResults) -> {
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    requestBluetoothPermission();
                }
            }
        }
    };

    @Override
    public void onResponse(JSONObject response, String tag) {
        super.onResponse(response, tag);
        // Hides the overlay shown in clickSell before the reply is parsed.
        hudLoading.dismiss();
        JSONArray errors = response.optJSONArray("errors");
        if (errors != null) {
            Toasty.normal(_mActivity, errors.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
        } else {
            try {
                if (response.optJSONObject("data").optBoolean("result")) {
                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(SellPackageFragment.newInstance(response.toString())));
                } else {
                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(RegisterSalePointFragment.newInstance()));
                }
            } catch (Exception e) {
                Logger.e(e.toString());
            }
        }
    }

    @OnClick(R.id.rlGivePackage)
    void clickGivePackage() {
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(GivePackageFragment.newInstance()));
    }

    @OnClick(R.id.rlSwitchSim)
    void clickSwitchSim() {
        // An empty stored phone number means no login, so the login screen starts instead;
        // otherwise SwitchSimFragment opens with argument 1.
        if (appPref.getPhoneNumber().isEmpty()) {
            startActivity(new Intent(_mActivity, LoginActivity.class));
        } else {
            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(SwitchSimFragment.newInstance(1)));
        }
    }

    @OnClick(R.id.rlSalePointPackage)
    void clickSell() {
        // The overlay stays up until onResponse hides it.
        hudLoading.show();
        apiMyMobifone.c2cCustomerSellCheck();
    }

    @OnClick(R.id.rlSwitchNetwork)
    void clickSwitchNetwork() {
        _mActivity.startActivity(new Intent(_mActivity, SwitchMobifoneActivity.class));
    }

    @OnClick(R.id.rlBuySim)
    void clickBuySim() {
        startActivity(new Intent(_mActivity, BuySimActivity.class));
    }

    @OnClick(R.id.rlSpamCaller)
    void clickSpamCaller() {
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(SpamCallFragment.newInstance()));
    }

    @OnClick(R.id.ivBack)
    void clickBack() {
        pop();
    }
}
