/*
 * Shows one month's data-transfer history in two tabs, one filled from the reply's historyTransfer
 * array and one from historyReceive. initView requests the current month as a yyyy-MM string.
 * onResponse parses the reply into the two shared lists and calls initPager, which builds a fresh
 * pager adapter over those lists and the month caption. The calendar button opens a year-and-month
 * picker. Its Filter button updates the selected year, month, caption and date string and sends a
 * new request, so each successful reply for the history URL rebuilds the pager.
 */
package vms.com.vn.mymobi.fragments.pack.v4;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import es.dmoral.toasty.Toasty;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.DataTransferHistoryPagerAdapter;
import vms.com.vn.mymobi.entity.DataTransferHistoryModel;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.network.ApiMyMobifone;

public class DataTransferHistoryFragment extends BaseBackFragment {
    @BindView(R.id.vpHistory)
    ViewPager vpHistory;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    private DataTransferHistoryPagerAdapter dataTransferHistoryPagerAdapter;
    /**
     * Both lists are cleared and refilled in place on each reply, and initPager hands them to the
     * pager adapter.
     */
    private List<DataTransferHistoryModel> transferHistoryModelList = new ArrayList<>();
    private List<DataTransferHistoryModel> transferHistoryModelListReceived = new ArrayList<>();
    private int filterYearSelected = 1;
    /**
     * Row and column of the highlighted cell in the picker's 4-by-3 month grid. Taps in the dialog
     * change them, and only the Filter button turns them into filterMonthSelected.
     */
    private int temp_choose_month_row = 0;
    private int temp_choose_month_col = 0;
    private int filterMonthSelected = 2022;
    /**
     * Points at the grid cell being highlighted or reset in the dialog. A loop local of the same
     * name shadows it inside clickFilterMonth.
     */
    private TextView month = null;
    /**
     * Caption built from ph_monthly_trans with the month number and passed to the pages through
     * the adapter.
     */
    private String transactionText = "";
    /**
     * Year-month string sent as the parameter of each history request.
     */
    String formattedDate = "";

    /**
     * The arguments bundle stays empty because the fragment takes no parameters.
     */
    public static DataTransferHistoryFragment newInstance() {
        DataTransferHistoryFragment fragment = new DataTransferHistoryFragment();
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
        View view = inflater.inflate(R.layout.fragment_data_transfer_history, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * Registers this fragment as the API callback so replies arrive in onResponse, then requests
     * the current month. Calendar.MONTH counts from 0, hence the +1, so filterMonthSelected and
     * the caption use 1 to 12. The loader shown here is dismissed at the top of onResponse.
     */
    private void initView() {
        apiMyMobifone = new ApiMyMobifone(context);
        apiMyMobifone.setCallBack(this);
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
        formattedDate = sdf.format(calendar.getTime());
        filterYearSelected = calendar.get(Calendar.YEAR);
        filterMonthSelected = calendar.get(Calendar.MONTH) + 1;
        transactionText = context.getString(R.string.ph_monthly_trans, String.valueOf(filterMonthSelected));
        hudLoading.show();
        apiMyMobifone.dataTransferHistory(formattedDate);
    }

    /**
     * Builds a new adapter on every call with the current lists and caption. Both listener sets
     * are cleared before being added again, so repeated calls do not stack duplicate page and tab
     * listeners. An offscreen limit of 2 keeps the neighbouring pages alive.
     */
    private void initPager() {
        dataTransferHistoryPagerAdapter = new DataTransferHistoryPagerAdapter(getFragmentManager(), context, transferHistoryModelList, transferHistoryModelListReceived, transactionText);
        vpHistory.setAdapter(dataTransferHistoryPagerAdapter);
        vpHistory.setOffscreenPageLimit(2);
        vpHistory.clearOnPageChangeListeners();
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.setupWithViewPager(vpHistory);
        vpHistory.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vpHistory));
    }

