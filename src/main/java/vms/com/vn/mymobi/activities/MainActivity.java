/*
 * Hosts the app's main screen, which puts MainFragment into its container and, on a launch where
 * the "is_permission_beacon" preference still reads false, offers a one-time dialog to turn on
 * Bluetooth and grant location and Bluetooth permissions. Accepting the dialog launches a
 * multi-permission request; when everything is granted, requestBluetoothPermission asks the system
 * to enable Bluetooth, and onActivityResult then asks for location if it is still missing. A
 * denial counter kept in AppPref is shared by these steps and sends the user to the app's settings
 * page after repeated refusals. The activity also receives API responses and stores a token from
 * them, logs dynamic links and analytics events, and restarts itself when a FinishActivityEvent
 * with id 0 arrives on the EventBus.
 */
package vms.com.vn.mymobi.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import com.androidnetworking.error.ANError;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.orhanobut.logger.Logger;
import com.qualtrics.digital.IQualtricsProjectEvaluationCallback;
import com.qualtrics.digital.Qualtrics;
import com.qualtrics.digital.TargetingResult;
import com.yanzhenjie.permission.AndPermission;

import java.util.Map;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.event.FinishActivityEvent;
import vms.com.vn.mymobi.fragments.MainFragment;
import vms.com.vn.mymobi.fragments.home.utilities.RoamingBottomSheetFragment;
import vms.com.vn.mymobi.network.ApiMyMobifone;
import vms.com.vn.mymobi.utils.AnalyticsUtils;
import vms.com.vn.mymobi.utils.AppPref;
import vms.com.vn.mymobi.utils.AppUtils;

public class MainActivity extends SupportActivity implements ApiMyMobifone.CallBack {

    static {
        // Runs once when the class loads, before any instance exists, so vector drawables
        // referenced from resources work with AppCompat on every screen.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Request codes for permission and activity results; only PERMISSION_REQUEST_BLUETOOTH_CODE is
     * matched anywhere in this class.
     */
    private static final int PERMISSION_NOTIFICATION_CODE = 123;
    private static final int PERMISSION_REQUEST_LOCATION_CODE = 124;
    private static final int PERMISSION_REQUEST_BLUETOOTH_CODE = 125;
    private ApiMyMobifone apiMyMobifone;
    private AppPref appPref;
    /**
     * Set from appUtils.getContext(this) and used for the Bluetooth scan and connect permission
     * checks in onCreate.
     */
    private Context context;
    private AppUtils appUtils;
    private AnalyticsUtils analyticsUtils;
    /**
     * Registered in onCreate, because activity-result launchers must be registered before the
     * activity reaches the started state; requestBluetooth launches it.
     */
    private ActivityResultLauncher<String[]> requestPermissionLauncher;

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Below API 26 the screen is locked to portrait; from API 26 on the orientation is
            // left alone.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                //noinspection SourceLockedOrientationActivity
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            // Paired with the unregister call in onDestroy, so finishActivity receives events only
            // while this instance is alive.
            EventBus.getDefault().register(this);
            requestPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                    isGranted -> {
                        // A single denied permission in the map counts as a refusal. The counter
                        // is set to 1 elsewhere, so two further refusals raise it to 3, which
                        // passes the "> 2" check and opens the app's settings page.
                        if (isGranted.containsValue(false)) {
                            appPref.setBleDeniesCount(appPref.getBleDeniesCount() + 1);
                            if (appPref.getBleDeniesCount() > 2) {
                                openAppSettings();
                            }
                        } else {
                            // All requested permissions were granted, so the next step asks the
                            // system to turn Bluetooth on.
                            requestBluetoothPermission();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
        appUtils = new AppUtils();
        context = appUtils.getContext(this);
        appPref = new AppPref(this);
        // Marks the key for refresh on every start of this activity.
        appPref.setIsRefreshKey(true);
        apiMyMobifone = new ApiMyMobifone(this);
        setContentView(R.layout.activity_main);
        // After the activity is recreated, the fragment manager restores MainFragment by itself,
        // so loading it again here would stack a duplicate.
        if (findFragment(MainFragment.class) == null) {
            loadRootFragment(R.id.fl_container, MainFragment.newInstance());
        }

        analyticsUtils = new AnalyticsUtils(this);
        // Mo app
        analyticsUtils.eventSession();

        analyticsUtils.logPhone();

        //********************Dynamic Link Firebase************************
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        // Null means the launch intent carried no dynamic link; a link found here
                        // is only logged.
                        if (pendingDynamicLinkData != null) {
                            Uri uri = pendingDynamicLinkData.getLink();
                            Logger.e(uri.toString());
                        }
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Logger.w("getDynamicLink:onFailure", e);
                    }
                });
        // Sets the callback again after the constructor call, so onResponse and onError receive
        // this client's results.
        apiMyMobifone.setCallBack(this);

