/*
 * Settings screen for two per-account features, spam call alerts and call blocking. Each is driven
 * by a switch whose state is saved in appPref under a key suffixed with the current phone number.
 * Turning a switch on takes the user through a chain of four runtime phone permissions, and spam
 * alerts first also need the overlay permission. Any denial turns that feature back off, while a
 * full grant in the spam chain turns on both features. The spam list is requested through
 * apiMyMobifone and handled in onResponse, which stores it via SpamHelper and records the sync
 * time shown on screen. onSupportVisible rechecks permissions and switches features off when any
 * is missing.
 */
package vms.com.vn.mymobi.fragments.more.customercare;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.permission.AndPermission;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.databases.SpamHelper;
import vms.com.vn.mymobi.entity.SpamPhone;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.network.ApiMyMobifone;
import vms.com.vn.mymobi.utils.AppUtils;

public class SpamCallFragment extends BaseBackFragment implements ApiMyMobifone.CallBack {

    @BindView(R.id.tvTitle1)
    TextView tvTitle1;
    @BindView(R.id.tvDesc1)
    TextView tvDesc1;
    @BindView(R.id.tvTitle2)
    TextView tvTitle2;
    @BindView(R.id.tvDesc2)
    TextView tvDesc2;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvMsgSpamCall)
    TextView tvMsgSpamCall;
    @BindView(R.id.switchOnOffSpam)
    Switch switchOnOffSpam;
    @BindView(R.id.tvTimeUpdateSpam)
    TextView tvTimeUpdateSpam;
    @BindView(R.id.tvMsgReportSpam)
    TextView tvMsgReportSpam;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.switchOnOffBlock)
    Switch switchOnOffBlock;
    @BindView(R.id.tvMsgBlockPhone)
    TextView tvMsgBlockPhone;
    @BindView(R.id.tvMsgUpdateSpamList)
    TextView tvMsgUpdateSpamList;
    @BindView(R.id.rlSyncSpam)
    RelativeLayout rlSyncSpam;
    @BindView(R.id.tvMsgBlockCall)
    TextView tvMsgBlockCall;
    @BindView(R.id.rlReportSpamPhone)
    RelativeLayout rlReportSpamPhone;
    @BindView(R.id.rlReportBlockPhone)
    RelativeLayout rlReportBlockPhone;
    /**
     * Shown and hidden together with the two report rows whenever the block feature changes.
     */
    @BindView(R.id.viewTemp)
    View viewTemp;

    /**
     * Request code for the overlay settings screen, matched in onActivityResult.
     */
    private static final int REQUEST_PERMISSION_SYSTEM_OVERLAY_RESULT = 101;

    /**
     * Set only by a manual sync tap, so onResponse shows a success or error toast for that request
     * alone; it is cleared at the end of every response.
     */
    private boolean isSync = false;

    public static SpamCallFragment newInstance() {

        Bundle args = new Bundle();

        SpamCallFragment fragment = new SpamCallFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_spam_call, container, false);
        // Binding must come before initView, which reads the bound views and installs the switch
        // listeners.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }


    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // While spam alerts are on, the list is refreshed, and the fragment registers itself as
        // the callback so results reach onResponse.
        if (appPref.getBoolean("spam_phone" + appPref.getPhoneNumber())) {
            apiMyMobifone.getSpamPhoneList("");
            apiMyMobifone.setCallBack(this);
        }
        // Missing any one of the four phone permissions disables both features. setChecked(false)
        // on a switch that was on fires its listener, which also clears the stored flag, so the
        // off state is saved.
        if (!AndPermission.hasPermissions(this, Manifest.permission.READ_PHONE_STATE) || !AndPermission.hasPermissions(this, Manifest.permission.CALL_PHONE)
                || !AndPermission.hasPermissions(this, Manifest.permission.READ_CALL_LOG)
                || !AndPermission.hasPermissions(this, Manifest.permission.ANSWER_PHONE_CALLS)) {
            switchOnOffBlock.setChecked(false);
            rlReportBlockPhone.setVisibility(View.GONE);
            rlReportSpamPhone.setVisibility(View.GONE);
            viewTemp.setVisibility(View.GONE);
            switchOnOffSpam.setChecked(false);
            rlSyncSpam.setVisibility(View.GONE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // Without overlay permission only spam alerts are switched off; blocking does not
            // depend on it.
            if (!Settings.canDrawOverlays(_mActivity)) {
                switchOnOffSpam.setChecked(false);
                rlSyncSpam.setVisibility(View.GONE);
            }
        }
    }

    private void initView() {

        tvTitle1.setText(context.getString(R.string.title_spam_note));
        tvDesc1.setText(context.getString(R.string.desc_spam_note));
        tvTitle2.setText(context.getString(R.string.title_block_note));
        tvDesc2.setText(context.getString(R.string.desc_block_note));
        tvTitle.setText(context.getString(R.string.title_spam_call));
        tvMsgSpamCall.setText(context.getString(R.string.msg_spam_phone_alert));
        tvMsgUpdateSpamList.setText(context.getString(R.string.msg_update_list_spam));
        tvMsgReportSpam.setText(context.getString(R.string.title_report_phone_spam));
        tvMsgBlockPhone.setText(context.getString(R.string.title_block_phone));
        tvMsgBlockCall.setText(context.getString(R.string.msg_block_spam_phone));

        // With no stored sync time, the time line stays hidden.
        if (appPref.getString("spam_sync_time").isEmpty()) {
            tvTimeUpdateSpam.setVisibility(View.GONE);
        } else {

            tvTimeUpdateSpam.setVisibility(View.VISIBLE);
            // The pattern gives hours:minutes, a bullet, then day/month/year.
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm \u2219 dd/MM/yyyy");
            Calendar calendar = Calendar.getInstance();
            // stored sync time is in seconds
            calendar.setTimeInMillis(Long.parseLong(appPref.getString("spam_sync_time")) * 1000);
            // Calendar and formatter both use the device's default zone, so the time shown is
            // local.
            formatter.setTimeZone(calendar.getTimeZone());

            tvTimeUpdateSpam.setText(String.format(context.getString(R.string.msg_time_update_spam_list), formatter.format(calendar.getTime())));
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, AppUtils.getStatusBarHeight(_mActivity), 0, 0);
        toolbar.setLayoutParams(params);
        // Initial switch states are set from the stored flags before the listeners are attached
        // below, so setting them here starts no permission flow.
        if (appPref.getBoolean("spam_phone" + appPref.getPhoneNumber())) {
            switchOnOffSpam.setChecked(true);
            rlSyncSpam.setVisibility(View.VISIBLE);
        } else {
            switchOnOffSpam.setChecked(false);
            rlSyncSpam.setVisibility(View.GONE);
        }
        if (appPref.getBoolean("block_phone" + appPref.getPhoneNumber())) {
            switchOnOffBlock.setChecked(true);
            rlReportBlockPhone.setVisibility(View.VISIBLE);
            rlReportSpamPhone.setVisibility(View.VISIBLE);
            viewTemp.setVisibility(View.VISIBLE);
        } else {
            switchOnOffBlock.setChecked(false);
            rlReportBlockPhone.setVisibility(View.GONE);
            rlReportSpamPhone.setVisibility(View.GONE);
            viewTemp.setVisibility(View.GONE);
        }

        // The stored-flag check makes the listener ignore setChecked(true) calls made after the
        // flag is already true, as in checkPermission, so turning the switch on in code does not
        // restart the permission flow.
        switchOnOffSpam.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked && !appPref.getBoolean("spam_phone" + appPref.getPhoneNumber())) {

                // From Android M on, spam alerts need permission to draw over other apps; without
                // it an explanation dialog comes first. Below M the runtime permission chain
                // starts directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    if (!Settings.canDrawOverlays(_mActivity)) {
                        final Dialog dialog = new Dialog(_mActivity, R.style.Theme_Dialog);
                        // The dialog can't be cancelled, so the user must choose a button and the
                        // switch state is always settled.
                        dialog.setCancelable(false);
                        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_confirm_permission);
                        ((TextView) dialog.findViewById(R.id.tvTitle)).setText(context.getString(R.string.notification));
                        ((TextView) dialog.findViewById(R.id.tvContent)).setText(context.getString(R.string.guide_spam_overlay_permission));
                        ((Button) dialog.findViewById(R.id.btConfirm)).setText(context.getString(R.string.more_setting));
                        ((Button) dialog.findViewById(R.id.btCancel)).setTextColor(Color.parseColor("#0052CC"));
                        ((Button) dialog.findViewById(R.id.btCancel)).setText(context.getString(R.string.later));
                        dialog.findViewById(R.id.btConfirm).setOnClickListener(v -> {
                            dialog.dismiss();
                            // Opens the system overlay settings page for this package; the outcome
                            // comes back to onActivityResult with the matching request code.
                            startActivityForResult(
                                    new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + _mActivity.getPackageName())), REQUEST_PERMISSION_SYSTEM_OVERLAY_RESULT);
                        });
                        // Choosing later reverts the switch, clears the flag and hides the sync
                        // row.
                        dialog.findViewById(R.id.btCancel).setOnClickListener(v -> {
                            dialog.dismiss();
                            rlSyncSpam.setVisibility(View.GONE);
                            appPref.setBoolean("spam_phone" + appPref.getPhoneNumber(), false);
                            switchOnOffSpam.setChecked(false);

                        });
                        dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                        dialog.show();
                    } else {
                        checkPermission();
                    }
                } else {
                    checkPermission();
                }

            } else {
                // Switching off clears the flag and hides the sync row. The setChecked(false) here
                // changes nothing because the switch is already off, so the listener is not called
                // again.
                if (!isChecked) {
                    rlSyncSpam.setVisibility(View.GONE);
                    appPref.setBoolean("spam_phone" + appPref.getPhoneNumber(), false);
                    switchOnOffSpam.setChecked(false);
                }
            }
        });

        switchOnOffBlock.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Same flag guard as the spam switch, so checkPermission and checkPermissionBlock can
            // turn this switch on without re-entering the flow.
            if (isChecked && !appPref.getBoolean("block_phone" + appPref.getPhoneNumber())) {
                // If READ_PHONE_STATE is already granted, the permissions are requested at once.
                // Otherwise a dialog explains the need first, and its confirm button starts the
                // same request.
                if (AndPermission.hasPermissions(this, Manifest.permission.READ_PHONE_STATE)) {
                    checkPermissionBlock();
                } else {
                    final Dialog dialog = new Dialog(_mActivity, R.style.Theme_Dialog);
                    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_confirm_permission);
                    dialog.setCancelable(false);
                    ((TextView) dialog.findViewById(R.id.tvTitle)).setText(context.getString(R.string.notification));
                    ((TextView) dialog.findViewById(R.id.tvContent)).setText(context.getString(R.string.guide_block_overlay_permission));
                    ((Button) dialog.findViewById(R.id.btConfirm)).setText(context.getString(R.string.more_setting));
                    ((Button) dialog.findViewById(R.id.btCancel)).setText(context.getString(R.string.later));
                    ((Button) dialog.findViewById(R.id.btCancel)).setTextColor(Color.parseColor("#0052CC"));
                    dialog.findViewById(R.id.btConfirm).setOnClickListener(v -> {
                        dialog.dismiss();
                        checkPermissionBlock();
                    });
                    // Choosing later reverts the switch, clears the flag and hides the report
                    // rows.
                    dialog.findViewById(R.id.btCancel).setOnClickListener(v -> {
                        dialog.dismiss();
                        appPref.setBoolean("block_phone" + appPref.getPhoneNumber(), false);
                        rlReportBlockPhone.setVisibility(View.GONE);
                        rlReportSpamPhone.setVisibility(View.GONE);
                        viewTemp.setVisibility(View.GONE);
                        switchOnOffBlock.setChecked(false);
                    });

                    dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                    dialog.show();

                }
            } else {
                // Switching off clears the flag and hides the block rows.
                if (!isChecked) {
                    appPref.setBoolean("block_phone" + appPref.getPhoneNumber(), false);
                    rlReportBlockPhone.setVisibility(View.GONE);
                    rlReportSpamPhone.setVisibility(View.GONE);
                    viewTemp.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Requests ANSWER_PHONE_CALLS, READ_PHONE_STATE, CALL_PHONE and READ_CALL_LOG in turn, each
     * request starting only from the previous one's grant callback. A denial at any step turns
     * spam alerts off and leaves the block flag as it was.
     */
    private void checkPermission() {
        AndPermission.with(_mActivity).runtime().permission(Manifest.permission.ANSWER_PHONE_CALLS).onGranted(permissions -> {
            AndPermission.with(_mActivity).runtime().permission(Manifest.permission.READ_PHONE_STATE).onGranted(permissions1 -> {
                AndPermission.with(_mActivity).runtime().permission(Manifest.permission.CALL_PHONE).onGranted(permissions2 -> {
                    AndPermission.with(_mActivity).runtime().permission(Manifest.permission.READ_CALL_LOG).onGranted(permissions3 -> {
                        // Each flag is written before its setChecked(true), so the switch
                        // listeners see the feature already on and do nothing. A full grant also
                        // turns on blocking, which checkPermissionBlock gates on the same four
                        // permissions, and starts a list download behind the loading indicator.
                        appPref.setBoolean("spam_phone" + appPref.getPhoneNumber(), true);
                        switchOnOffSpam.setChecked(true);
                        rlSyncSpam.setVisibility(View.VISIBLE);
                        hudLoading.show();
                        apiMyMobifone.getSpamPhoneList("");

                        appPref.setBoolean("block_phone" + appPref.getPhoneNumber(), true);
                        switchOnOffBlock.setChecked(true);
                        rlReportBlockPhone.setVisibility(View.VISIBLE);
                        rlReportSpamPhone.setVisibility(View.VISIBLE);
                        viewTemp.setVisibility(View.VISIBLE);

                    }).onDenied(permissions3 -> {
                        appPref.setBoolean("spam_phone" + appPref.getPhoneNumber(), false);
                        switchOnOffSpam.setChecked(false);
                        rlSyncSpam.setVisibility(View.GONE);
                    }).start();

                }).onDenied(permissions2 -> {
                    appPref.setBoolean("spam_phone" + appPref.getPhoneNumber(), false);
                    switchOnOffSpam.setChecked(false);
                    rlSyncSpam.setVisibility(View.GONE);
                }).start();
            }).onDenied(permissions1 -> {
                appPref.setBoolean("spam_phone" + appPref.getPhoneNumber(), false);
                switchOnOffSpam.setChecked(false);
                rlSyncSpam.setVisibility(View.GONE);
            }).start();

        }).onDenied(permissions -> {
            appPref.setBoolean("spam_phone" + appPref.getPhoneNumber(), false);
            switchOnOffSpam.setChecked(false);
            rlSyncSpam.setVisibility(View.GONE);
        }).start();
    }

    /**
     * The same four-step permission chain as checkPermission, but it affects only call blocking. A
     * full grant turns blocking on and shows the report rows; any denial turns it off and hides
     * them. Spam alerts are untouched.
     */
    private void checkPermissionBlock() {
        AndPermission.with(_mActivity).runtime().permission(Manifest.permission.ANSWER_PHONE_CALLS).onGranted(permissions -> {
            AndPermission.with(_mActivity).runtime().permission(Manifest.permission.READ_PHONE_STATE).onGranted(permissions1 -> {
                AndPermission.with(_mActivity).runtime().permission(Manifest.permission.CALL_PHONE).onGranted(permissions2 -> {
                    AndPermission.with(_mActivity).runtime().permission(Manifest.permission.READ_CALL_LOG).onGranted(permissions3 -> {
                        appPref.setBoolean("block_phone" + appPref.getPhoneNumber(), true);
                        switchOnOffBlock.setChecked(true);
                        rlReportBlockPhone.setVisibility(View.VISIBLE);
                        rlReportSpamPhone.setVisibility(View.VISIBLE);
                        viewTemp.setVisibility(View.VISIBLE);
                    }).onDenied(permissions3 -> {
                        appPref.setBoolean("block_phone" + appPref.getPhoneNumber(), false);
                        switchOnOffBlock.setChecked(false);
                        rlReportBlockPhone.setVisibility(View.GONE);
                        rlReportSpamPhone.setVisibility(View.GONE);
                        viewTemp.setVisibility(View.GONE);
                    }).start();

                }).onDenied(permissions2 -> {
                    appPref.setBoolean("block_phone" + appPref.getPhoneNumber(), false);
                    switchOnOffBlock.setChecked(false);
                    rlReportBlockPhone.setVisibility(View.GONE);
                    rlReportSpamPhone.setVisibility(View.GONE);
                    viewTemp.setVisibility(View.GONE);
                }).start();
            }).onDenied(permissions1 -> {
                appPref.setBoolean("block_phone" + appPref.getPhoneNumber(), false);
                switchOnOffBlock.setChecked(false);
                rlReportBlockPhone.setVisibility(View.GONE);
                viewTemp.setVisibility(View.GONE);
                rlReportSpamPhone.setVisibility(View.GONE);
            }).start();

        }).onDenied(permissions -> {
            appPref.setBoolean("block_phone" + appPref.getPhoneNumber(), false);
            switchOnOffBlock.setChecked(false);
            rlReportBlockPhone.setVisibility(View.GONE);
            rlReportSpamPhone.setVisibility(View.GONE);
            viewTemp.setVisibility(View.GONE);
        }).start();
    }

    /**
     * Runs when the user returns from the overlay settings page.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If overlay permission was granted there, the runtime chain continues; otherwise spam
        // alerts stay off. Below M no overlay check applies and the chain starts directly.
        if (requestCode == REQUEST_PERMISSION_SYSTEM_OVERLAY_RESULT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(_mActivity)) {
                    checkPermission();
                } else {
                    switchOnOffSpam.setChecked(false);
                    appPref.setBoolean("spam_phone" + appPref.getPhoneNumber(), false);
                    rlSyncSpam.setVisibility(View.GONE);
                }

            } else {
                checkPermission();
            }
        }
    }

    /**
     * Manual refresh. It marks the request as user-started so onResponse shows a toast, and it
     * requests the list with the BLOCK argument instead of the empty one used by the automatic
     * refreshes.
     */
    @OnClick(R.id.rlSyncSpam)
    void clickSyncSpam() {
        isSync = true;
        hudLoading.show();
        apiMyMobifone.getSpamPhoneList("BLOCK");
        apiMyMobifone.setCallBack(this);
    }

    @OnClick(R.id.rlReportSpamPhone)
    void clickSpamCaller() {
        // Screens open through an activity-scoped event bus; the report screen receives BLOCK as
        // its argument.
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(SpamReportFragment.newInstance("BLOCK")));
    }

    @OnClick(R.id.rlReportBlockPhone)
    void clickReportBlockPhone() {
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(BlockPhoneFragment.newInstance()));
    }

    @OnClick(R.id.ivBack)
    void clickBack() {
        pop();
    }

    /**
     * Handles every response delivered to this callback as a spam list result, without checking
     * method.
     */
    @Override
    public void onResponse(JSONObject object, String method) {
        super.onResponse(object, method);
        hudLoading.dismiss();
        JSONObject data = null;
        try {
            SpamHelper spamHelper = new SpamHelper(_mActivity);
            // If the data object is missing, data stays null, the next line throws, and the catch
            // branch runs.
            data = object.optJSONObject("data");


            // Both lists arrive as JSON strings inside data. optString gives an empty string for a
            // missing key, and Gson returns null for empty input, so a missing list is skipped
            // below.
            final List<SpamPhone> listAll = new Gson().fromJson(data.optString("all"), new TypeToken<List<SpamPhone>>() {
            }.getType());
            final List<SpamPhone> listMyReport = new Gson().fromJson(data.optString("userReport"), new TypeToken<List<SpamPhone>>() {
            }.getType());

            if (listAll != null) {
                // Each list is written through SpamHelper on its own new thread, which keeps the
                // database work off the calling thread. The two writes may run at the same time
                // and finish after this method returns.
                Thread thread = new Thread(() -> spamHelper.setListSpam(listAll));
                thread.start();
            }
            if (listMyReport != null) {
                Thread thread = new Thread(() -> spamHelper.setListSpam(listMyReport));
                thread.start();
            }

            // The raw queryTime string is saved so initView can show it on a later visit. The
            // value is in seconds, so 90 becomes 90000 ms below.
            appPref.setString("spam_sync_time", data.optString("queryTime"));
            tvTimeUpdateSpam.setVisibility(View.VISIBLE);
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm \u2219 dd/MM/yyyy");
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(data.optLong("queryTime") * 1000);
            formatter.setTimeZone(calendar.getTimeZone());
            tvTimeUpdateSpam.setText(String.format(context.getString(R.string.msg_time_update_spam_list), formatter.format(calendar.getTime())));

            if (isSync) {
                isSync = false;
                Toast.makeText(_mActivity, context.getString(R.string.noti_update_list_spam_success), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            // Any failure, from a null data object to malformed JSON, is logged; only a manual
            // sync reports it to the user.
            Logger.e(e.toString());
            if (isSync) {
                isSync = false;
                Toast.makeText(_mActivity, context.getString(R.string.noti_update_list_spam_error), Toast.LENGTH_SHORT).show();
            }
        }
        // Reset on every path, so the flag never carries over to an automatic refresh.
        isSync = false;
    }
}
