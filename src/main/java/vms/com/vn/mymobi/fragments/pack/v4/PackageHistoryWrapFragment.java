/*
 * Shows the package history for one month in a tabbed pager. It starts on the current month and
 * lets the user pick another month and year from a grid dialog. Both initView and the dialog's
 * filter button derive formattedDate ("yyyy-MM") and transactionText from the chosen month, then
 * call loadAdapter to build a fresh pager adapter from those two strings and rewire the tabs. The
 * dialog keeps its pending pick in temp_choose_month_row/col and copies it into the filter fields
 * only when filtering. isShowToast follows visibility so error toasts appear only while the
 * fragment is visible.
 */
package vms.com.vn.mymobi.fragments.pack.v4;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidnetworking.error.ANError;
import com.google.android.material.tabs.TabLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.PagerSwapPackageHistory;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;

public class PackageHistoryWrapFragment extends BaseBackFragment {
    @BindView(R.id.vpHistory)
    ViewPager vpHistory;
    PagerSwapPackageHistory adapter;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    private TextView month = null;
    /**
     * initView overwrites both with the current month (1 to 12) and year before the dialog reads
     * them.
     */
    private int filterMonthSelected = 2022, filterYearSelected = 1;
    /**
     * Row (0 to 3) and column (0 to 2) of the highlighted cell in the 4 by 3 month grid; month =
     * row * 3 + col + 1, so row 2, col 1 is month 8.
     */
    private int temp_choose_month_row = 0;
    private int temp_choose_month_col = 0;
    private boolean isShowToast = true;
    private String transactionText = "";
    /**
     * Month handed to the pager adapter in "yyyy-MM" form, with a two-digit month such as "-03".
     */
    String formattedDate = "";

    public static PackageHistoryWrapFragment newInstance() {
        Bundle args = new Bundle();
        PackageHistoryWrapFragment fragment = new PackageHistoryWrapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_packages_wrap, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Hidden fragments suppress the error toasts in onError.
        isShowToast = false;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        isShowToast = true;
    }

    @OnClick(R.id.ivBack)
    void clickBack() {
        pop();
    }

    private void initView() {
        try {
            Calendar calendar = Calendar.getInstance();
            // The pattern zero-pads the month, which is the same shape the filter button builds by
            // hand.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
            formattedDate = dateFormat.format(calendar.getTime());
            filterYearSelected = calendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so adding one gives 1 to 12.
            filterMonthSelected = calendar.get(Calendar.MONTH) + 1;
            transactionText = context.getString(R.string.ph_monthly_trans, String.valueOf(filterMonthSelected));
            loadAdapter();
        } catch (Exception e) {
            // Failures are only printed, so the pager can be left without an adapter.
            e.printStackTrace();
        }
    }

