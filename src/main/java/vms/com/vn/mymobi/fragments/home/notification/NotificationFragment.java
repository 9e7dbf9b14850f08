/*
 * Shows the user's notifications as a paged, pull-to-refresh list split over three tabs, and sends
 * taps on an item to other screens. Each load asks for the unread counts and for one page of
 * notifications, either beacon ones (when the "type" argument is 1) or ordinary ones, with this
 * fragment as the callback. onResponse sorts each item into list, listKM or listDeal by its
 * typeReceiveNoti value and refreshes the tab headers with the counts. currentList points at the
 * selected tab's list and decides whether the recycler or the no-data view shows after a load, an
 * error or a tab switch. pageId is shared by all three tabs.
 */
package vms.com.vn.mymobi.fragments.home.notification;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidnetworking.error.ANError;
import com.orhanobut.logger.Logger;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.NotificationAdapter;
import vms.com.vn.mymobi.entity.Gift;
import vms.com.vn.mymobi.entity.GivePackage;
import vms.com.vn.mymobi.entity.Notification;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.event.SwitchTabEvent;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.fragments.home.ctkm.LuckyWheelFragment;
import vms.com.vn.mymobi.fragments.more.gift.GiftFragment;
import vms.com.vn.mymobi.fragments.more.gift.GiftHistoryFragment;
import vms.com.vn.mymobi.fragments.more.gift.GiftProductFragment;
import vms.com.vn.mymobi.fragments.more.utilities.ConfirmGivePackageFragment;
import vms.com.vn.mymobi.fragments.more.utilities.beacon.BeaconFragment;
import vms.com.vn.mymobi.utils.AppUtils;