        // The flag is written before Bluetooth and permissions are checked, so the dialog is
        // offered at most on the launch that finds it false, whether the user accepts, cancels or
        // gets no dialog at all.
        if (!appPref.getBoolean("is_permission_beacon")) {
            appPref.setBoolean("is_permission_beacon", true);
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // Any one missing piece shows the dialog: no adapter, Bluetooth off, or one of the
            // required permissions not granted (scan and connect exist only from API 31).
            if (bluetoothAdapter == null
                    || !bluetoothAdapter.isEnabled()
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                    && (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED))

            ) {
                new AlertDialog.Builder(this)
                        .setTitle("Thông báo")
                        .setMessage(getString(R.string.msg_bluetooth_on))
                        .setPositiveButton("Chấp nhận", (dialog, which) -> {
                            // The event is logged, then the permission set matching the platform
                            // is requested: the Android 12 set from API 31, the older set below
                            // it.
                            appUtils.logEvent(MainActivity.this, "popup_beacon_turnon_bluetooth", null);
                            requestBluetooth(
                                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
                                            AppUtils.ANDROID_12_BLE_PERMISSIONS :
                                            AppUtils.BLE_PERMISSIONS
                            );
                        })
                        .setNegativeButton("Huỷ", (dialog, which) -> {

                        })
                        .create()
                        .show();
            } else {
                // Da bat bluetooth va permission
                appPref.setBleDeniesCount(1);

            }
        }

    }

    /**
     * PERMISSION_BLUETOOTH
     */
    void requestBluetooth(String[] permissions) {
        // The outcome arrives in the launcher callback registered in onCreate, not in
        // onRequestPermissionsResult.
        requestPermissionLauncher.launch(permissions);
    }

    /**
     * Opens the system details page for this package so the user can grant permissions there; if
     * no activity can handle the intent, the exception is printed and nothing else happens.
     */
    private void openAppSettings() {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request codes 1 and 16 are handled; results from the launcher in onCreate do not
        // come through here.
        switch (requestCode) {
            case 1: {
                // Request code 1 counts as granted when its first result is granted; it then goes
                // on to the system prompt for enabling Bluetooth.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    requestBluetoothPermission();
                }
                break;
            }
            case 16:
                // Request code 16 resumes location updates in the roaming sheet if that fragment
                // is currently present.
                if (findFragment(RoamingBottomSheetFragment.class) != null) {
                    findFragment(RoamingBottomSheetFragment.class).requestLocationUpdates();
                }

                break;
        }
    }

    @SuppressLint("MissingPermission")
    private void requestBluetoothPermission() {
        // Without a Bluetooth adapter, no enable prompt is shown. In every case the denial counter
        // is reset to 1, which is the baseline the launcher callback counts up from.
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter != null) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // The user's answer comes back in onActivityResult under this request code.
            startActivityForResult(enableBtIntent, PERMISSION_REQUEST_BLUETOOTH_CODE);
        }

        appPref.setBleDeniesCount(1);
    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // 设置横向动画
        return new DefaultHorizontalAnimator();
    }

    @Override
    public void onResponse(JSONObject response, String tag) {
        try {
            if (response.has("data")) {
                appPref.setTokenStringee(response.getString("data"));
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    @Override
    public void onError(ANError anError, String api) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishActivity(FinishActivityEvent event) {
        // Id 0 restarts the screen by finishing this instance and starting a fresh MainActivity;
        // other ids are ignored.
        if (event.getId() == 0) {
            finish();
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
    }

    /**
     * True only when an adapter exists, Bluetooth is on and fine location is granted; the
     * Bluetooth scan and connect permissions are not part of this check.
     */
    private boolean isGranted() {
        boolean bluetoothOn = false;
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            bluetoothOn = true;
        }

        boolean locationGranted = false;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationGranted = true;
        }

        return bluetoothOn && locationGranted;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PERMISSION_REQUEST_BLUETOOTH_CODE) {
            // The user turned Bluetooth on, but if location is still missing, coarse and fine
            // location are requested through AndPermission; nothing extra runs when they are
            // granted.
            if (resultCode == Activity.RESULT_OK && !isGranted()) {
                AndPermission.with(this)
                        .runtime()
                        .permission(
                                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION
                        )
                        .onGranted(permissions -> {
                        })
                        .start();
            }
        }
    }

    /**
     * Shows, on this activity, the intercept for each project evaluation result whose targeting
     * passed, using the result's key as the intercept id; results that did not pass are skipped.
     */
    private class MyCallback implements IQualtricsProjectEvaluationCallback {
        @Override
        public void run(Map<String, TargetingResult> results) {
            for (Map.Entry<String, TargetingResult> result : results.entrySet()) {
                if (result.getValue().passed()) {
                    Qualtrics.instance().displayIntercept(MainActivity.this, result.getKey());
                }
            }
        }
    }
}
