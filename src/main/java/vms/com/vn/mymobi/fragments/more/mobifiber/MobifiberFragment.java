/*
 * Shows a fibre subscriber's contract, its device and the clients connected to it. It lets the
 * user reboot the device, block or unblock a client, or open the password screen. Each visit
 * chains requests through onResponse: the contract list leads to the device serial, the serial to
 * device info and connected users, and a non-empty user list leads to the block list, whose reply
 * finally attaches the list adapter. The serial is kept in appPref under "serialDevice", and
 * reboot, block and unblock read it from there. The swapBlock flag picks which of the two lists
 * the adapter shows, and a successful block or unblock restarts the chain from connected users.
 */
package vms.com.vn.mymobi.fragments.more.mobifiber;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidnetworking.error.ANError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.DeviceMobifiberAdapter;
import vms.com.vn.mymobi.entity.ContractMobifiber;
import vms.com.vn.mymobi.entity.DeviceInfo;
import vms.com.vn.mymobi.entity.SubDevice;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.base.BaseMainFragment;

/**
 * Uses apiMyMobifone, appPref, hudLoading, context and _mActivity from BaseMainFragment, and
 * receives the reply to each request in onResponse, keyed by its url.
 */
public class MobifiberFragment extends BaseMainFragment {
    @BindView(R.id.tvLableCustCode)
    TextView tvLableCustCode;
    @BindView(R.id.tvValueCustCode)
    TextView tvValueCustCode;
    @BindView(R.id.tvNumberContract)
    TextView tvNumberContract;
    @BindView(R.id.tvValueNumberContract)
    TextView tvValueNumberContract;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvValueAddess)
    TextView tvValueAddess;
    @BindView(R.id.tvLabelStartDate)
    TextView tvLabelStartDate;
    @BindView(R.id.tvValueStartDate)
    TextView tvValueStartDate;
    @BindView(R.id.tvLabelEndDate)
    TextView tvLabelEndDate;
    @BindView(R.id.tvValueEndDate)
    TextView tvValueEndDate;
    @BindView(R.id.tvLabelStatus)
    TextView tvLabelStatus;
    @BindView(R.id.tvValueStatus)
    TextView tvValueStatus;
    @BindView(R.id.tvInfoDevice)
    TextView tvInfoDevice;
    @BindView(R.id.ivValueNumberSub)
    TextView ivValueNumberSub;
    @BindView(R.id.tvValueIP)
    TextView tvValueIP;
    @BindView(R.id.rvListSubDevice)
    RecyclerView rvListSubDevice;
    @BindView(R.id.tvMsgBlockUnblock)
    TextView tvMsgBlockUnblock;
    @BindView(R.id.tvLabelBlockUnblock)
    TextView tvLabelBlockUnblock;
    /**
     * Refilled from each contract-list reply; only a list of exactly one contract is used.
     */
    private List<ContractMobifiber> listContracts = new ArrayList<>();
    /**
     * Connected clients, filled with SubDevice objects by the connected-user reply; it is typed
     * Object so it can be handed to the adapter in the same way as the block list.
     */
    private List<Object> listSubDevices = new ArrayList<>();
    /**
     * Blocked clients held as plain MAC address strings from both bands; the item click handler
     * tells the two lists apart by this String type.
     */
    private List<Object> listBlockDevices = new ArrayList<>();
    /**
     * Rebuilt by initView and by each swap over one of the two lists; it reaches rvListSubDevice
     * only when a block-client reply arrives.
     */
    private DeviceMobifiberAdapter adapterSubDevice;
    /**
     * True while the connected list is the chosen one; each tap on tvMsgBlockUnblock flips it
     * after building the adapter for the other list.
     */
    private boolean swapBlock = true;

    public static MobifiberFragment newInstance() {

        // The fragment takes no parameters, so it gets an empty argument Bundle.
        Bundle args = new Bundle();

        MobifiberFragment fragment = new MobifiberFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mobifiber, container, false);
        // Assigns every @BindView field and the @OnClick handlers, so it must run before any view
        // field is used.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs each time the fragment becomes visible, so every visit restarts the request chain
        // from the contract list.
        initView();
    }


    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }

    private void initView() {
        // The list is chosen by swapBlock, so after a swap the block list stays chosen on the next
        // visit; the adapter is not attached here but in the block-client reply.
        adapterSubDevice = new DeviceMobifiberAdapter(_mActivity, swapBlock ? listSubDevices : listBlockDevices);
        hudLoading.show();
        // Starts the chain. The loading indicator stays up until a later reply dismisses it, for
        // example when the contract count is not one.
        apiMyMobifone.getListContract();
    }

    @OnClick(R.id.ivBack)
    void clickBack() {
        pop();
    }

    @OnClick(R.id.ivRestart)
    void clickRestart() {
        // Confirmation dialog for rebooting. It is not cancelable, so it closes only through its
        // two buttons.
        Dialog dialog = new Dialog(_mActivity);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        TextView title = dialog.findViewById(R.id.tvTitleHeader);
        title.setText("Khởi động lại");
        TextView msg = dialog.findViewById(R.id.tvMessage);
        msg.setText("Quý khách có chắc chắn muốn khởi động lại thiết bị này không?");
        dialog.findViewById(R.id.btConfirm).setOnClickListener(view -> {
            dialog.dismiss();
            // Uses the serial stored by the device-serial reply; the outcome is handled in the
            // reboot case of onResponse.
            apiMyMobifone.rebootDevice(appPref.getString("serialDevice"));
            hudLoading.show();
        });
        dialog.findViewById(R.id.btCancel).setOnClickListener(view -> {
            dialog.dismiss();
        });
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
        dialog.show();
    }

    @OnClick(R.id.ivChangePassword)
    void clickChangePassword() {
        // Opens the password screen by posting an event on the activity-scoped bus rather than
        // starting it here.
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ChangePasswordMobifiberFragment.newInstance()));
    }

    @OnClick(R.id.tvMsgBlockUnblock)
    void clickSwapListBlockUnblock() {
        // Both branches request the block list again, and the new adapter over the other list
        // replaces the old one in rvListSubDevice when that reply arrives. Example: with swapBlock
        // true, a tap builds the adapter over listBlockDevices, sets the labels for the block view
        // and leaves swapBlock false.
        if (swapBlock) {
            apiMyMobifone.getBlockClient(appPref.getString("serialDevice"));
            adapterSubDevice = new DeviceMobifiberAdapter(_mActivity, listBlockDevices);
            hudLoading.show();
            tvMsgBlockUnblock.setText("Danh sách kết nối");
            tvLabelBlockUnblock.setText("Danh sách chặn");

        } else {
            apiMyMobifone.getBlockClient(appPref.getString("serialDevice"));
            adapterSubDevice = new DeviceMobifiberAdapter(_mActivity, listSubDevices);
            hudLoading.show();
            tvLabelBlockUnblock.setText("Danh sách kết nối");
            tvMsgBlockUnblock.setText("Danh sách chặn");
        }
        swapBlock = !swapBlock;

    }

    @Override
    public void onResponse(JSONObject response, String url) {
        super.onResponse(response, url);
        // Each case checks the errors field before reading the nested data.data object. An
        // exception thrown inside a case is printed and the case ends.
        switch (url) {
            case "https://api.carrier.example/api/mobifiber/get-contract-list":
                try {
                    if (response.optJSONArray("errors") == null) {
                        JSONObject jsonObject = response.optJSONObject("data");
                        listContracts.clear();
                        // The inner data value is parsed by Gson as a JSON string into
                        // ContractMobifiber objects, replacing the previous contents.
                        listContracts.addAll(new Gson().fromJson(jsonObject.optString("data"), new TypeToken<List<ContractMobifiber>>() {
                        }.getType()));
                        // Only exactly one contract fills the fields and continues the chain. With
                        // zero or several contracts nothing is shown, and the loading indicator is
                        // dismissed.
                        if (listContracts.size() == 1) {
                            ContractMobifiber contract = listContracts.get(0);
                            tvValueCustCode.setText(contract.getCustCode());
                            tvValueNumberContract.setText(contract.getContractNo());
                            tvValueAddess.setText(contract.getDepAddress());
                            tvValueStartDate.setText(contract.getChargeStaDate());
                            tvValueEndDate.setText(contract.getEndDatetime());
                            tvValueStatus.setText(contract.getStatus());
                            // Continues the chain with the contract's subscriber code while the
                            // loading indicator stays up.
                            apiMyMobifone.getDeviceSerial(contract.getSubCode());

                        } else {
                            hudLoading.dismiss();
                        }
                    } else {
                        // Without a contract, nothing else on this screen can load, so the user is
                        // told and the fragment is popped.
                        Toast.makeText(_mActivity, "Không lấy được thông tin hợp đồng", Toast.LENGTH_SHORT).show();
                        pop();
                        hudLoading.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "https://api.carrier.example/api/mobifiber/get-device-info":
                try {
                    // Fills only the model name and the IP label; this reply leaves the loading
                    // indicator alone, and the connected-user reply dismisses it.
                    if (response.optJSONObject("errors") == null) {
                        JSONObject jsonObject = response.optJSONObject("data");
                        if (jsonObject.optJSONObject("data").optString("macAddress") != null) {
                            DeviceInfo deviceInfo = new Gson().fromJson(jsonObject.optString("data"), new TypeToken<DeviceInfo>() {
                            }.getType());
                            tvInfoDevice.setText(deviceInfo.getModelName());
                            tvValueIP.setText("IP: " + deviceInfo.getIpAddress());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "https://api.carrier.example/api/mobifiber/get-device-serial":
                try {
                    if (response.optJSONObject("errors") == null) {
                        JSONObject jsonObject = response.optJSONObject("data");
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        // Only a single serial is accepted. It is saved under serialDevice for
                        // reboot, block and unblock, then device info and connected users are
                        // requested with it. With none or several serials, loading ends and the
                        // device parts stay empty.
                        if (jsonArray.length() == 1) {
                            JSONObject object = jsonArray.getJSONObject(0);
                            appPref.setString("serialDevice", object.getString("serial"));
                            apiMyMobifone.getDeviceInfo(object.getString("serial"));
                            apiMyMobifone.getConnectedUser(object.getString("serial"));

                        } else {
                            hudLoading.dismiss();
                        }
                    } else {
                        hudLoading.dismiss();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "https://api.carrier.example/api/mobifiber/get-connected-user-info":
                try {
                    // Dismissed first, so the indicator closes whatever this reply holds.
                    hudLoading.dismiss();
                    if (response.optJSONObject("errors") == null) {
                        // Cleared before parsing, so reloads after a block or unblock do not
                        // duplicate entries.
                        listSubDevices.clear();
                        JSONObject jsonObject = response.optJSONObject("data");
                        jsonObject = jsonObject.optJSONObject("data");
                        if (jsonObject.optJSONArray("userList") != null) {
                            listSubDevices.addAll(new Gson().fromJson(jsonObject.optString("userList"), new TypeToken<List<SubDevice>>() {
                            }.getType()));
                            // Example: three users set the count text to 3 and request the block
                            // list, whose reply shows the list. Zero users, a missing userList or
                            // an error reply all set the count to 0 and hide the list.
                            if (listSubDevices.size() == 0) {
                                ivValueNumberSub.setText("Thiết bị kết nối: 0");
                                rvListSubDevice.setVisibility(View.GONE);
                            } else {
                                ivValueNumberSub.setText("Thiết bị kết nối: " + listSubDevices.size());
                                // Needed even to show connected users, because the adapter is
                                // attached only in the block-client reply.
                                apiMyMobifone.getBlockClient(appPref.getString("serialDevice"));
                            }
                        } else {
                            ivValueNumberSub.setText("Thiết bị kết nối: 0");
                            rvListSubDevice.setVisibility(View.GONE);
                        }
                    } else {
                        ivValueNumberSub.setText("Thiết bị kết nối: 0");
                        rvListSubDevice.setVisibility(View.GONE);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "https://api.carrier.example/api/mobifiber/reboot":
                try {
                    hudLoading.dismiss();
                    if (response.optJSONObject("errors") == null) {
                        JSONObject jsonObject = response.optJSONObject("data");
                        jsonObject = jsonObject.optJSONObject("data");
                        // Success is judged by errorCode 200 inside data.data, not by the
                        // transport status. A reply with errors shows no message at all.
                        int status_code = jsonObject.optInt("errorCode");
                        if (status_code == 200) {
                            Toast.makeText(context, "Khởi động lại thiết bị thành công ", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "Khởi động lại thiết bị không thành công ", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "https://api.carrier.example/api/mobifiber/get-block-client":
                try {
                    hudLoading.dismiss();
                    if (response.optJSONObject("errors") == null) {
                        // Both MAC arrays are read from data.data, with the 2.4G entries first and
                        // the 5G entries after them. Example: two 2.4G entries and one 5G entry
                        // give three strings in that order.
                        JSONObject jsonObject = response.optJSONObject("data").optJSONObject("data");
                        listBlockDevices.clear();
                        if (jsonObject.optJSONArray("blockClientList2_4g") != null) {
                            for (int j = 0; j < jsonObject.optJSONArray("blockClientList2_4g").length(); j++) {
                                listBlockDevices.add(jsonObject.optJSONArray("blockClientList2_4g").getJSONObject(j).optString("MacAddr"));
                            }
                        }
                        if (jsonObject.optJSONArray("blockClientList5G") != null) {
                            for (int j = 0; j < jsonObject.optJSONArray("blockClientList5G").length(); j++) {
                                listBlockDevices.add(jsonObject.optJSONArray("blockClientList5G").getJSONObject(j).optString("MacAddr"));
                            }
                        }
                        // Makes the list visible again, since the connected-user reply may have
                        // hidden it, then attaches whichever adapter initView or the last swap
                        // built.
                        rvListSubDevice.setVisibility(View.VISIBLE);
                        rvListSubDevice.setAdapter(adapterSubDevice);
                        rvListSubDevice.setLayoutManager(new LinearLayoutManager(_mActivity));
                        // Blocked entries are MAC strings, connected entries are SubDevice objects
                        adapterSubDevice.setOnClickButtonListener((list, position) -> {
                            Dialog dialog = new Dialog(_mActivity);
                            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.dialog_confirm);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.setCancelable(false);
                            View cancel = dialog.findViewById(R.id.btCancel);
                            cancel.setOnClickListener(v -> {
                                dialog.dismiss();
                            });
                            dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                            // A String item comes from the block list and offers unblocking by
                            // that MAC. Any other item is cast to SubDevice and offers blocking by
                            // its MAC address.
                            if (list.get(position) instanceof String) {
                                TextView title = dialog.findViewById(R.id.tvTitleHeader);
                                title.setText(context.getString(R.string.otp_confirm));
                                TextView msg = dialog.findViewById(R.id.tvMessage);
                                msg.setText("Quý khách có chắc chắn muốn bỏ chặn thiết bị này không?");
                                View confirm = dialog.findViewById(R.id.btConfirm);
                                confirm.setOnClickListener(v -> {
                                    dialog.dismiss();
                                    // The serial comes from appPref; the result is handled in the
                                    // unblock case below.
                                    apiMyMobifone.unBlockClient(appPref.getString("serialDevice"), list.get(position));
                                    hudLoading.show();
                                });

                            } else {
                                TextView title = dialog.findViewById(R.id.tvTitleHeader);
                                title.setText(context.getString(R.string.otp_confirm));
                                TextView msg = dialog.findViewById(R.id.tvMessage);
                                msg.setText("Quý khách có chắc chắn muốn chặn thiết bị này không?");
                                View confirm = dialog.findViewById(R.id.btConfirm);
                                confirm.setOnClickListener(v -> {
                                    dialog.dismiss();
                                    apiMyMobifone.blockClient(appPref.getString("serialDevice"), ((SubDevice) list.get(position)).getMacAddress());
                                    hudLoading.show();
                                });

                            }
                            dialog.show();
                        });
                        // Refreshes the adapter after the block list was refilled above.
                        adapterSubDevice.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "https://api.carrier.example/api/mobifiber/unblock-client-access":
                try {
                    hudLoading.dismiss();
                    if (response.optJSONObject("errors") == null) {
                        JSONObject jsonObject = response.optJSONObject("data");
                        jsonObject = jsonObject.optJSONObject("data");
                        int status_code = jsonObject.optInt("errorCode");
                        // errorCode 200 inside data.data counts as success. The connected users
                        // are then reloaded, which in turn reloads the block list when any users
                        // remain.
                        if (status_code == 200) {
                            Toast.makeText(context, "Bỏ chặn thiết bị thành công ", Toast.LENGTH_SHORT).show();
                            apiMyMobifone.getConnectedUser(appPref.getString("serialDevice"));
                        } else {
                            Toast.makeText(context, "Bỏ chặn thiết bị không thành công ", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "https://api.carrier.example/api/mobifiber/block-client-access":
                try {
                    hudLoading.dismiss();
                    if (response.optJSONObject("errors") == null) {
                        JSONObject jsonObject = response.optJSONObject("data");
                        jsonObject = jsonObject.optJSONObject("data");
                        int status_code = jsonObject.optInt("errorCode");
                        // Uses the same errorCode 200 rule, and the same reload from connected
                        // users, as the unblock reply.
                        if (status_code == 200) {
                            Toast.makeText(context, "Chặn thiết bị thành công ", Toast.LENGTH_SHORT).show();
                            apiMyMobifone.getConnectedUser(appPref.getString("serialDevice"));
                        } else {
                            Toast.makeText(context, "Chặn thiết bị không thành công ", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    @Override
    public void onError(ANError anError, String url) {
        // Only delegates to BaseMainFragment. No chained request is retried or reported here.
        super.onError(anError, url);
    }
}