    @Override
    public void onResponse(JSONObject response, String url) {
        super.onResponse(response, url);
        try {
            // The loader is dismissed and both lists are emptied before parsing. A reply carrying
            // errors therefore ends with empty lists, shows only the first error's message as a
            // toast, and does not rebuild the pager.
            hudLoading.dismiss();
            transferHistoryModelList.clear();
            transferHistoryModelListReceived.clear();
            JSONArray jsonArray = response.optJSONArray("errors");
            if (jsonArray != null) {
                Toasty.normal(_mActivity, jsonArray.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
            } else {
                // Only the history endpoint's URL is handled, so replies for any other URL rebuild
                // nothing.
                switch (url) {
                    case "https://api.carrier.example/api/datatranfer/history":
                        JSONObject data = response.optJSONObject("data");
                        transferHistoryModelList.clear();
                        transferHistoryModelListReceived.clear();
                        // When data is absent, parsing is skipped but initPager still runs, with
                        // both lists empty.
                        if (data != null) {
                            try {
                                transferHistoryModelList.addAll(new Gson().fromJson(data.optString("historyTransfer"), new TypeToken<List<DataTransferHistoryModel>>() {
                                }.getType()));
                                transferHistoryModelListReceived.addAll(new Gson().fromJson(data.optString("historyReceive"), new TypeToken<List<DataTransferHistoryModel>>() {
                                }.getType()));
                            } catch (Exception e) {
                                // A missing or malformed array shows both tabs empty.
                                e.printStackTrace();
                                // Clearing both lists here also drops the sent entries when only
                                // historyReceive fails to parse, so the tabs never show half a
                                // result.
                                transferHistoryModelList.clear();
                                transferHistoryModelListReceived.clear();
                            }
                        }
                        initPager();
                        break;
                }
            }
        } catch (Exception e) {
            // Any other exception is only logged, and the loader was already dismissed at the top.
            e.printStackTrace();
        }
    }

    @OnClick(R.id.ivBack)
    void clickBack() {
        pop();
    }

    /**
     * Opens a full-width dialog with no title, anchored at the top over a transparent background.
     * The grid is re-highlighted from filterMonthSelected each time the dialog opens, so taps made
     * in a dialog closed with Close are forgotten.
     */
    @SuppressWarnings("ConstantConditions")
    @OnClick(R.id.ivCalendar)
    void clickFilterMonth() {
        final Dialog dialog = new Dialog(_mActivity, R.style.Theme_Dialog);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
        dialog.getWindow().setGravity(Gravity.TOP);
        dialog.setContentView(R.layout.dialog_packages_history_month);

        final TextView tvYear = dialog.findViewById(R.id.tvYear);
        tvYear.setText(String.valueOf(filterYearSelected));

        TableLayout tableLayout = dialog.findViewById(R.id.tableLayout);
        // Year navigation
        dialog.findViewById(R.id.ivBack).setOnClickListener(v -> tvYear.setText(String.valueOf(Integer.parseInt(tvYear.getText().toString()) - 1)));
        // Both arrows parse the label and step it by one, with no lower or upper bound. The ivBack
        // found here is the dialog's own view, not the fragment's back button.
        dialog.findViewById(R.id.ivUp).setOnClickListener(v -> tvYear.setText(String.valueOf(Integer.parseInt(tvYear.getText().toString()) + 1)));
        int row = 0;
        // Highlight the currently selected month
        if (filterMonthSelected < 4) row = 0;
        else if (filterMonthSelected < 7) row = 1;
        else if (filterMonthSelected < 10) row = 2;
        else row = 3;

        // The row is the month's quarter and the column its place within it. For example, month 8
        // gives row 2 and column (8 - 1) % 3 = 1, the middle cell of the third row.
        temp_choose_month_row = row;
        temp_choose_month_col = (filterMonthSelected - 1) % 3;
        month = (TextView) ((TableRow) tableLayout.getChildAt(row)).getChildAt((filterMonthSelected - 1) % 3);
        month.setBackgroundResource(R.drawable.btn_blue_8dp);
        month.setTextColor(_mActivity.getResources().getColor(R.color.white));
        // Month click handlers
        for (int i = 0; i < 4; ++i) {
            for (int k = 0; k < 3; ++k) {
                TextView month = (TextView) ((TableRow) tableLayout.getChildAt(i)).getChildAt(k);
                final int selectedRow = i, selectedCol = k;
                // Each of the 12 listeners first resets the cell at the stored row and column,
                // which is the previous choice. It then records its own position and highlights
                // its own cell through the shadowing local month.
                month.setOnClickListener(v -> {
                    // Reset the previously selected month
                    DataTransferHistoryFragment.this.month =
                            (TextView) ((TableRow) tableLayout.getChildAt(temp_choose_month_row)).getChildAt(temp_choose_month_col);
                    DataTransferHistoryFragment.this.month.setBackground(null);
                    DataTransferHistoryFragment.this.month.setTextColor(_mActivity.getResources().getColor(R.color.not_choose_text_new));
                    temp_choose_month_row = selectedRow;
                    temp_choose_month_col = selectedCol;
                    // Highlight the new selection
                    month.setBackgroundResource(R.drawable.btn_blue_8dp);
                    month.setTextColor(_mActivity.getResources().getColor(R.color.white));

                });
            }
        }

        dialog.findViewById(R.id.btClose).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.btFilter).setOnClickListener(v -> {
            appUtils.logEvent(context, "package_history_filter", null);
            // The year is read back from the label, which holds the year chosen with the
            // arrows.
            filterYearSelected = Integer.parseInt(tvYear.getText().toString());
            // Reverses the row-and-column mapping, so row 2, column 1 gives 2 * 3 + 1 + 1 = 8.
            filterMonthSelected = temp_choose_month_row * 3 + temp_choose_month_col + 1;
            transactionText = context.getString(R.string.ph_monthly_trans, String.valueOf(filterMonthSelected));
            // Pads single-digit months, so month 8 gives the suffix -08 and month 11 gives -11,
            // the same yyyy-MM form initView sends.
            formattedDate = tvYear.getText().toString() + "-" + (filterMonthSelected < 10 ? "0" + filterMonthSelected : filterMonthSelected);
            hudLoading.show();
            // The reply returns through onResponse, which rebuilds the pager with the new caption.
            apiMyMobifone.dataTransferHistory(formattedDate);

            dialog.dismiss();
        });
        dialog.show();
    }

}
