/*
 * onCreate builds the screen from the layout the ticket list also uses, shows the HUD and asks for
 * the survey history right away. onResponse then replaces the rows in place and toggles the empty
 * label. The adapter is given a listener that does nothing, so tapping a row has no effect.
 */
package vms.com.vn.mymobi.fragments.more.customercare.survey;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.base.BaseActivity;
import vms.com.vn.mymobi.adapters.SurveyHistoryAdapter;
import vms.com.vn.mymobi.entity.SurveyHistory;

/**
 * Activity, like SurveyFragment, that lists the surveys the user answered
 * (first-time-login-survey-history).
 */
public class SurveyHistoryFragment extends BaseActivity {

    private final List<SurveyHistory> list = new ArrayList<>();
    private SurveyHistoryAdapter adapter;
    private TextView tvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout is shared with ListTicketFragment, so it must keep the tvTitle, ivBack,
        // tvEmpty and rvItem ids.
        setContentView(R.layout.fragment_list_history);
        ((TextView) findViewById(R.id.tvTitle)).setText(context.getString(R.string.survey_history));
        // Back finishes the activity, because there is no fragment stack here to pop.
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        tvEmpty = findViewById(R.id.tvEmpty);
        tvEmpty.setText(context.getString(R.string.list_empty));
        RecyclerView rvItem = findViewById(R.id.rvItem);
        adapter = new SurveyHistoryAdapter(this, list);
        // the answers have no screen of their own: a row only shows its date and verdict
        adapter.setOnClickListener(item -> {
        });
        rvItem.setLayoutManager(new LinearLayoutManager(this));
        rvItem.setAdapter(adapter);
        // The request goes out in onCreate, so it is sent again each time the activity is created.
        hudLoading.show();
        apiMyMobifone.getSurveyHistory();
    }

    @Override
    public void onResponse(JSONObject response, String url) {
        super.onResponse(response, url);
        // Rows are replaced only on a response with no errors. The clear comes after a successful
        // parse, so a malformed data payload keeps the earlier rows.
        if (response.optJSONArray("errors") == null) {
            try {
                List<SurveyHistory> items = new Gson().fromJson(response.getJSONArray("data").toString(), new TypeToken<List<SurveyHistory>>() {
                }.getType());
                list.clear();
                list.addAll(items);
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                Logger.e(e.toString());
            }
        }
        // This runs for every response, so an error on the first load shows the empty label.
        tvEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
