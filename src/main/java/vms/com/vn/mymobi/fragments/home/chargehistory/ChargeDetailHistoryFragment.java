/*
 * Shows the itemised charge records for one ChargeDetail category in a sticky-header list, using
 * either a cached response or a fresh getTransactionDetail request. loadData and onRefresh send
 * the request with this fragment as the callback. onResponse caches the body under the key
 * id:billCycle, parses it through parseTransaction into listTransactionDetail, sorts it newest
 * first and switches between the list and the no-data view. updateDataView replays the same
 * parsing from the cache. An error response can start an OTP flow whose activities report back to
 * onActivityResult, which reloads; for call records, rows offer call, SMS and copy actions and
 * pick up names from the phone contacts.
 */
package vms.com.vn.mymobi.fragments.home.chargehistory;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.OtpAuthActivity;
import vms.com.vn.mymobi.activities.SmartOtpActivity;
import vms.com.vn.mymobi.adapters.TransactionDetailAdapter;
import vms.com.vn.mymobi.customview.bottomdialog.BottomDialog;
import vms.com.vn.mymobi.entity.ChargeDetail;
import vms.com.vn.mymobi.entity.TransactionDetail;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;

public class ChargeDetailHistoryFragment extends BaseBackFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.rvDetail)
    RecyclerView rvDetail;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvNote)
    TextView tvNote;
    @BindView(R.id.tvMsgNoData)
    TextView tvMsgNoData;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;

    /**
     * Built once in initView over listTransactionDetail. Every parse adds to that same list and
     * then calls notifyDataSetChanged, so the list must be changed in place, never replaced.
     */
    private TransactionDetailAdapter adapter;
    /**
     * Backing list shared with the adapter. onResponse clears it before parsing, but
     * updateDataView appends to it without clearing.
     */
    private List<TransactionDetail> listTransactionDetail = new ArrayList<>();
    /**
     * Category being shown, read from the arguments in onCreate. Ids 1, 3, 5 and 6 get their own
     * titles; 5 also has a nested response shape, and only 1 gets row actions and contact names.
     */
    private ChargeDetail chargeDetail;

    private boolean isShowToast = true;
    /**
     * Request code passed to both OTP activities. onActivityResult reloads only when a result with
     * this code comes back as RESULT_OK.
     */
    private final int LTP_REFRESH = 1003;

    /**
     * Use this factory: onCreate reads the ChargeDetail back from the "chargeDetail" argument and
     * throws a NullPointerException if the fragment was created without arguments.
     */
    public static ChargeDetailHistoryFragment newInstance(ChargeDetail chargeDetail) {
        Bundle args = new Bundle();
        args.putParcelable("chargeDetail", chargeDetail);
        ChargeDetailHistoryFragment fragment = new ChargeDetailHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        chargeDetail = getArguments().getParcelable("chargeDetail");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transaction_detail, container, false);
        // Binding has to happen before initView, which uses every bound view.
        ButterKnife.bind(this, view);

        initView();

        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // Cached data is reused for up to 30 minutes
        if (appPref.getCacheCharge(chargeDetail.getId() + ":" + chargeDetail.getBillCycle()).isEmpty()
                || System.currentTimeMillis() - appPref.getCurrentTimeCache() > 1000 * 60 * 30) {
            // There is no cached body for this id and bill cycle, or the cache is too old, so
            // fetch from the network. The age check uses the single timestamp that onResponse sets
            // with no key, not a time per cache key.
            loadData();
        } else {
            // The cache is fresh, so the list is rebuilt from the stored body without a request
            // and the loading overlay never appears.
            updateDataView();
        }
    }

    private void initView() {
        swipeRefresh.setOnRefreshListener(this);

        // The note text depends on both the category (1 versus any other id) and
        // appPref.getTypePhone(); a value of 2 selects the first string of each pair.
        switch (chargeDetail.getId()) {
            case 1:
                if (appPref.getTypePhone() == 2) {
                    tvNote.setText(context.getString(R.string.charging_note_2));
                } else {
                    tvNote.setText(context.getString(R.string.charging_note_3));
                }
                break;
            default:
                if (appPref.getTypePhone() == 2) {
                    tvNote.setText(context.getString(R.string.charging_note));
                } else {
                    tvNote.setText(context.getString(R.string.charging_note_1));
                }
        }
        tvMsgNoData.setText(context.getString(R.string.msg_no_data));

        LinearLayout.LayoutParams toolbarParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A top margin equal to the status bar height keeps the toolbar below the status bar.
        toolbarParams.setMargins(0, appUtils.getStatusBarHeight(_mActivity), 0, 0);
        toolbar.setLayoutParams(toolbarParams);

        // Ids other than 1, 3, 5 and 6 keep the layout's default title and log no analytics event.
        switch (chargeDetail.getId()) {
            case 1:
                tvTitle.setText(context.getString(R.string.call_detail));
                appUtils.logEvent(_mActivity, "charginghistory_call", null);
                break;
            case 3:
                tvTitle.setText(context.getString(R.string.data_detail));
                appUtils.logEvent(_mActivity, "charginghistory_data", null);
                break;
            case 5:
                appUtils.logEvent(_mActivity, "charginghistory_cvqt", null);
                tvTitle.setText(context.getString(R.string.cvqt));
                break;
            case 6:
                appUtils.logEvent(_mActivity, "charginghistory_package", null);
                tvTitle.setText(context.getString(R.string.package_detail));
        }

        adapter = new TransactionDetailAdapter(_mActivity, listTransactionDetail);
        // Row clicks do something only for category 1: a bottom sheet offers to call, text or copy
        // the receiver number of the tapped row.
        adapter.setOnClickListener((list, position) -> {
            if (chargeDetail.getId() == 1) {
                final TransactionDetail transactionDetail = list.get(position);
                LayoutInflater inflater1 = (LayoutInflater) _mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = inflater1.inflate(R.layout.bottom_dialog_function, null);
                final BottomDialog bottomSheetDialog = new BottomDialog.Builder(_mActivity)
                        .setCustomView(view, 0, 0, 0, 0)
                        .build();

                TextView tvCall = view.findViewById(R.id.tvCall);
                TextView tvSms = view.findViewById(R.id.tvSms);
                TextView tvCopy = view.findViewById(R.id.tvCopy);
                TextView tvCancel = view.findViewById(R.id.tvCancel);

                tvCall.setText(String.format(context.getString(R.string.title_call), transactionDetail.getReceiver()));
                tvSms.setText(String.format(context.getString(R.string.title_sms), transactionDetail.getReceiver()));
                tvCopy.setText(context.getString(R.string.title_copy));
                tvCancel.setText(context.getString(R.string.cancel));

                view.findViewById(R.id.cvCancel).setOnClickListener(view1 -> bottomSheetDialog.dismiss());
                view.findViewById(R.id.cvCopy).setOnClickListener(view12 -> {
                    ClipboardManager clipboard = (ClipboardManager) _mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies the bare receiver number as plain text with an empty label.
                    ClipData clip = ClipData.newPlainText("", transactionDetail.getReceiver());
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(_mActivity, String.format(context.getString(R.string.msg_copy_phone), transactionDetail.getReceiver()), Toast.LENGTH_SHORT).show();
                    bottomSheetDialog.dismiss();
                });

                view.findViewById(R.id.cvSms).setOnClickListener(view13 -> {
                    // Opens a messaging app addressed to the receiver through the smsto: scheme,
                    // which needs no runtime permission.
                    Uri uri = Uri.parse("smsto:" + transactionDetail.getReceiver());
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(it);
                    bottomSheetDialog.dismiss();
                });

                // The dialog is dismissed at once. The call starts later, and only if CALL_PHONE
                // is granted; no denial handler is registered, so a refusal does nothing.
                view.findViewById(R.id.cvCall).setOnClickListener(view14 -> {
                    //Request Permission
                    AndPermission.with(this)
                            .runtime()
                            .permission(Manifest.permission.CALL_PHONE)
                            .onGranted(permissions -> startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + transactionDetail.getReceiver()))))
                            .start();
                    bottomSheetDialog.dismiss();
                });
                bottomSheetDialog.show();
            }
        });
        rvDetail.setAdapter(adapter);
        rvDetail.setLayoutManager(new LinearLayoutManager(_mActivity));
        // The decoration draws its section headers from the same adapter that supplies the rows.
        StickyRecyclerHeadersDecoration headersDecoration = new StickyRecyclerHeadersDecoration(adapter);
        rvDetail.addItemDecoration(headersDecoration);
    }

    /**
     * Shows the loading overlay, which onResponse dismisses. The reply arrives in onResponse
     * because this fragment is registered as the callback.
     */
    private void loadData() {
        hudLoading.show();
        apiMyMobifone.getTransactionDetail(chargeDetail.getId(), chargeDetail.getBillCycle(), chargeDetail.getCycleStart(), chargeDetail.getCycleEnd());
        apiMyMobifone.setCallBack(this);

    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        isShowToast = true;
        appUtils.showHideKeyboard(_mActivity, 0);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        isShowToast = false;
    }

    @OnClick(R.id.ivBack)
    public void clickBack(View view) {
        pop();
    }

    /**
     * Rebuilds the list from the cached body for this id and bill cycle, following the success
     * branch of onResponse.
     */
    private void updateDataView() {
        try {
            JSONObject responseBody = new JSONObject(appPref.getCacheCharge(chargeDetail.getId() + ":" + chargeDetail.getBillCycle()));
            // Category 5 stores an object under "data" holding three arrays, call, sms and data,
            // which are merged into one list; other categories store the rows directly as an array
            // under "data". A missing object or array throws and is only logged, keeping the rows
            // added before it.
            if (chargeDetail.getId() == 5) {
                JSONObject ob = responseBody.optJSONObject("data");
                JSONArray jsonArray = ob.optJSONArray("call");
                parseTransaction(jsonArray);

                jsonArray = ob.optJSONArray("sms");
                parseTransaction(jsonArray);

                jsonArray = ob.optJSONArray("data");
                parseTransaction(jsonArray);
            } else {
                parseTransaction(responseBody.optJSONArray("data"));
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }

        if (listTransactionDetail.size() > 0) {
            // The pattern has to match the "time" strings stored by parseTransaction, or rows
            // cannot be ordered by date.
            // Newest first
            Collections.sort(listTransactionDetail, (transactionDetail, t1) -> {
                return Long.compare(appUtils.convertDateToLong(t1.getTime(), "dd/MM/yyyy HH:mm:ss"),
                        appUtils.convertDateToLong(transactionDetail.getTime(), "dd/MM/yyyy HH:mm:ss"));
            });

            llNoData.setVisibility(View.GONE);
            rvDetail.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        } else {
            rvDetail.setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Both OTP activities are started with this request code, so a successful verification
        // repeats the detail request. Any other result leaves the screen unchanged.
        if (requestCode == LTP_REFRESH && resultCode == Activity.RESULT_OK) {
            loadData();
        }
    }

    @Override
    public void onResponse(JSONObject responseBody, String url) {
        // The base class sees the response first; the cases below are chosen by the request URL.
        super.onResponse(responseBody, url);
        hudLoading.dismiss();
        JSONArray jsonArray;
        switch (url) {
            case "https://api.carrier.example/api/transaction/detail":
                try {
                    // The list is cleared up front, so an error response ends with an empty list
                    // and the no-data view.
                    listTransactionDetail.clear();
                    JSONArray jsonArrayErrors = responseBody.optJSONArray("errors");
                    if (jsonArrayErrors != null) {
                        // Only the first error is inspected. Code 909 starts verification, and any
                        // other code just shows that error's message.
                        if (jsonArrayErrors.optJSONObject(0).optInt("code") == 909) {
                            String phone = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
                            //case not use smart otp or removed function otp smart in configApp
                            if (!appPref.getString("token_smart_otp_" + phone).isEmpty()
                                    && !appPref.getString("func_not_use_smart_otp").contains("OTPFactor2")) {
                                // If a smart OTP token is stored for the primary number and
                                // "OTPFactor2" is not in the disabled-function setting,
                                // SmartOtpActivity opens. Otherwise an OTP is requested first, and
                                // OtpAuthActivity opens when that response arrives.
                                Intent intent = new Intent(_mActivity, SmartOtpActivity.class);
                                intent.putExtra("type", 5);
                                startActivityForResult(intent, LTP_REFRESH);
                            } else {
                                // The overlay is shown again because it was dismissed at the top
                                // of this method.
                                hudLoading.show();
                                apiMyMobifone.getOtpFactory("fingerprint");
                                apiMyMobifone.setCallBack(this);
                            }
                        } else {
                            Toast.makeText(_mActivity, jsonArrayErrors.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        //Save cache
                        appPref.setCurrentTimeCache(System.currentTimeMillis());
                        // The body is stored before parsing, so the cache holds the raw response
                        // even if parsing fails. This key must match the one built in
                        // onLazyInitView and updateDataView.
                        appPref.setCacheCharge(chargeDetail.getId() + ":" + chargeDetail.getBillCycle(), responseBody.toString());

                        // Same split as updateDataView: category 5 merges the call, sms and data
                        // arrays of an object, and other categories read one array.
                        if (chargeDetail.getId() == 5) {
                            JSONObject ob = responseBody.optJSONObject("data");
                            jsonArray = ob.optJSONArray("call");
                            parseTransaction(jsonArray);

                            jsonArray = ob.optJSONArray("sms");
                            parseTransaction(jsonArray);

                            jsonArray = ob.optJSONArray("data");
                            parseTransaction(jsonArray);
                        } else {
                            parseTransaction(responseBody.optJSONArray("data"));
                        }
                    }
                } catch (Exception e) {
                    Logger.e(e.toString());
                }

                if (listTransactionDetail.size() > 0) {
                    // Same newest-first order as updateDataView, and the date pattern must match
                    // the stored time strings in the same way.
                    Collections.sort(listTransactionDetail, (transactionDetail, t1) -> {
                        return Long.compare(appUtils.convertDateToLong(t1.getTime(), "dd/MM/yyyy HH:mm:ss"),
                                appUtils.convertDateToLong(transactionDetail.getTime(), "dd/MM/yyyy HH:mm:ss"));
                    });

                    llNoData.setVisibility(View.GONE);
                    rvDetail.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                } else {
                    rvDetail.setVisibility(View.GONE);
                    llNoData.setVisibility(View.VISIBLE);
                }
                // Stops the pull-to-refresh spinner that onRefresh started. Error responses reach
                // this point too, because neither the error branch nor the catch returns early.
                swipeRefresh.setRefreshing(false);
                break;
            case "https://api.carrier.example/api/auth/getotpfactor2":
                // Records the request time and OTP type 5 before opening OtpAuthActivity, which
                // returns to onActivityResult with LTP_REFRESH.
                appPref.setCurrentTime(System.currentTimeMillis());
                appPref.setTypeOtp(5);
                Intent intent = new Intent(_mActivity, OtpAuthActivity.class);
                intent.putExtra("type", 5);
                startActivityForResult(intent, LTP_REFRESH);
                break;
        }
    }

    /**
     * Appends one TransactionDetail per usable row to listTransactionDetail without clearing it.
     * The id is the row's index in its own array, so for category 5 the ids repeat across call,
     * sms and data. A row is kept only when neither time nor name reads as the text "null". A null
     * array throws a NullPointerException, which both callers catch.
     */
    private void parseTransaction(JSONArray jsonArray) throws JSONException {
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject object = jsonArray.getJSONObject(i);
            TransactionDetail detail = new TransactionDetail();
            detail.setId(i);

            if (object.optString("time") != null && !object.optString("time").equals("null")) {
                detail.setTime(object.optString("time"));
                detail.setReceiver(object.optString("receiver"));
                detail.setDuration(object.optInt("duration"));
                detail.setCharge(object.optInt("charge"));
                detail.setType(object.optInt("type"));
                detail.setVolume(object.optInt("volume"));
                if (object.optString("name") != null && !object.optString("name").equals("null")) {
                    detail.setName(object.optString("name"));
                    listTransactionDetail.add(detail);
                }
            }
        }
        // For call records only, contact names are attached once READ_CONTACTS is granted; the
        // rows are already in the list when this starts.
        if (listTransactionDetail.size() > 0 && chargeDetail.getId() == 1) {
            // Match receivers against the phone contacts to show their names
            AndPermission.with(this)
                    .runtime()
                    .permission(Manifest.permission.READ_CONTACTS)
                    .onGranted(permissions -> {
                        try {
                            HashMap<String, String> hashMap = new HashMap<>();
                            ContentResolver cr = _mActivity.getContentResolver();
                            // Reads every phone entry. Contact numbers go through the replace
                            // calls and convertPhone, and receivers go through convertPhone too,
                            // so both sides are compared in one form; a later contact with the
                            // same normalised number overwrites an earlier one.
                            Cursor cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);

                            while (cursor.moveToNext()) {
                                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                                String phonenumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1));
                                phonenumber = phonenumber.replace("+84", "").replace("84", "").replace(" ", "");
                                hashMap.put(appUtils.convertPhone(phonenumber), name);
                            }
                            cursor.close();
                            // Sets the contact name on each row whose normalised receiver is found
                            // in the map; rows keep their positions and sort order.
                            for (int i1 = 0; i1 < listTransactionDetail.size(); i1++) {
                                TransactionDetail transactionDetail = listTransactionDetail.get(i1);
                                if (hashMap.containsKey(appUtils.convertPhone(transactionDetail.getReceiver()))) {
                                    transactionDetail.setContact(hashMap.get(appUtils.convertPhone(transactionDetail.getReceiver())));
                                    listTransactionDetail.remove(i1);
                                    listTransactionDetail.add(i1, transactionDetail);
                                }
                            }
                            // Runs inside the permission callback, so names can appear in a second
                            // adapter refresh after the list was first drawn.
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            Logger.e(e.toString());
                        }
                    }).start();
        }
    }

    /**
     * Pull-to-refresh sends the same request as loadData without the loading overlay, and
     * onResponse stops the spinner. The cache age is not checked, so this always goes to the
     * network.
     */
    @Override
    public void onRefresh() {
        swipeRefresh.setRefreshing(true);
        apiMyMobifone.getTransactionDetail(chargeDetail.getId(), chargeDetail.getBillCycle(), chargeDetail.getCycleStart(), chargeDetail.getCycleEnd());
        apiMyMobifone.setCallBack(this);
    }
}
