/*
 * Shows a screen of FAQ entries loaded from the server. onCreateView binds the views, and initView
 * offsets the toolbar, sets the title and attaches an adapter with sticky headers over the list
 * field. onLazyInitView shows the loading indicator and requests the FAQ. onResponse builds Faq
 * entries in the app's language, appends them to that same list, sorts them by type and refreshes
 * the adapter. onError resets the refresh flag and may show a toast.
 */
package vms.com.vn.mymobi.fragments.more;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidnetworking.error.ANError;
import com.orhanobut.logger.Logger;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.FaqAdapter;
import vms.com.vn.mymobi.entity.Faq;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.utils.AppUtils;

public class FaqFragment extends BaseBackFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.rvFaq)
    RecyclerView rvFaq;

    private FaqAdapter faqAdapter;
    /**
     * The adapter holds this instance, so onResponse must fill it in place rather than replace it.
     */
    private List<Faq> list = new ArrayList<>();
    private boolean isShowToast = true;

    public static FaqFragment newInstance() {
        Bundle args = new Bundle();
        FaqFragment fragment = new FaqFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_faq, container, false);
        ButterKnife.bind(this, view);
        initView();

        return view;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The indicator is dismissed in both onResponse and onError.
        hudLoading.show();
        apiMyMobifone.getFaq();
        apiMyMobifone.setCallBack(this);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        isShowToast = true;
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        isShowToast = false;
    }

    private void initView() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The top margin equals the status bar height, so the toolbar sits below the status bar.
        params.setMargins(0, AppUtils.getStatusBarHeight(_mActivity), 0, 0);
        toolbar.setLayoutParams(params);

        tvTitle.setText(context.getString(R.string.more_faq));

        faqAdapter = new FaqAdapter(_mActivity, list);
        rvFaq.setAdapter(faqAdapter);
        rvFaq.setLayoutManager(new LinearLayoutManager(_mActivity));

        // The sticky headers are built from faqAdapter, so they follow the same sorted list.
        StickyRecyclerHeadersDecoration faqDecoration = new StickyRecyclerHeadersDecoration(faqAdapter);
        rvFaq.addItemDecoration(faqDecoration);
    }

    @OnClick(R.id.ivBack)
    public void clickBack(View view) {
        pop();
    }

    @Override
    public void onResponse(JSONObject response, String apiName) {
        super.onResponse(response, apiName);
        hudLoading.dismiss();
        switch (apiName) {
            // apiName is matched against the full URL; any other API only gets the dismissal
            // above.
            case "https://api.carrier.example/api/faq/list":
                try {
                    // optJSONArray returns null when "data" is missing or is not an array;
                    // data.length() then throws, and the catch below logs the error and leaves the
                    // list unchanged.
                    JSONArray data = response.optJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        Faq entity = new Faq();
                        JSONObject objData = data.optJSONObject(i);
                        // The id is the entry's position in the response array, not a value sent
                        // by the server.
                        entity.setId(i);

                        // Only the exact code "vi" selects the plain keys; every other language
                        // reads the En keys, and optString yields an empty string for a missing
                        // key.
                        if (appPref.getNativeLanguage().equals("vi")) {
                            entity.setTitle(objData.optString("title"));
                            entity.setContent(objData.optString("content"));
                            entity.setAnswer(objData.optString("answer"));
                        } else {
                            entity.setTitle(objData.optString("titleEn"));
                            entity.setContent(objData.optString("contentEn"));
                            entity.setAnswer(objData.optString("answerEn"));
                        }
                        // A missing type becomes 0 and sorts first.
                        entity.setType(objData.optInt("type"));
                        list.add(entity);
                    }
                } catch (Exception e) {
                    Logger.e(e.toString());
                }

                if (list.size() > 0) {
                    // The sort is ascending by type and stable, so types 3, 1, 2 become 1, 2, 3,
                    // and entries of equal type keep their response order.
                    Collections.sort(list, (o1, o2) -> o1.getType() - o2.getType());
                    faqAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onError(ANError anError, String apiName) {
        super.onError(anError, apiName);
        // A 401 while the refresh flag is set only clears the flag. With the flag set and any
        // other error, the flag is cleared and a toast shows either no-internet or timeout,
        // depending on connectivity. With the flag unset, no toast is shown.
        if (anError.getErrorCode() == 401 && appPref.isRefreshKey()) {
            appPref.setIsRefreshKey(false);
        } else if (appPref.isRefreshKey()) {
            appPref.setIsRefreshKey(false);
            if (!appUtils.isNetworkConnected(_mActivity)) {
                Toast.makeText(context, context.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, context.getString(R.string.error_timeout), Toast.LENGTH_SHORT).show();
            }
        }
        // This runs on every branch, so the indicator never stays up after an error.
        hudLoading.dismiss();
    }
}
