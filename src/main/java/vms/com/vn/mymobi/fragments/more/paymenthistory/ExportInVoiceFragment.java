/*
 * Lets the user ask for an invoice for one past payment. It shows the payment's phone, time,
 * amount and method, and collects a company name, the etMst text, an address, and a province and
 * store picked from server lists. Those lists are fetched on the first tap through apiMyMobifone.
 * onResponse caches them and opens a popup, and picking a province discards the chosen store and
 * its list. Text watchers and popup picks call enableButton to restyle the accept button.
 * clickAccept checks every field again before sending, and a successful submit shows a message and
 * pops the fragment.
 */
package vms.com.vn.mymobi.fragments.more.paymenthistory;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidnetworking.error.ANError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.entity.InvoiceProvince;
import vms.com.vn.mymobi.entity.PaymentAppHistory;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.utils.AppUtils;

/**
 * Implements TextWatcher so the three EditTexts share one listener; only afterTextChanged does
 * anything.
 */
public class ExportInVoiceFragment extends BaseBackFragment implements TextWatcher {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.etCompanyName)
    EditText etCompanyName;
    @BindView(R.id.etMst)
    EditText etMst;
    @BindView(R.id.etAddress)
    EditText etAddress;
    @BindView(R.id.tvProvince)
    TextView tvProvince;
    @BindView(R.id.tvStore)
    TextView tvStore;
    @BindView(R.id.btAccept)
    Button btAccept;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvAmount)
    TextView tvAmount;
    @BindView(R.id.tvPaymentMethod)
    TextView tvPaymentMethod;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    /**
     * Province picked in the popup, or null until one is picked; its id scopes the store request
     * and its name and id go into the submit.
     */
    private InvoiceProvince invoiceProvince = null;
    /**
     * Provinces from the last province response; while empty, a tap on tvProvince fetches them
     * again instead of opening the popup.
     */
    private List<InvoiceProvince> listProvince = new ArrayList<>();
    /**
     * Store picked for invoiceProvince; set back to null whenever a province is picked, so a store
     * from another province can never be submitted.
     */
    private InvoiceProvince invoicePos = null;
    /**
     * Stores of invoiceProvince. It is left empty when the server returns none, so the next tap on
     * tvStore requests them again.
     */
    private List<InvoiceProvince> listPos = new ArrayList<>();

    private PaymentAppHistory history;

    /**
     * The payment is stored under the "history" key, and initView reads it back with that same
     * key.
     */
    public static ExportInVoiceFragment newInstance(PaymentAppHistory history) {
        Bundle args = new Bundle();
        args.putParcelable("history", history);
        ExportInVoiceFragment fragment = new ExportInVoiceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invoice_export, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // The button always stays clickable; enableButton only swaps its background, and
        // clickAccept does the real blocking.
        btAccept.setEnabled(true);
        history = getArguments().getParcelable("history");
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A top margin equal to the status bar height keeps the toolbar below the status bar.
        linearParams.setMargins(0, AppUtils.getStatusBarHeight(_mActivity), 0, 0);
        toolbar.setLayoutParams(linearParams);
        tvTitle.setText(context.getString(R.string.title_export_invoice));
        etCompanyName.setHint(context.getString(R.string.invoice_company_name));
        etMst.setHint(context.getString(R.string.invoice_mst));
        etAddress.setHint(context.getString(R.string.invoice_address));
        tvProvince.setHint(context.getString(R.string.invoice_province));
        tvStore.setHint(context.getString(R.string.invoice_store));
        // The payment amount must be an integer string that fits in an int, or parseInt throws.
        // The currency suffix is "d" when the native language is "en" and "đ" otherwise.
        tvAmount.setText(appUtils.formatNumber(Integer.parseInt(history.getPaymentAmount())) + (appPref.getNativeLanguage().equals("en") ? "d" : "đ"));
        // Puts a leading zero in front of the stored number, e.g. 912345678 is shown as
        // 0912345678.
        tvName.setText("0" + history.getPhonePaid());
        // The timestamp is in seconds and is cast to long before multiplying by 1000. For example,
        // 1,700,000,000 s becomes 1,700,000,000,000 ms, which is far past the int maximum of
        // 2,147,483,647.
        tvTime.setText(appUtils.convertTimestampToDate((long) history.getTimeReceiveFromClient() * 1000L, "HH:mm・dd/MM/yyyy"));
        tvPaymentMethod.setText(history.getPaymentMethodText());
        // From here on, every edit in any of the three fields reruns enableButton.
        etAddress.addTextChangedListener(this);
        etCompanyName.addTextChangedListener(this);
        etMst.addTextChangedListener(this);
    }

    @OnClick(R.id.tvProvince)
    void clickProvince() {
        // A cached list opens the popup at once. Otherwise onResponse opens it once the province
        // response arrives.
        if (listProvince.size() > 0) {
            showProvince();
        } else {
            hudLoading.show();
            apiMyMobifone.paymentProvince();
        }
    }

    @OnClick(R.id.btAccept)
    void clickAccept() {
        String companyName = etCompanyName.getText().toString();
        String mst = etMst.getText().toString();
        String address = etAddress.getText().toString();
        // Fields are checked in screen order and the first missing one stops the submit, so only
        // one message shows per tap.
        if (companyName.isEmpty()) {
            Toast.makeText(_mActivity, context.getString(R.string.vuilongnhap) + " " + context.getString(R.string.invoice_company_name), Toast.LENGTH_SHORT).show();
            return;
        }
        if (mst.isEmpty()) {
            Toast.makeText(_mActivity, context.getString(R.string.vuilongnhap) + " " + context.getString(R.string.invoice_mst), Toast.LENGTH_SHORT).show();
            return;
        }
        if (address.isEmpty()) {
            Toast.makeText(_mActivity, context.getString(R.string.vuilongnhap) + " " + context.getString(R.string.invoice_address), Toast.LENGTH_SHORT).show();
            return;
        }
        if (invoiceProvince == null) {
            Toast.makeText(_mActivity, context.getString(R.string.vuilong) + " " + context.getString(R.string.invoice_province), Toast.LENGTH_SHORT).show();
            return;
        }
        if (invoicePos == null) {
            Toast.makeText(_mActivity, context.getString(R.string.vuilong) + " " + context.getString(R.string.invoice_store), Toast.LENGTH_SHORT).show();
            return;
        }
        // The loading dialog is dismissed by onResponse or onError when the request completes.
        hudLoading.show();
        // Argument order: store name, etMst text, address, company name, province name, province
        // id, store id, then the payment's backend result.
        apiMyMobifone.addInvoice(invoicePos.getName(), mst, address, companyName, invoiceProvince.getName(), invoiceProvince.getId(), invoicePos.getId(),
                history.getResultFromBackend());
    }

    /**
     * Menu items are titled with province names only, so the click handler finds the province
     * again by comparing names.
     */
    private void showProvince() {
        try {
            PopupMenu popupMenu = new PopupMenu(_mActivity, tvProvince);
            Menu menu = popupMenu.getMenu();
            for (InvoiceProvince invoiceProvince2 : listProvince) {
                menu.add(invoiceProvince2.getName());
            }
            popupMenu.setOnMenuItemClickListener(menuItem -> {
                try {
                    for (InvoiceProvince invoiceProvince2 : listProvince) {
                        // The loop has no break, so if two provinces share a name the last one
                        // wins. The listener returns true either way, so the click is consumed
                        // even if an exception was caught.
                        if (invoiceProvince2.getName().equals(menuItem.getTitle().toString())) {
                            invoiceProvince = invoiceProvince2;
                            tvProvince.setText(invoiceProvince2.getName());
                            tvStore.setText("");
                            invoicePos = null;
                            // stores belong to the previous province, reload them on next click
                            listPos.clear();
                            enableButton();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            });
            popupMenu.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.tvStore)
    void clickStore() {
        // A store can only be picked after a province; the cached store list is reused until the
        // province changes.
        if (invoiceProvince == null) {
            Toast.makeText(_mActivity, context.getString(R.string.msg_choose_province), Toast.LENGTH_SHORT).show();
        } else if (listPos.size() > 0) {
            showPos();
        } else {
            hudLoading.show();
            apiMyMobifone.paymentPos(invoiceProvince.getId());
        }
    }

    private void showPos() {
        try {
            PopupMenu popupMenu = new PopupMenu(_mActivity, tvStore);
            Menu menu = popupMenu.getMenu();
            for (InvoiceProvince invoicePOS2 : listPos) {
                menu.add(invoicePOS2.getName());
            }
            popupMenu.setOnMenuItemClickListener(menuItem -> {
                try {
                    for (InvoiceProvince invoicePOS2 : listPos) {
                        // Stores are matched by name just like provinces; with duplicate names the
                        // last match is kept.
                        if (invoicePOS2.getName().equals(menuItem.getTitle().toString())) {
                            invoicePos = invoicePOS2;
                            tvStore.setText(invoicePOS2.getName());
                            enableButton();
                        }
                    }
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
                return true;
            });
            popupMenu.show();
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Gray background while any text field is empty or no province or store is picked, blue
     * otherwise. Clickability is not changed here.
     */
    private void enableButton() {
        String companyName = etCompanyName.getText().toString();
        String mst = etMst.getText().toString();
        String address = etAddress.getText().toString();
        if (companyName.isEmpty() || mst.isEmpty() || address.isEmpty() || invoicePos == null ||
                invoiceProvince == null) {
            btAccept.setBackgroundResource(R.drawable.btn_disable);
        } else {
            btAccept.setBackgroundResource(R.drawable.btn_blue);
        }
    }

    @Override
    public void onResponse(JSONObject response, String apiName) {
        super.onResponse(response, apiName);
        // The loading dialog is dismissed before parsing, for every request name and for the error
        // branch too.
        hudLoading.dismiss();
        try {
            // A server "errors" array shows the first entry's message and skips all handling
            // below. If that array is empty, optJSONObject(0) is null, and the resulting exception
            // is caught and only logged.
            JSONArray jsonArray = response.optJSONArray("errors");
            if (jsonArray != null) {
                Toast.makeText(_mActivity, jsonArray.optJSONObject(0).optString("message"), Toast.LENGTH_LONG).show();
                return;
            }
            // apiName is the request URL; names not listed here fall through and are ignored.
            switch (apiName) {
                case "https://api.carrier.example/api/payment/get-list-province":
                    listProvince.clear();
                    // "data" holds a JSON array that Gson turns into InvoiceProvince objects;
                    // stores are parsed into the same type.
                    listProvince.addAll(new Gson().fromJson(response.optString("data"), new TypeToken<List<InvoiceProvince>>() {
                    }.getType()));
                    showProvince();
                    break;
                case "https://api.carrier.example/api/payment/get-pos":
                    listPos.clear();
                    listPos.addAll(new Gson().fromJson(response.optString("data"), new TypeToken<List<InvoiceProvince>>() {
                    }.getType()));
                    // With no stores, only a fixed message is shown and no popup opens; the empty
                    // list makes the next tap ask again.
                    if (listPos.size() == 0) {
                        Toast.makeText(_mActivity, "Tỉnh/TP không có cửa hàng để nhận hoá đơn!", Toast.LENGTH_SHORT).show();
                    } else
                        showPos();
                    break;
                case "https://api.carrier.example/api/payment/add-invoice-trans":
                    Toast.makeText(_mActivity, context.getString(R.string.msg_add_invoice), Toast.LENGTH_LONG).show();
                    // After a successful submit the fragment closes and returns to the previous
                    // screen.
                    pop();
                    break;
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    @Override
    public void onError(ANError anError, String apiName) {
        super.onError(anError, apiName);
        // On a failed request only the dialog closes; typed text, picks and cached lists stay, so
        // the user can tap again to retry.
        hudLoading.dismiss();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every change in any of the three watched fields.
        enableButton();
    }

    @OnClick(R.id.ivBack)
    public void clickBack() {
        pop();
    }
}
