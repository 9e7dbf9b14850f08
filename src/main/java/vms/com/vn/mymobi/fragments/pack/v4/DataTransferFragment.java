/*
 * Lets the user pick a data package from a list cached in preferences, enter a recipient number,
 * and run a transfer in two steps. The first step is a condition check through apiMyMobifone. The
 * second is an OtpAuthActivity launched with the returned dataTransferId, whose result becomes a
 * success or failure dialog. The transfer button is enabled only while the number passes
 * appUtils.validateMobile and a package has been tapped, so btTransferClick can rely on
 * dataTransferModel. The contact icon reads phone contacts on a worker thread and shows them in a
 * bottom sheet that writes the chosen number back into etPhone.
 */
package vms.com.vn.mymobi.fragments.pack.v4;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.OtpAuthActivity;
import vms.com.vn.mymobi.adapters.DataTransferAdapter;
import vms.com.vn.mymobi.entity.Contact;
import vms.com.vn.mymobi.entity.DataTransferModel;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.fragments.home.BottomSheetContactFragment;
import vms.com.vn.mymobi.network.ApiMyMobifone;

public class DataTransferFragment extends BaseBackFragment {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.rvData)
    RecyclerView rvData;
    @BindView(R.id.btTransfer)
    Button btTransfer;
    @BindView(R.id.tvTransferFee)
    TextView tvTransferFee;
    @BindView(R.id.tvVerifyPhone)
    TextView tvVerifyPhone;
    /**
     * Cleared and refilled on the worker thread on every contact read; this same list instance is
     * handed to the bottom sheet.
     */
    List<Contact> listContact = new ArrayList<>();
    private ApiMyMobifone apiMyMobifone;

    private List<DataTransferModel> dataTransferModelList = new ArrayList<>();

    /**
     * Null until the user taps a package; the button gating and the warning text both test it.
     */
    private DataTransferModel dataTransferModel;

    /**
     * Taken from the condition-check reply and forwarded unchanged to the OTP screen.
     */
    private String dataTransferId = "";

    private DataTransferAdapter dataTransferAdapter;

    private ActivityResultLauncher<Intent> mStartForResult;

    public DataTransferFragment() {
        // Required empty public constructor
    }

    public static DataTransferFragment newInstance() {
        DataTransferFragment fragment = new DataTransferFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_data_transfer, container, false);
        ButterKnife.bind(this, view);

        initView();

        return view;
    }

    private void initView() {
        tvTitle.setText(context.getString(R.string.dt_data_transfer));
        apiMyMobifone = new ApiMyMobifone(context);
        // Registering the fragment as callback is what routes every server reply into onResponse
        // below.
        apiMyMobifone.setCallBack(this);

        mStartForResult = registerForActivityResult(
                new ActivityResultContracts
                        .StartActivityForResult(),
                result -> {
                    try {
                        // On RESULT_OK the "response" extra is parsed as JSON and its message is
                        // shown; closing that dialog pops this screen.
                        if (Activity.RESULT_OK == result.getResultCode()) {
                            if (result.getData() != null) {
                                JSONObject jsonObject = new JSONObject(result.getData().getStringExtra("response"));
                                appUtils.showSuccessConfirmDialog2(this, getFragmentManager(), "Chuyển data", "Chuyển data thành công",
                                        R.drawable.icon_data_transfer_succeed, new SpannableString(jsonObject.optString("message")),
                                        () -> {
                                            pop();
                                        });
                            }
                        } else {
                            // Any other result code shows the failure dialog with the first entry
                            // of the errors array, or a fixed text when there is none; closing it
                            // keeps the screen open. With no data intent, no dialog appears.
                            if (result.getData() != null) {
                                JSONObject jsonObject = new JSONObject(result.getData().getStringExtra("response"));
                                JSONArray jsonArray = jsonObject.optJSONArray("errors");
                                appUtils.showSuccessConfirmDialog2(this, getFragmentManager(), "Chuyển data", "Chuyển data thất bại",
                                        R.drawable.icon_data_transfer_failed, new SpannableString(jsonArray != null ? jsonArray.getJSONObject(0).getString("message") : "Chuyển data thất bại"),
                                        () -> {
                                        });
                            }
                        }
                    } catch (Exception e) {
                        // A missing "response" extra or malformed JSON ends up here, so no dialog
                        // is shown at all.
                        e.printStackTrace();
                    }
                });

        // The package list is cached as a JSON array under "listDataTransfer" and parsed with
        // Gson; a missing key or null parse leaves the list empty.
        String json = appPref.getString("listDataTransfer");
        if (json != null) {
            List<DataTransferModel> list = new Gson().fromJson(json, new TypeToken<List<DataTransferModel>>() {
            }.getType());
            if (list != null) {
                dataTransferModelList.addAll(list);
            }
        }

        etPhone.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // The warning stays hidden when the field is empty, or when the number is valid
                // and a package is chosen; a valid number with no package yet still shows it.
                if ((appUtils.validateMobile(etPhone.getText().toString()) && dataTransferModel != null)
                        || etPhone.getText().toString().isEmpty()) {
                    tvVerifyPhone.setVisibility(View.GONE);
                } else {
                    tvVerifyPhone.setVisibility(View.VISIBLE);
                }
                // The button state is recomputed on every edit, including text set by the contact
                // picker.
                checkBtConfirm();
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });

        dataTransferAdapter = new DataTransferAdapter(context, dataTransferModelList);
        // A tap stores the chosen package, shows its fee and re-evaluates the button.
        dataTransferAdapter.setOnClickListener((models, position) -> {
            dataTransferModel = models.get(position);
            tvTransferFee.setText(context.getString(R.string.dt_transfer_fee, dataTransferModel.getFee()));
            checkBtConfirm();
        });
        dataTransferAdapter.setIndexSelect(0);
        rvData.setAdapter(dataTransferAdapter);
    }

    private void checkBtConfirm() {
        // Both conditions must hold; this gating is the only guard keeping dataTransferModel
        // non-null in btTransferClick.
        if (appUtils.validateMobile(etPhone.getText().toString()) && dataTransferModel != null) {
            btTransfer.setBackgroundResource(R.drawable.btn_blue);
            btTransfer.setEnabled(true);
        } else {
            btTransfer.setBackgroundResource(R.drawable.btn_disable);
            btTransfer.setEnabled(false);
        }
    }

    @OnClick(R.id.ivBack)
    void onBackClick() {
        pop();
    }

    @OnClick(R.id.ivClock)
    void onClockClick() {
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(DataTransferHistoryFragment.newInstance()));
    }

    @OnClick(R.id.ivContact)
    void onContactClick() {
        // The loader is shown before the permission prompt, and both the granted path and the
        // denied path dismiss it.
        hudLoading.show();
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.READ_CONTACTS)
                .onGranted(data -> {
                    // Each tap creates its own single-thread executor, so the contact query runs
                    // off the main thread.
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    Handler handler = new Handler(Looper.getMainLooper());

                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            listContact.clear();

                            String[] projection = {
                                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                                    ContactsContract.CommonDataKinds.Phone.NUMBER,
                                    ContactsContract.CommonDataKinds.Phone.PHOTO_URI,
                                    ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI
                            };

                            // A null projection returns every column, so getColumnIndex finds the
                            // four columns read below.
                            Cursor cursor = _mActivity.getContentResolver().query(
                                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                    null,
                                    null,
                                    null,
                                    null
                            );
                            // These hold the last added name and number, used to skip rows that
                            // repeat the previous one.
                            String number = "";
                            String name = "";
                            try {
                                if (cursor != null) {
                                    try {
                                        while (cursor.moveToNext()) {

                                            String nameResult = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                                            String number0 = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                            String photo_uri = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI));
                                            String photo_thumb_uri = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI));

                                            // The country prefix becomes a leading zero before
                                            // non-digits are stripped, e.g. "+84 912-345-678"
                                            // becomes "0 912-345-678" and then "0912345678".
                                            if (number0.contains("+84")) {
                                                number0 = number0.replace("+84", "0");
                                            }
                                            number0 = number0.replaceAll("[^0-9]", "");
                                            // Only the immediately preceding row is compared, so a
                                            // contact stored twice in a row appears once, but
                                            // repeats further apart are kept.
                                            if (!number0.equals(number) || !nameResult.equals(name)) {
                                                Contact contact = new Contact();
                                                contact.setName(nameResult);
                                                contact.setPhone(number0);
                                                // The thumbnail URI is preferred, with the full
                                                // photo URI as fallback.
                                                if (photo_thumb_uri != null) {
                                                    contact.setThumb(photo_thumb_uri);
                                                } else {
                                                    contact.setThumb(photo_uri);
                                                }
                                                listContact.add(contact);
                                                number = number0;
                                                name = nameResult;
                                            }
                                            // The size check runs after adding, so the list stops
                                            // at 201 contacts.
                                            if (listContact.size() > 200) {
                                                break;
                                            }
                                        }
                                    } catch (Exception e) {
                                        // An error on any row ends the loop but keeps the contacts
                                        // read so far; the finally block still closes the cursor.
                                        e.printStackTrace();
                                    }
                                }
                            } finally {
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }

                            // The bottom sheet and loader are views, so they are touched only
                            // after posting back to the main looper.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The picked number goes into etPhone, which fires the text
                                    // watcher and so updates the warning and the button.
                                    BottomSheetContactFragment.newInstance(listContact, _mActivity, appPref,
                                            phone -> etPhone.setText(phone))
                                            .show(_mActivity.getSupportFragmentManager(), "Bottom Sheet Dialog Fragment");
                                    hudLoading.dismiss();
                                }
                            });
                        }
                    });
                    // shutdown lets the already submitted task finish and then frees the thread.
                    executor.shutdown();
                })
                .onDenied(data -> hudLoading.dismiss())
                .start();
    }

    @OnClick(R.id.btTransfer)
    void btTransferClick() {
        hudLoading.show();
        // Sends the phone text and the selected package's code and title; the reply comes back
        // through onResponse.
        apiMyMobifone.checkConditionTransfer(etPhone.getText().toString(), dataTransferModel.getCode(), dataTransferModel.getTitle());
    }

    @Override
    public void onResponse(JSONObject jsonObject, String url) {
        super.onResponse(jsonObject, url);
        // The loader is dismissed for every reply, before any error handling.
        hudLoading.dismiss();
        try {
            // A reply with an errors array is reported by a toast of its first message, and the
            // switch is skipped.
            JSONArray jsonArray = jsonObject.optJSONArray("errors");
            if (jsonArray != null) {
                Toast.makeText(_mActivity, jsonArray.optJSONObject(0).optString("message"), Toast.LENGTH_LONG).show();
                return;
            }

            JSONObject data;
            switch (url) {
                // Only the condition-check endpoint is handled; replies from any other URL are
                // ignored.
                case "https://api.carrier.example/api/datatranfer/check-condition-transfer":
                    data = jsonObject.optJSONObject("data");
                    if (data != null) {
                        dataTransferId = data.optString("dataTransferId");
                        // The OTP screen gets the number, package and dataTransferId, and its
                        // result returns to the mStartForResult callback.
                        Intent intent = new Intent(context, OtpAuthActivity.class);
                        intent.putExtra("type", 46);
                        intent.putExtra("phoneNumber", etPhone.getText().toString());
                        intent.putExtra("amount", dataTransferModel.getCode());
                        intent.putExtra("amountTitle", dataTransferModel.getTitle());
                        intent.putExtra("dataTransferId", dataTransferId);
                        mStartForResult.launch(intent);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
