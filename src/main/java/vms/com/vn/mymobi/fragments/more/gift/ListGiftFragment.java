/*
 * Shows the list of gift subscription programs fetched from the API, and lets the user pick one.
 * The pick is checked with a second call, and a successful check opens the gift product screen.
 * onLazyInitView and onRefresh request the list, a click stores the chosen Gift in a field and
 * requests the check, and onResponse routes each reply by its function key. The stored gift is
 * filled with pin code, phone and suggested delivery date from the check reply before being posted
 * in a StartFragmentEvent. The clock icon opens the gift history screen.
 */
package vms.com.vn.mymobi.fragments.more.gift;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.GiftAdapter;
import vms.com.vn.mymobi.entity.Gift;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.utils.AppUtils;

@SuppressWarnings("ALL")
public class ListGiftFragment extends BaseBackFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rvItem)
    RecyclerView rvItem;
    @BindView(R.id.ivBin)
    ImageView ivBin;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.tvMsgNoData)
    TextView tvMsgNoData;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    /**
     * Handed to the adapter in initView and refilled in place (clear then addAll) on each list
     * reply, followed by notifyDataSetChanged.
     */
    private List<Gift> list = new ArrayList<>();
    private GiftAdapter adapter;
    //data
    private Gift gift = null;

    /**
     * Takes no parameters; the arguments bundle is empty.
     */
    public static ListGiftFragment newInstance() {

        Bundle args = new Bundle();

        ListGiftFragment fragment = new ListGiftFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_gift, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * Gives the toolbar a top margin equal to the status bar height, and turns ivBin into a
     * visible history (clock) icon.
     */
    private void initView() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, AppUtils.getStatusBarHeight(_mActivity), 0, 0);
        toolbar.setLayoutParams(params);

        tvTitle.setText(context.getString(R.string.gift_title_choose_mobifone));

        swipeRefresh.setOnRefreshListener(this);
        tvMsgNoData.setText(context.getString(R.string.msg_no_data));
        ivBin.setVisibility(View.VISIBLE);
        ivBin.setImageResource(R.drawable.ic_clock_history);

        adapter = new GiftAdapter(_mActivity, list);
        // A click remembers the gift, shows the loading indicator and sends its promo code and id
        // to the check call; the reply is handled in onResponse.
        adapter.setOnClickListener(gift -> {
            this.gift = gift;
            hudLoading.show();
            apiMyMobifone.checkGiftSubsProgram(gift.getPromCode(), gift.getId());
        });
        rvItem.setAdapter(adapter);
        rvItem.setLayoutManager(new LinearLayoutManager(_mActivity));
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        hudLoading.show();
        apiMyMobifone.getGiftSubsProgram();
        apiMyMobifone.setCallBack(this);
    }

    @Override
    public void onResponse(JSONObject object, String function) {
        super.onResponse(object, function);
        hudLoading.dismiss();
        swipeRefresh.setRefreshing(false);
        try {
            JSONArray array = object.optJSONArray("errors");
            if (array != null) {
                if (function.equals("https://api.carrier.example/api/gift/get-subs-program")) {
                    tvMsgNoData.setText(array.optJSONObject(0).optString("message"));
                } else {
                    Toast.makeText(_mActivity, array.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                }
            } else {
                switch (function) {
                    case "https://api.carrier.example/api/gift/get-subs-program":
                        list.clear();
                        // Gson turns the data field into a List<Gift>, which replaces the old
                        // entries.
                        list.addAll(new Gson().fromJson(object.optString("data"), new TypeToken<List<Gift>>() {
                        }.getType()));
                        adapter.notifyDataSetChanged();
                        break;
                    case "https://api.carrier.example/api/gift/check-subs-program":
                        // Only the first element of data.data is read. If the object or array is
                        // missing or empty, a no-data message is shown and no screen opens.
                        JSONObject objData = object.optJSONObject("data");
                        JSONArray arrDetail = objData == null ? null : objData.optJSONArray("data");
                        JSONObject objDetail = arrDetail == null ? null : arrDetail.optJSONObject(0);
                        if (objDetail == null) {
                            Toast.makeText(_mActivity, context.getString(R.string.msg_no_data), Toast.LENGTH_SHORT).show();
                            break;
                        }
                        gift.setPinCode(objDetail.optString("pinCode"));
                        gift.setPhone(objDetail.optString("isdn"));
                        gift.setBirthDate(objDetail.optString("suggestDeliveryDate"));
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(GiftProductFragment.newInstance(gift)));
                        break;
                }
            }
        } catch (Exception e) {
            // A parse or runtime failure is only logged; the visibility step below still runs.
            Logger.e(e.toString());
        }
        // The no-data panel appears only after a list reply leaves the list empty, for example an
        // error reply on first load shows the panel with the error message set above. Any other
        // reply, including a check reply, shows the list.
        if (function.equals("https://api.carrier.example/api/gift/get-subs-program") && list.size() < 1) {
            llNoData.setVisibility(View.VISIBLE);
            rvItem.setVisibility(View.GONE);
        } else {
            llNoData.setVisibility(View.GONE);
            rvItem.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.ivBin)
    void clickBin() {
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(GiftHistoryFragment.newInstance()));
    }

    @OnClick(R.id.ivBack)
    void clickBack() {
        pop();
    }

    @Override
    public void onRefresh() {
        swipeRefresh.setRefreshing(true);
        apiMyMobifone.getGiftSubsProgram();
    }
}