    @OnClick(R.id.ivCalendar)
    void clickFilterMonth() {
        // A new full-screen, untitled, top-aligned dialog is built on every calendar click.
        Dialog dialog = new Dialog(_mActivity, R.style.Theme_Dialog);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
        dialog.getWindow().setGravity(Gravity.TOP);
        dialog.setContentView(R.layout.dialog_packages_history_month);
        TextView tvYear = dialog.findViewById(R.id.tvYear);
        tvYear.setText(String.valueOf(filterYearSelected));
        TableLayout tlMonth = dialog.findViewById(R.id.tableLayout);

        dialog.findViewById(R.id.ivBack).setOnClickListener(view -> {
            // The year arrows change only the shown year; filterYearSelected keeps its value until
            // btFilter parses this text.
            tvYear.setText(String.valueOf(Integer.parseInt(tvYear.getText().toString()) - 1));
            adapter.notifyDataSetChanged();
        });

        dialog.findViewById(R.id.ivUp).setOnClickListener(view -> {
            tvYear.setText(String.valueOf(Integer.parseInt(tvYear.getText().toString()) + 1));
            adapter.notifyDataSetChanged();
        });
        //default
        int select_row = 0;
        // Maps the applied month to its grid row: 1–3 row 0, 4–6 row 1, 7–9 row 2, 10–12 row 3;
        // e.g. month 5 gives row 1 and column (5 - 1) % 3 = 1.
        if (filterMonthSelected < 4) {
            select_row = 0;
        } else if (filterMonthSelected < 7) {
            select_row = 1;
        } else if (filterMonthSelected < 10) {
            select_row = 2;
        } else {
            select_row = 3;
        }
        // The pending pick starts at the applied month, so the first tap clears the right cell and
        // closing without filtering leaves the filter fields as they were.
        temp_choose_month_row = select_row;
        temp_choose_month_col = (filterMonthSelected - 1) % 3;
        month = (TextView) ((TableRow) tlMonth.getChildAt(select_row))
                .getChildAt(temp_choose_month_col); //(filterMonthSelected -1)%3 = select_col
        month.setBackgroundResource(R.drawable.btn_blue_8dp);
        month.setTextColor(_mActivity.getResources().getColor(R.color.white));

        // Expects tableLayout to hold 4 TableRows, each with TextViews at children 0 to 2.
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 3; col++) {
                TextView child = ((TextView) ((TableRow) tlMonth.getChildAt(row)).getChildAt(col));
                // Copies so the lambda captures effectively final values for this cell.
                int finalRow = row;
                int finalCol = col;
                child.setOnClickListener(view -> {
                    // Un-highlights the cell the temp fields point at, then records and highlights
                    // the tapped one, so one cell at a time is highlighted.
                    month = (TextView) ((TableRow) tlMonth
                            .getChildAt(temp_choose_month_row)).getChildAt(temp_choose_month_col);
                    month.setBackground(null);
                    month.setTextColor(_mActivity
                            .getResources()
                            .getColor(R.color.not_choose_text_new));

                    temp_choose_month_row = finalRow;
                    temp_choose_month_col = finalCol;

                    child.setBackgroundResource(R.drawable.btn_blue_8dp);
                    child.setTextColor(_mActivity
                            .getResources()
                            .getColor(R.color.white));
                    adapter.notifyDataSetChanged();
                });
            }
        }
        dialog.findViewById(R.id.btClose).setOnClickListener(view -> {
            dialog.dismiss();
        });
        dialog.findViewById(R.id.btFilter).setOnClickListener(view -> {
            appUtils.logEvent(context, "package_history_filter", null);
            filterYearSelected = Integer.parseInt(tvYear.getText().toString());
            // Inverts the grid mapping, e.g. row 3, col 2 gives 12.
            filterMonthSelected = temp_choose_month_row * 3 + temp_choose_month_col + 1;

            transactionText = context.getString(R.string.ph_monthly_trans, String.valueOf(filterMonthSelected));
            // Zero-pads months below 10 so the string matches initView's "yyyy-MM" form.
            formattedDate = tvYear.getText().toString() + "-" + (filterMonthSelected < 10 ?
                    "0" + filterMonthSelected : filterMonthSelected);
            hudLoading.show();
            loadAdapter();
            hudLoading.dismiss();
            dialog.dismiss();
        });

        dialog.show();
    }

    void loadAdapter() {
        // A new adapter carries the new month and replaces the previous one.
        adapter = new PagerSwapPackageHistory(getChildFragmentManager(), context, formattedDate, transactionText);
        vpHistory.setAdapter(adapter);
        // Keeps up to two pages on each side of the current one alive.
        vpHistory.setOffscreenPageLimit(2);
        // Clears earlier listeners so repeated loads do not stack duplicates.
        vpHistory.clearOnPageChangeListeners();
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.setupWithViewPager(vpHistory);
        vpHistory.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vpHistory));
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    @Override
    public void onError(ANError anError, String msg) {
        super.onError(anError, msg);
        // A 401 clears the refresh flag silently; other errors, when the flag was set and the
        // fragment is visible, toast no-internet or timeout depending on current connectivity.
        if (anError.getErrorCode() == 401) {
            if (appPref.isRefreshKey()) {
                appPref.setIsRefreshKey(false);
            }
        } else if (appPref.isRefreshKey()) {
            appPref.setIsRefreshKey(false);
            if (isShowToast) {
                if (!appUtils.isNetworkConnected(_mActivity)) Toast.makeText(context, context.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                else Toast.makeText(context, context.getString(R.string.error_timeout), Toast.LENGTH_SHORT).show();
            }
        }
        // The loading indicator is dismissed on every error path.
        hudLoading.dismiss();
    }
}