public class NotificationFragment extends BaseBackFragment
        implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.rvNotification)
    RecyclerView rvNotification;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvMsgNoData)
    TextView tvMsgNoData;

    @BindView(R.id.item1)
    TextView item1;
    @BindView(R.id.item2)
    TextView item2;
    @BindView(R.id.item3)
    TextView item3;
    @BindView(R.id.select)
    RelativeLayout select;
    @BindView(R.id.layoutItem1)
    LinearLayout layoutItem1;
    @BindView(R.id.layoutItem2)
    LinearLayout layoutItem2;
    @BindView(R.id.layoutItem3)
    LinearLayout layoutItem3;
    /**
     * Captured from item2 in initView, after the views are bound.
     */
    ColorStateList def;
    /**
     * Items with typeReceiveNoti 1 (first tab). Pages are appended here and only onRefresh clears
     * this list.
     */
    private List<Notification> list = new ArrayList<>();
    /**
     * Items with typeReceiveNoti 2 (second tab). This list also grows page by page until onRefresh
     * clears it.
     */
    private List<Notification> listKM = new ArrayList<>();
    /**
     * Items with typeReceiveNoti 3 (third tab). This list also grows page by page until onRefresh
     * clears it.
     */
    private List<Notification> listDeal = new ArrayList<>();
    /**
     * Refers to one of the three lists and is not a copy. It starts on list, so the first tab is
     * selected by default, and onClick reassigns it.
     */
    private List<Notification> currentList = list;
    private NotificationAdapter adapter;
    private NotificationDetailFragment.OnChangeNumber onChangeNumber;
    /**
     * Set to false by onSupportInvisible and back to true by onSupportVisible.
     */
    private boolean isShowToast = true;
    /**
     * Page index sent with each list request. It starts at 1, any adapter's load-more increments
     * it, and onRefresh resets it to 1.
     */
    private int pageId = 1;
    /**
     * Read from the "type" argument in initView. A missing key gives 0. The value 1 selects the
     * beacon list request and turns off tap routing in onClickNotify.
     */
    private int type = 0;

    /**
     * Last unread counts for the three tabs. Each one keeps its old value when the response lacks
     * its key.
     */
    private int countNotifications = 0;
    private int countNotificationsKM = 0;
    private int countNotificationsDeal = 0;

    /**
     * The only factory that stores "type". The other two leave it unset, so initView reads 0.
     */
    public static NotificationFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        NotificationFragment fragment = new NotificationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The empty bundle is still needed, because initView calls getArguments() without a null
     * check.
     */
    public static NotificationFragment newInstance() {
        Bundle bundle = new Bundle();
        NotificationFragment fragment = new NotificationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * onChangeNumber is only handed on to NotificationDetailFragment when an item whose type is
     * not 9 is opened.
     */
    public static NotificationFragment newInstance(NotificationDetailFragment.OnChangeNumber onChangeNumber) {
        Bundle bundle = new Bundle();
        NotificationFragment fragment = new NotificationFragment();
        fragment.setOnChangeNumber(onChangeNumber);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnChangeNumber(NotificationDetailFragment.OnChangeNumber onChangeNumber) {
        this.onChangeNumber = onChangeNumber;
    }

    /**
     * The views must be bound before initView runs, because initView uses the bound views.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_notification, container, false);
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    /**
     * Shows the loading indicator and requests page 1. onResponse dismisses the indicator.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        hudLoading.show();
        loadData();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        isShowToast = false;
    }

    /**
     * If AppUtils.ctkmPop is set when the fragment becomes visible, it pops itself and posts
     * SwitchTabEvent(0, 1) on the activity-scoped bus.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        isShowToast = true;
        if (AppUtils.ctkmPop) {
            pop();
            EventBusActivityScope.getDefault(_mActivity).post(new SwitchTabEvent(0, 1));
        }
    }

    private void initView() {
        type = getArguments().getInt("type", 0);
        // Gives the toolbar a top margin equal to the status bar height, so it sits below the
        // status bar.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, AppUtils.getStatusBarHeight(_mActivity), 0, 0);
        toolbar.setLayoutParams(params);
        tvTitle.setText(context.getString(R.string.settings_notification));
        tvMsgNoData.setText(context.getString(R.string.msg_no_data));

        swipeRefresh.setOnRefreshListener(this);
        // The first adapter wraps list, which matches the default currentList. onClick later
        // replaces this adapter.
        adapter = new NotificationAdapter(_mActivity, list);
        adapter.setMoreDataAvailable(true);
        // Load-more fetches the next page. That page's items are split across all three lists, not
        // only the one shown.
        adapter.setLoadMoreListener(() -> {
            pageId++;
            loadData();
        });

        adapter.setOnItemListener(new NotificationAdapter.OnClickItemListener() {
            @Override
            public void onClickItem(Notification notification) {
                onClickNotify(notification);
            }

            // Delete callbacks are ignored.
            @Override
            public void onDeleteItem(Notification notification) {

            }
        });
        rvNotification.setLayoutManager(new LinearLayoutManager(_mActivity));
        rvNotification.setAdapter(adapter);
        def = item2.getTextColors();
        layoutItem1.setOnClickListener(this);
        layoutItem2.setOnClickListener(this);
        layoutItem3.setOnClickListener(this);
    }

    /**
     * The unread count is requested with every page, so the tab headers refresh on each load.
     * Responses are routed to onResponse or onError of this fragment.
     */
    private void loadData() {
        apiMyMobifone.getCountUnreadNoti();
        if (type == 1) {
            apiMyMobifone.beaconListNotification(pageId);
        } else {
            apiMyMobifone.getNotification(pageId);
        }
        apiMyMobifone.setCallBack(this);
    }

    /**
     * Does nothing when type is 1. For notification type 9, it first requests the item's detail
     * and then chooses a destination. The stored "gift_screen" preference equal to "dth_giaodich"
     * takes precedence over the item's screen. After that, the screen value decides. For example,
     * screen "vong_quay" with metadata "12" opens LuckyWheelFragment.newInstance(12, 0).
     * Integer.parseInt throws when the metadata is not a decimal integer. Items of any other type
     * open NotificationDetailFragment.
     */
    private void onClickNotify(Notification notification) {
        appUtils.logEvent(context, "notification_info_click", null);
        if (type != 1) {
            if (notification.getType() == 9) {
                apiMyMobifone.getNotificationDetail(notification.getNoticationId());
                apiMyMobifone.setCallBack(this);
                if (appPref.getString("gift_screen").equals("dth_giaodich")) {
                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(BeaconFragment.newInstance()));
                } else if (notification.getScreen().startsWith("join_ctkm")) {
                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(GiftFragment.newInstance(notification.getMetadata())));
                } else if (notification.getScreen().equals("choose_gift_history")) {
                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(GiftHistoryFragment.newInstance()));
                } else if (notification.getScreen().equals("choose_gift_type")) {
                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(GiftFragment.newInstance(notification.getMetadata())));
                } else if (notification.getScreen().equals("vong_quay")) {
                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(LuckyWheelFragment.newInstance(Integer.parseInt(notification.getMetadata()), 0)));
                } else if (notification.getScreen().equals("choose_gift")) {
                    // Nothing opens here. The check-subs-program case in onResponse builds the
                    // Gift and opens GiftProductFragment.
                    apiMyMobifone.checkGiftSubsProgram(notification.getMetadata(), 0);
                } else if (notification.getScreen().equals("confirmbuypackage")) {
                    // Metadata is a JSON object with "package", "price" and "phone". For example,
                    // {"package":"P1","price":10000} gives pack code P1 and price 10000. Missing
                    // keys become "" or 0. Malformed JSON is only logged, and no screen opens.
                    try {
                        JSONObject object = new JSONObject(notification.getMetadata());
                        GivePackage gp = new GivePackage();
                        gp.setPackCode(object.optString("package"));
                        gp.setPackPrice(object.optInt("price"));
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ConfirmGivePackageFragment.newInstance(1, object.optString("phone"), gp)));
                    } catch (Exception ex) {
                        Logger.e(ex.toString());
                    }
                } else {
                    // Fallback: with no stored gift_screen, sets the deep-link flag to 1 and opens
                    // the metadata as a link. Otherwise it deep-links to the stored screen.
                    if (appPref.getString("gift_screen").isEmpty()) {
                        appPref.setNotiDeepLinkFlag(1);
                        appUtils.openMMLink(_mActivity, appPref, notification.getMetadata());
                    } else {
                        appUtils.deepLink(appPref.getString("gift_screen"), _mActivity, appPref);
                    }
                }
            } else {
                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(NotificationDetailFragment.newInstance(notification, onChangeNumber)));
            }
        }
    }

    @OnClick(R.id.ivBack)
    public void clickBack(View view) {
        pop();
    }

    /**
     * An "errors" array ends processing after toasting the first error's message. In that case no
     * list, gift or count handling runs, but the loading indicator has already been dismissed.
     */
    @Override
    public void onResponse(JSONObject response, String api_function) {
        super.onResponse(response, api_function);
        hudLoading.dismiss();

        JSONArray errors = response.optJSONArray("errors");
        if (errors != null) {
            Toasty.normal(_mActivity, errors.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
            return;
        }

        switch (api_function) {
            // Both list endpoints share the same parsing and tab sorting.
            case "https://api.carrier.example/api/notification/list":
            case "https://api.carrier.example/api/notificationbeacon/list":
                swipeRefresh.setRefreshing(false);

                try {
                    JSONArray data = response.getJSONArray("data");
                    if (data != null) {
                        // An empty page turns off load-more on the current adapter.
                        if (data.length() == 0) {
                            adapter.setMoreDataAvailable(false);
                        }

                        // Phan loai 1 thong tin chung, 2 km, 3 micro
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject obj = data.getJSONObject(i);
                            Notification notification = new Notification();
                            // id, notiId, type, title and description are required. A missing one
                            // throws, so items already parsed from this page stay in the lists and
                            // are shown if the selected tab has any.
                            notification.setId(obj.getInt("id"));
                            notification.setNoticationId(obj.getInt("notiId"));
                            notification.setType(obj.getInt("type"));
                            notification.setTitle(obj.getString("title"));
                            notification.setDescription(obj.getString("description"));
                            notification.setPublishTime(obj.optString("publishTime"));
                            notification.setScreen(obj.optString("screen"));
                            notification.setMetadata(obj.optString("metadata"));
                            notification.setRead(obj.optInt("status") != 0);
                            notification.setTypeReceived(obj.optInt("typeReceiveNoti"));

                            // typeReceiveNoti values other than 1, 2 and 3 are parsed but not kept
                            // in any list.
                            switch (obj.optInt("typeReceiveNoti")) {
                                case 1:
                                    list.add(notification);
                                    break;
                                case 2:
                                    listKM.add(notification);
                                    break;
                                case 3:
                                    listDeal.add(notification);
                                    break;
                            }
                        }
                    }
                } catch (Exception ex) {
                    // A parse failure hides the recycler, but the check below shows it again when
                    // the selected tab already has items.
                    Logger.e(ex.toString());
                    rvNotification.setVisibility(View.GONE);
                    llNoData.setVisibility(View.VISIBLE);
                }
                // The list of the selected tab decides what is shown after a load.
                if (currentList.size() > 0) {
                    adapter.notifyDataSetChanged();
                    rvNotification.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                } else {
                    // Load-more also stops when the selected tab is empty, even if other tabs
                    // received items. For example, if page 1 holds only typeReceiveNoti 2 items
                    // while tab 1 is selected, tab 1 shows the no-data view and its adapter stops
                    // paging.
                    adapter.setMoreDataAvailable(false);
                    rvNotification.setVisibility(View.GONE);
                    llNoData.setVisibility(View.VISIBLE);
                }
                break;
            case "https://api.carrier.example/api/gift/check-subs-program": {
                // Expects data.data[0]. A missing level at any step ends this case without opening
                // anything.
                JSONObject dataObject = response.optJSONObject("data");
                JSONArray dataArray = dataObject != null ? dataObject.optJSONArray("data") : null;
                JSONObject jsonObject = dataArray != null ? dataArray.optJSONObject(0) : null;
                if (jsonObject == null) {
                    break;
                }

                Gift gift = new Gift();
                gift.setPromCode(jsonObject.optString("promCode"));
                gift.setPromName(jsonObject.optString("promName"));
                gift.setPinCode(jsonObject.optString("pinCode"));
                gift.setPhone(jsonObject.optString("isdn"));
                gift.setYear(jsonObject.optString("year"));
                gift.setExpDate(jsonObject.optString("expDate"));
                gift.setIsPayment(jsonObject.optString("isPayment"));
                // The suggestDeliveryDate value is stored through setBirthDate.
                gift.setBirthDate(jsonObject.optString("suggestDeliveryDate"));

                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(GiftProductFragment.newInstance(gift)));
            }
            break;
            case "https://api.carrier.example/api/notification/unreadcount":
                try {
                    // Keys "1", "2" and "3" map to the three tabs. A missing "details" object
                    // throws a NullPointerException, which is caught and logged, and the headers
                    // stay unchanged.
                    JSONObject details = response.optJSONObject("details");
                    if (details.has("1")) {
                        countNotifications = details.optInt("1");
                    }
                    if (details.has("2")) {
                        countNotificationsKM = details.optInt("2");
                    }
                    if (details.has("3")) {
                        countNotificationsDeal = details.optInt("3");
                    }

                    // For example, countNotificationsKM = 4 gives the substring "(4)". It is
                    // inserted into the format string and passed to appUtils.setColor together
                    // with colorAppRed.
                    String itemText = String.format(context.getString(R.string.text_noti_noti), "(" + countNotifications + ")");
                    appUtils.setColor(item1, itemText, "(" + countNotifications + ")", ContextCompat.getColor(_mActivity, R.color.colorAppRed));

                    itemText = String.format(context.getString(R.string.text_noti_deal), "(" + countNotificationsKM + ")");
                    appUtils.setColor(item2, itemText, "(" + countNotificationsKM + ")", ContextCompat.getColor(_mActivity, R.color.colorAppRed));

                    itemText = String.format(context.getString(R.string.text_noti_micro), "(" + countNotificationsDeal + ")");
                    appUtils.setColor(item3, itemText, "(" + countNotificationsDeal + ")", ContextCompat.getColor(_mActivity, R.color.colorAppRed));
                } catch (Exception ex) {
                    Logger.e(ex.toString());
                }
                break;
        }
    }

    @Override
    public void onError(ANError error, String api_function) {
        super.onError(error, api_function);
        // A failed request shows the no-data view only when the selected tab's list is empty.
        swipeRefresh.setRefreshing(false);
        checkNoData(currentList);
    }

    /**
     * Clears all three lists whatever the selected tab. It resets paging to page 1 and re-enables
     * load-more before requesting that page.
     */
    @Override
    public void onRefresh() {
        pageId = 1;
        list.clear();
        listKM.clear();
        listDeal.clear();
        adapter.notifyDataSetChanged();
        adapter.setMoreDataAvailable(true);
        swipeRefresh.setRefreshing(true);
        loadData();
    }

    /**
     * A tab switch moves the indicator to x = 0, w or 2w, where w is the width of layoutItem1, so
     * equal-width tabs are assumed. For example, w = 360 puts the third tab's indicator at 720.
     * pageId is not reset, so load-more on the new tab requests the page after the last one
     * fetched.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.layoutItem1) {
            select.animate()
                    .x(0)
                    .setDuration(200);
            adapter = new NotificationAdapter(_mActivity, list);
            currentList = list;
            checkNoData(list);
        } else if (view.getId() == R.id.layoutItem2) {
            int itemWidth = layoutItem1.getWidth();
            select.animate()
                    .x(itemWidth)
                    .setDuration(200);
            adapter = new NotificationAdapter(_mActivity, listKM);
            currentList = listKM;
            checkNoData(listKM);
        } else if (view.getId() == R.id.layoutItem3) {
            int itemWidth = layoutItem1.getWidth();
            select.animate()
                    .x(itemWidth * 2)
                    .setDuration(200);
            adapter = new NotificationAdapter(_mActivity, listDeal);
            currentList = listDeal;
            checkNoData(listDeal);
        }
        // The new adapter needs the item and load-more listeners again, because they belong to the
        // replaced adapter.
        adapter.setOnItemListener(new NotificationAdapter.OnClickItemListener() {
            @Override
            public void onClickItem(Notification notification) {
                onClickNotify(notification);
            }

            @Override
            public void onDeleteItem(Notification notification) {

            }
        });
        adapter.setMoreDataAvailable(true);
        adapter.setLoadMoreListener(() -> {
            pageId++;
            loadData();
        });
        // A fresh layout manager is attached on every switch, so the list starts from its top.
        rvNotification.setLayoutManager(new LinearLayoutManager(_mActivity));
        rvNotification.setAdapter(adapter);
    }

    /**
     * Only toggles visibility between the recycler and the no-data view. It does not notify the
     * adapter.
     */
    void checkNoData(List<Notification> localList) {
        if (localList.size() > 0) {
            rvNotification.setVisibility(View.VISIBLE);
            llNoData.setVisibility(View.GONE);
        } else {
            rvNotification.setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);
        }
    }
}
