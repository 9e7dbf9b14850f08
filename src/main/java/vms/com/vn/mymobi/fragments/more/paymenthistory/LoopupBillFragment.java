/*
 * Lets the user pick a bill month and year plus a bill type, then requests that month's invoice.
 * monthSelected and yearSelected start at the current month and change only when the picker
 * returns a month that is not in the future. type starts at 1 and changes through the popup menu.
 * clickLoopupBill sends the month as "MM-year" with the type. onResponse either shows the first
 * error message or opens PdfReaderFragment with the file and security_numbers values from "data".
 */
package vms.com.vn.mymobi.fragments.more.paymenthistory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.dewinjm.monthyearpicker.MonthFormat;
import com.github.dewinjm.monthyearpicker.MonthYearPickerDialogFragment;
import com.orhanobut.logger.Logger;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.fragments.home.chargehistory.PdfReaderFragment;

public class LoopupBillFragment extends BaseBackFragment {

    @BindView(R.id.tvMonthYear)
    TextView tvMonthYear;

    @BindView(R.id.tvTitleChooseMonth)
    TextView tvTitleChooseMonth;

    @BindView(R.id.btLoopupBill)
    Button btLoopupBill;

    @BindView(R.id.tvVerify)
    TextView tvVerify;

    @BindView(R.id.ivNoData)
    ImageView ivNoData;

    @BindView(R.id.tvTitleChooseType)
    TextView tvTitleChooseType;

    @BindView(R.id.tvType)
    TextView tvType;

    /**
     * Bill type sent with the request. The default 1 matches the bill_type_1 label that setUI puts
     * in tvType.
     */
    private int type = 1;
    private int currentYear;
    private int yearSelected;
    /**
     * Zero-based Calendar month (0 = January). It is an index into the month-name array, and 1 is
     * added to it for the request string.
     */
    private int monthSelected;

    public static LoopupBillFragment newInstance() {
        Bundle args = new Bundle();
        LoopupBillFragment fragment = new LoopupBillFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_loopup_bill, container, false);
        ButterKnife.bind(this, view);

        setUI();

        return view;
    }

    @OnClick(R.id.tvMonthYear)
    public void clickChooseMonthYear() {
        displayMonthYearPickerDialogFragment();
    }

    @OnClick(R.id.tvType)
    public void clickType() {
        showListType();
    }

    /**
     * HashMap iteration order is not the insertion order, so the menu order is not guaranteed to
     * be 3, 1, 2. The chosen item is mapped back to its key by comparing titles.
     */
    private void showListType() {
        final Map<Integer, String> typeLists = new HashMap<>();
        typeLists.put(3, context.getString(R.string.bill_type_3));
        typeLists.put(1, context.getString(R.string.bill_type_1));
        typeLists.put(2, context.getString(R.string.bill_type_2));
        PopupMenu popupMenu = new PopupMenu(getContext(), tvType);
        Menu menu = popupMenu.getMenu();
        for (Map.Entry<Integer, String> entry : typeLists.entrySet()) {
            menu.add(entry.getValue());
        }
        popupMenu.setOnMenuItemClickListener(item -> {
            tvType.setText(item.getTitle());
            // Every entry is checked without breaking out of the loop, so if two labels had the
            // same text, the last matching key in iteration order would win.
            for (Map.Entry<Integer, String> entry : typeLists.entrySet()) {
                if (item.getTitle().equals(entry.getValue())) {
                    type = entry.getKey();
                }
            }
            return true;
        });
        popupMenu.show();
    }

    private void setUI() {
        tvType.setText(context.getString(R.string.bill_type_1));
        tvTitleChooseMonth.setText(context.getString(R.string.bill_select_month));
        tvTitleChooseType.setText(context.getString(R.string.bill_select_type));
        btLoopupBill.setText(context.getString(R.string.bill_view));

        // The default selection is the current month of the current year, taken from the device
        // calendar.
        final Calendar calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        yearSelected = currentYear;
        monthSelected = calendar.get(Calendar.MONTH);
        updateViews();
    }

    private MonthYearPickerDialogFragment createDialog() {
        MonthYearPickerDialogFragment dialogFragment =
                MonthYearPickerDialogFragment.getInstance(monthSelected, yearSelected, null, MonthFormat.LONG);
        return dialogFragment;
    }

    private void displayMonthYearPickerDialogFragment() {
        MonthYearPickerDialogFragment dialogFragment = createDialog();
        dialogFragment.setOnDateSetListener((year, monthOfYear) -> {
            Calendar calendar = Calendar.getInstance();
            // Future months are rejected: the warning shows and the selection is unchanged. For
            // example, if the current month index is 4, picking index 5 of the same year is
            // rejected, while index 11 of the year before is accepted.
            if (year > calendar.get(Calendar.YEAR)) {
                tvVerify.setVisibility(View.VISIBLE);
                tvVerify.setText(context.getString(R.string.bill_validate));
            } else if (year == calendar.get(Calendar.YEAR) && monthOfYear > calendar.get(Calendar.MONTH)) {
                tvVerify.setVisibility(View.VISIBLE);
                tvVerify.setText(context.getString(R.string.bill_validate));
            } else {
                tvVerify.setVisibility(View.INVISIBLE);
                monthSelected = monthOfYear;
                yearSelected = year;
                updateViews();
            }
        });
        dialogFragment.show(getFragmentManager(), null);
    }

    private void updateViews() {
        // Month names come from the default locale. getMonths returns 13 entries, and
        // monthSelected only reaches 0–11.
        String[] months = new DateFormatSymbols().getMonths();
        String monthName = months[monthSelected];
        Logger.e(String.valueOf(monthSelected));
        tvMonthYear.setText(String.format("%s / %s", monthName, yearSelected));
    }

    @OnClick(R.id.btLoopupBill)
    public void clickLoopupBill() {
        hudLoading.show();
        String month;
        // Converts to a one-based month with two digits. monthSelected 2 becomes m = 3, then "03";
        // monthSelected 10 becomes "11". Year Y gives "03-Y".
        int m = monthSelected + 1;
        if (m < 10) {
            month = "0" + m;
        } else {
            month = m + "";
        }
        apiMyMobifone.getInvoiceMonth(month + "-" + yearSelected, type);
        apiMyMobifone.setCallBack(this);
    }

    /**
     * Every response is handled the same way, regardless of methodName. An "errors" array takes
     * priority over "data".
     */
    @Override
    public void onResponse(JSONObject response, String methodName) {
        super.onResponse(response, methodName);
        hudLoading.dismiss();
        try {
            JSONArray jsonArray = response.optJSONArray("errors");
            if (jsonArray != null) {
                ivNoData.setVisibility(View.VISIBLE);
                // Shows only the first error's message. ivNoData is made visible here and is not
                // hidden again in this class.
                Toast.makeText(_mActivity, jsonArray.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
            } else {
                // If "data" is absent, optJSONObject returns null and the call throws. The catch
                // below then only prints the stack trace, and no screen opens.
                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(PdfReaderFragment.newInstance(response.optJSONObject("data").optString("file"),0,2, response.optJSONObject("data").optString("security_numbers"))));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
