/*
 * Lists the user's package transactions over a date range. The type argument picks between the
 * give history (0) and the sell history (any other value). The range starts as the last 30 days. A
 * popup switches between the one-month preset and a custom range, and in custom mode each date
 * picked in a dialog reloads the list. The first load runs on lazy init, and the server's data
 * array is parsed with Gson into the list the adapter shows.
 */
package vms.com.vn.mymobi.fragments.more.utilities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.HistorySellGivePackageAdapter;
import vms.com.vn.mymobi.customview.picker.WDatePickerDialog;
import vms.com.vn.mymobi.entity.HistorySellGivePackage;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;

public class HistorySellGivePackageFragment extends BaseBackFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.rvItem)
    RecyclerView rvItem;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.tvMsgNoData)
    TextView tvMsgNoData;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvFromDate)
    TextView tvFromDate;
    @BindView(R.id.tvToDate)
    TextView tvToDate;
    @BindView(R.id.llChooseDate)
    LinearLayout llChooseDate;
    /**
     * 0 selects the give history and its title; any other value selects the sell history.
     */
    private int type;
    /**
     * The adapter is given this same list, so it is refilled in place and never replaced.
     */
    private List<HistorySellGivePackage> list = new ArrayList<>();
    private HistorySellGivePackageAdapter adapter;
    /**
     * Both range bounds are sent to the server as epoch milliseconds.
     */
    private Calendar calendarToDate;
    private Calendar calendarFromDate;
    /**
     * Used only to display the range bounds as day/month/year.
     */
    private DateFormat df = new SimpleDateFormat("dd/MM/yyyy");

    public static HistorySellGivePackageFragment newInstance(int type) {

        Bundle args = new Bundle();
        args.putInt("type", type);
        HistorySellGivePackageFragment fragment = new HistorySellGivePackageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_history_give_package, container, false);
        ButterKnife.bind(this, v);
        // The type is read before initView because initView passes it to the adapter.
        type = getArguments().getInt("type", 0);
        initView();
        return v;
    }

    private void initView() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, appUtils.getStatusBarHeight(_mActivity), 0, 0);
        toolbar.setLayoutParams(params);
        tvMsgNoData.setText(context.getString(R.string.msg_no_data));
        adapter = new HistorySellGivePackageAdapter(_mActivity, list, type);
        rvItem.setAdapter(adapter);
        calendarToDate = Calendar.getInstance();
        tvTime.setText(context.getString(R.string.choose_time_1_month));
        tvToDate.setText(df.format(new Date()));
        // Cloning keeps the subtraction from also moving the end date. Example: a 31 March end
        // with its current time gives a 1 March start at the same time.
        calendarFromDate = (Calendar) calendarToDate.clone();
        calendarFromDate.add(Calendar.DATE, -30);
        tvFromDate.setText(df.format(calendarFromDate.getTime()));
    }

    @OnClick(R.id.rlTime)
    void clickRlTime() {
        PopupMenu popup = new PopupMenu(_mActivity, tvTime);
        Menu menu = popup.getMenu();
        menu.add(context.getString(R.string.choose_time_1_month));
        menu.add(context.getString(R.string.choose_time_custom));
        // Only the visibility of the custom-range row changes here; nothing reloads and both
        // calendars keep their values.
        popup.setOnMenuItemClickListener(menuItem -> {
            tvTime.setText(menuItem.getTitle());
            if (menuItem.getTitle().equals(context.getString(R.string.choose_time_1_month))) {
                llChooseDate.setVisibility(View.GONE);
            } else {
                llChooseDate.setVisibility(View.VISIBLE);
            }
            return true;
        });
        popup.show();
    }

    @OnClick(R.id.tvFromDate)
    void clickFromDate() {
        WDatePickerDialog dialog = new WDatePickerDialog(_mActivity, calendarFromDate, 0, calendar -> {
            calendarFromDate = calendar;
            // Only the hour is set to 0, so the minutes and seconds come from the calendar the
            // picker returned.
            calendarFromDate.set(Calendar.HOUR_OF_DAY, 0);
            tvFromDate.setText(df.format(calendarFromDate.getTime()));
            // Each pick reloads at once using the new bound and the other bound as it stands.
            loadData();
            appUtils.showHideKeyboard(_mActivity, 0);
        });
        dialog.show();
    }

    @OnClick(R.id.tvToDate)
    void clickToDate() {
        WDatePickerDialog dialog = new WDatePickerDialog(_mActivity, calendarToDate, 0, calendar -> {
            calendarToDate = calendar;
            // Hour 23 widens the end bound into the last hour of the chosen day.
            calendarToDate.set(Calendar.HOUR_OF_DAY, 23);
            tvToDate.setText(df.format(calendarToDate.getTime()));
            loadData();
            appUtils.showHideKeyboard(_mActivity, 0);
        });
        dialog.show();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The first load waits for lazy init rather than onCreateView.
        loadData();
    }

    @OnClick(R.id.ivBack)
    void clickBack() {
        pop();
    }

    /**
     * The title is set on every load according to type, so it appears together with the first
     * request.
     */
    private void loadData() {
        hudLoading.show();
        if (type == 0) {
            tvTitle.setText(context.getString(R.string.history_give_package));
            apiMyMobifone.c2cGiveTransHistory(calendarFromDate.getTimeInMillis(), calendarToDate.getTimeInMillis());
        } else {
            tvTitle.setText(context.getString(R.string.history_sell_package));
            apiMyMobifone.c2cSellTransHistory(calendarFromDate.getTimeInMillis(), calendarToDate.getTimeInMillis());
        }
    }

    @Override
    public void onResponse(JSONObject response, String url) {
        super.onResponse(response, url);
        hudLoading.dismiss();
        // On error only the first message is toasted, and the list and views keep their previous
        // state.
        JSONArray array = response.optJSONArray("errors");
        if (array != null) {
            Toast.makeText(_mActivity, array.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
            return;
        }
        // The list is cleared before refilling so that results from an earlier range do not
        // remain.
        list.clear();
        list.addAll(new Gson().fromJson(response.optString("data"), new TypeToken<List<HistorySellGivePackage>>() {
        }.getType()));
        // The adapter is notified only when rows exist; an empty result just hides the list and
        // shows the no-data panel.
        if (list.size() > 0) {
            adapter.notifyDataSetChanged();
            llNoData.setVisibility(View.GONE);
            rvItem.setVisibility(View.VISIBLE);
        } else {
            llNoData.setVisibility(View.VISIBLE);
            rvItem.setVisibility(View.GONE);
        }
    }
}
