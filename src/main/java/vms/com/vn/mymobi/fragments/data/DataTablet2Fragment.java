/*
 * Lists the data packages the user can buy, grouped by package type and filtered by a search box,
 * and shows the user's own remaining data with renew, detail and refresh actions. loadData clears
 * the lists and sends a request with this fragment as callback. Each reply comes back through
 * onResponse, which dispatches on the endpoint URL, fills listDataPackage or listDataInfo and then
 * calls initDataView or showDataInfo to rebuild the views. Tapping a package runs a data check,
 * and its reply opens registerData's confirm dialog; confirming sends a register, change or cancel
 * request, and a successful reply calls loadData again. The pending package is kept in currRegData
 * and currDataPackage, while textConfirm and voucherDiscount carry the solved sum and the chosen
 * voucher from the dialogs into the request.
 */
package vms.com.vn.mymobi.fragments.data;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidnetworking.error.ANError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.LoginActivity;
import vms.com.vn.mymobi.adapters.DataDetailAdapter;
import vms.com.vn.mymobi.adapters.DataTabletAdapter;
import vms.com.vn.mymobi.adapters.PackageTypeAdapter;
import vms.com.vn.mymobi.customview.bottomdialog.BottomDialog;
import vms.com.vn.mymobi.entity.DataPackage;
import vms.com.vn.mymobi.entity.PackageType;
import vms.com.vn.mymobi.entity.VoucherDiscount;
import vms.com.vn.mymobi.event.MenuLeftEvent;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.MainFragment;
import vms.com.vn.mymobi.fragments.base.BaseMainFragment;
import vms.com.vn.mymobi.fragments.home.recharge.RechargeFragment;
import vms.com.vn.mymobi.fragments.more.gift.ListVoucherFragment;
import vms.com.vn.mymobi.utils.AppUtils;

/**
 * Registers itself as the swipe refresh listener in initDataPackage. Most requests in this class
 * also pass it to setCallBack, so its onResponse and onError handle the replies, keyed by the
 * endpoint URL.
 */
public class DataTablet2Fragment extends BaseMainFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rvDataPackage)
    RecyclerView rvDataPackage;
    @BindView(R.id.rvPackageType)
    RecyclerView rvPackageType;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.tvLoading)
    TextView tvLoading;
    @BindView(R.id.rlLoading)
    RelativeLayout rlLoading;
    @BindView(R.id.tvData)
    TextView tvData;

    @BindView(R.id.tvInfoData)
    TextView tvInfoData;
    @BindView(R.id.tvRenew)
    TextView tvRenew;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Header panel with the primary balance. loadData hides it, and showDataInfo shows it again
     * only when at least one balance entry was parsed.
     */
    @BindView(R.id.llDataUser)
    LinearLayout llDataUser;

    @BindView(R.id.tvMsgRemain)
    TextView tvMsgRemain;
    @BindView(R.id.tvMsgSeeMore)
    TextView tvMsgSeeMore;


    /**
     * The user's current data balances, parsed by showDataInfo. The detail sheet's adapter is
     * built on this same list, so clearing or refilling it here changes what the sheet shows after
     * notifyDataSetChanged.
     */
    private List<DataPackage> listDataInfo = new ArrayList<>();
    /**
     * True once any listed package or balance entry is registered. The list, detail and
     * package-and-data replies set it, and only loadData clears it. It is passed to the package
     * adapter and is one condition of the change path in registerData.
     */
    private boolean isRegister = false;
    /**
     * Package codes that are switched with the change request instead of registered when the user
     * already has a registered package; membership is an exact string match on the code.
     */
    private List<String> packVip = Arrays.asList("M10", "M25", "M50", "M70",
            "M90", "M120", "M200", "3M70", "6M70", "12M70", "12M120", "12M200");
    /**
     * Cleared while the fragment is hidden, so server messages and the gift popup are not shown
     * over another screen; onSupportVisible sets it again.
     */
    private boolean isShowToast = true;
    /**
     * Time in milliseconds of the last logged-in package list reply. It starts at zero, so the
     * first onSupportVisible always loads.
     */
    private double currTime = 0;
    /**
     * Primary balance entry the renew button acts on. It is reset together with hiding tvRenew at
     * the start of showDataInfo and is assigned whenever the button is made visible, so it is
     * non-null whenever tvRenew is visible.
     */
    private DataPackage dataPackageRenew = null;
    @BindView(R.id.etSearch)
    EditText etSearch;

    @BindView(R.id.ivSearchClose)
    ImageView ivSearchClose;

    /**
     * Whether the search bar is open; clickCloseSearch acts on the old value and then flips it.
     */
    private boolean isSearch = false;
    /**
     * Text of the last solved sum, such as "4 + 7 = 11". Whichever sum dialog was answered
     * correctly writes it, and register, cancel and renew requests send it.
     */
    private String textConfirm = "";
    /**
     * Package whose confirm dialog registerData built; the confirm handlers and the register,
     * change and cancel replies read its code.
     */
    private DataPackage currDataPackage;
    /**
     * Package picked for a data check. The check reply fills in its confirm flag, cancel-old flag
     * and old code before handing it to registerData, and onError retries the check with it.
     */
    private DataPackage currRegData = null;
    /**
     * Last registered package seen in a list or detail reply; its presence is one of the
     * conditions for the change request in registerData.
     */
    private DataPackage currDataRegisted;
    /**
     * Dialog shared by registerData and the detail reply; the register, change and cancel replies
     * dismiss whatever this field holds.
     */
    private Dialog dialog;
    private PackageTypeAdapter packageTypeAdapter;
    /**
     * Types derived in initDataView from the filtered packages, one entry per distinct type id.
     */
    private List<PackageType> listPackageType = new ArrayList<>();
    /**
     * Every package from the last list reply, flattened from its groups; initDataView filters this
     * list into the views.
     */
    private List<DataPackage> listDataPackage = new ArrayList<>();
    /**
     * Packages of the selected type shown in rvDataPackage. The adapter keeps a reference to this
     * list, so it is cleared and refilled in place, never replaced.
     */
    private List<DataPackage> listDataChild = new ArrayList<>();
    private DataTabletAdapter dataPackageAdapter;
    private DataDetailAdapter dataDetailAdapter;
    /**
     * List item whose detail was requested; when set, the detail reply takes the registered and
     * confirm flags from it instead of from the server. Null means the detail came from a search
     * handoff.
     */
    private DataPackage packDetail = null;
    /**
     * Vouchers from the last data check reply; registerData shows at most the first two.
     */
    private List<VoucherDiscount> listVoucher = new ArrayList<>();
    /**
     * Voucher currently ticked in the register dialog, or null. It is compared by reference to the
     * list entries and reset each time registerData runs.
     */
    private VoucherDiscount voucherDiscount = null;
    /**
     * Bottom sheet with the balance details. The field is kept so later calls and showDataInfo can
     * refresh the sheet while it is showing.
     */
    private BottomDialog bottomDialog;

    @BindView(R.id.tvMsgNoData)
    TextView tvMsgNoData;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    /**
     * Views taken from the detail sheet; they stay null until clickDataSeeMore has first built it,
     * and the force-update reply checks for null before stopping the spin.
     */
    private TextView tvUpdate;
    private ImageView ivUpdateRefresh;
    @BindView(R.id.rlSearch)
    RelativeLayout rlSearch;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    public DataTablet2Fragment() {
        // Required empty public constructor
    }


    /**
     * Creates the fragment with an empty argument bundle; it takes no parameters.
     */
    public static DataTablet2Fragment newInstance() {

        Bundle args = new Bundle();
        DataTablet2Fragment fragment = new DataTablet2Fragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_data_tablet, container, false);
        // Binding must come before initDataPackage, which sets text and listeners on the bound
        // views.
        ButterKnife.bind(this, view);

        initDataPackage();

        return view;
    }

    /**
     * Runs when the fragment becomes visible. It re-enables toasts, reloads the list if it is
     * stale, scrolls to the top and opens a detail handed over through MainFragment.searchDetail.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

        isShowToast = true;

        try {

            // Reloads only when more than 300000 ms, five minutes, have passed since the last list
            // reply. While currTime is still zero the difference is the whole clock value, so the
            // first visit always loads.
            if (System.currentTimeMillis() - currTime > 300000) {
                appUtils.logEvent(_mActivity, "home_data", null);
                rlLoading.setVisibility(View.VISIBLE);
                loadData();
            }

            scrollView.scrollTo(0, 0);

            // A pending search result is fetched as a detail. packDetail is cleared first, so the
            // detail reply uses the server's own registered and confirm flags.
            if (MainFragment.searchDetail != null) {

                packDetail = null;
                apiMyMobifone.getDataDetail(MainFragment.searchDetail.getId());
                apiMyMobifone.setCallBack(this);
                // Clearing the static handoff makes the detail open only once, not on every later
                // return to this screen.
                MainFragment.searchDetail = null;

            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }

    }

    /**
     * Posts an event on the activity-scoped bus asking for the left menu to open.
     */
    @OnClick(R.id.ivMenu)
    void clickMenu() {
        EventBusActivityScope.getDefault(_mActivity).post(new MenuLeftEvent(true));
    }

    /**
     * After hiding, replies that arrive later no longer raise toasts or popups.
     */
    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        isShowToast = false;
    }

    /**
     * Opens the balance detail sheet, or, when it is already showing, only tells its adapter that
     * the list changed. showDataInfo relies on this to refresh an open sheet.
     */
    @OnClick(R.id.tvMsgSeeMore)
    public void clickDataSeeMore() {

        try {

            if (bottomDialog != null && bottomDialog.isShow()) {
                dataDetailAdapter.notifyDataSetChanged();
            } else {

                appUtils.logEvent(_mActivity, "data_seemore", null);

                // A new adapter is built on listDataInfo each time the sheet opens; tapping an
                // entry starts the renew flow for that entry.
                dataDetailAdapter = new DataDetailAdapter(_mActivity, listDataInfo);
                dataDetailAdapter.setOnClickItemListener(dp -> onRenewData(dp));

                LayoutInflater inflater = (LayoutInflater) _mActivity
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                View view = inflater.inflate(R.layout.dialog_detail_data, null);

                view.findViewById(R.id.ivClose).setOnClickListener(view1 -> bottomDialog.dismiss());

                RelativeLayout rlUpdate = view.findViewById(R.id.rlUpdate);
                tvUpdate = view.findViewById(R.id.tvUpdate);
                ivUpdateRefresh = view.findViewById(R.id.ivUpdateRefresh);

                // The update time comes from the first balance entry, converted from the server's
                // "yyyy-MM-dd HH:mm:ss.SSS" form to a time followed by a date. With no entries the
                // row is hidden.
                if (listDataInfo.size() > 0) {
                    tvUpdate.setText(context.getString(R.string.msg_update_time) + " "
                            + appUtils.convertDateV3(listDataInfo.get(0).getUpdateTime(),
                            "yyyy-MM-dd HH:mm:ss.SSS", "HH:mm:ss・ dd/MM/yyyy"));
                    rlUpdate.setVisibility(View.VISIBLE);
                } else {
                    rlUpdate.setVisibility(View.GONE);
                }

                // Rotates the refresh icon with a one second duration and sends the force update
                // for "package". The spin is stopped by the force-update reply, or by showDataInfo
                // while the sheet is open.
                ivUpdateRefresh.setOnClickListener(view1 -> {

                    Animation startRotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_rotation);
                    startRotateAnimation.setDuration(1000);

                    ivUpdateRefresh.startAnimation(startRotateAnimation);

                    apiMyMobifone.forceUpdate("package");
                    apiMyMobifone.setCallBack(this);

                });

                TextView tvTitle = view.findViewById(R.id.tvTitle);
                tvTitle.setText(context.getString(R.string.data_detail));

                // The buy button only dismisses the sheet, leaving the package list underneath on
                // screen.
                Button btBuyData = view.findViewById(R.id.btBuyData);
                btBuyData.setText(context.getString(R.string.home_buy_data));
                btBuyData.setOnClickListener(view1 -> {
                    bottomDialog.dismiss();
                });

                RecyclerView rvData = view.findViewById(R.id.rvData);
                rvData.setAdapter(dataDetailAdapter);
                rvData.setLayoutManager(new LinearLayoutManager(_mActivity));
                dataDetailAdapter.notifyDataSetChanged();

                bottomDialog = new BottomDialog.Builder(_mActivity)
                        .setCustomView(view, 0, 0, 0, 0)
                        .build();

                bottomDialog.show();
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Tapping the balance panel opens the same sheet as the see-more link.
     */
    @OnClick(R.id.llInfoData)
    public void clickDataInfo() {
        clickDataSeeMore();
    }

    /**
     * Toggles the search bar. Closing it empties the box, which fires the text watcher and
     * rebuilds the lists without a filter.
     */
    @OnClick(R.id.ivSearchClose)
    void clickCloseSearch() {

        if (isSearch) {
            etSearch.setText("");
            appUtils.showHideKeyboard(_mActivity, etSearch, 0);
            ivSearchClose.setImageResource(R.drawable.ic_search);
            rlSearch.setVisibility(View.GONE);
        } else {

            appUtils.showHideKeyboard(_mActivity, etSearch, 1);

            ivSearchClose.setImageResource(R.drawable.ic_close);
            rlSearch.setVisibility(View.VISIBLE);

        }

        isSearch = !isSearch;
    }

    /**
     * One-time setup after binding. It sets the texts, places the toolbar below the status bar and
     * wires the search box so that both the search key and every text change rebuild the lists.
     */
    private void initDataPackage() {

        try {

            tvMsgNoData.setText(context.getString(R.string.msg_no_data));

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            // The top margin equals the status bar height, so the toolbar is not drawn under it.
            layoutParams.setMargins(0, AppUtils.getStatusBarHeight(_mActivity), 0, 0);

            toolbar.setLayoutParams(layoutParams);

            swipeRefresh.setOnRefreshListener(this);

            tvLoading.setText(context.getString(R.string.loading_data));
            tvTitle.setText(context.getString(R.string.data_buy_title));

            tvRenew.setText(context.getString(R.string.renew));

            tvMsgRemain.setText(context.getString(R.string.data_remaining_2));
            tvMsgSeeMore.setText(context.getString(R.string.home_see_more_data));

            etSearch.setHint(context.getString(R.string.msg_enter_content));

            // Returning true for the search action consumes it; any other editor action falls
            // through to the default handling.
            etSearch.setOnEditorActionListener((textView, i, keyEvent) -> {

                if (i == EditorInfo.IME_ACTION_SEARCH) {

                    initDataView();

                    return true;
                }

                return false;
            });

            etSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {


                    // Filtering runs on every edit, so the list updates while the user types,
                    // without pressing search.
                    initDataView();

                }
            });

        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Starts a full reload: it resets the package list, the balances and the registration state.
     * It then requests the no-login list when no phone number is stored, or the user's package
     * data otherwise, with this fragment as callback.
     */
    private void loadData() {

        try {

            llDataUser.setVisibility(View.GONE);
            // Replies append to these lists, so they must be empty before the request goes out;
            // the views keep their old content until initDataView or showDataInfo runs.
            listDataPackage.clear();
            listDataInfo.clear();
            isRegister = false;
            currDataRegisted = null;

            // An empty stored phone number is treated as logged out.
            if (appPref.getPhoneNumber().isEmpty()) {

                apiMyMobifone.getDataNoLogin();
                apiMyMobifone.setCallBack(this);

            } else {
                apiMyMobifone.getDataPackage();
                apiMyMobifone.setCallBack(this);
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }

    }

    /**
     * Pull to refresh reloads only while the search box is empty. With a search term the spinner
     * is stopped and nothing is requested.
     */
    @Override
    public void onRefresh() {
        swipeRefresh.setRefreshing(false);
        if (etSearch.getText().toString().trim().isEmpty()) {
            swipeRefresh.setRefreshing(true);
            loadData();
        }
    }

    /**
     * Renews the entry chosen in showDataInfo; the button is visible only when that entry is set.
     */
    @OnClick(R.id.tvRenew)
    public void clickRenew() {
        onRenewData(dataPackageRenew);
    }

    /**
     * Shows a confirm dialog for renewing dp, always guarded by the sum check. Confirming sends
     * the renew request with dp's code and the solved sum. dp must not be null.
     */
    private void onRenewData(DataPackage dp) {

        Dialog dialog = new Dialog(_mActivity);

        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm_package);

        Button btConfirm = dialog.findViewById(R.id.btConfirm);
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        tvTitle.setText(context.getString(R.string.notification));

        // The message is filled with the code, the remaining amount over the total as formatted
        // sizes, the expiry date, and then the code again.
        String text = String.format(context.getString(R.string.msg_renew_data),
                dp.getDataCode(), appUtils.formatFileSize(dp.getDataRemain()) + "/" + appUtils.formatFileSize(dp.getDataTotal()),
                appUtils.convertDate(dp.getExpireTime()), dp.getDataCode());

        TextView tvContent = dialog.findViewById(R.id.tvContent);
        tvContent.setText(text);

        Button btCancel = (Button) dialog.findViewById(R.id.btCancel);
        btCancel.setText(context.getString(R.string.cancel));
        dialog.findViewById(R.id.btCancel).setVisibility(View.VISIBLE);

        dialog.findViewById(R.id.btCancel).setOnClickListener(view -> dialog.dismiss());

        Button btConfirm2 = dialog.findViewById(R.id.btConfirm);
        btConfirm2.setText(context.getString(R.string.confirm));
        dialog.findViewById(R.id.btConfirm).setOnClickListener(view -> {
            dialog.dismiss();

            hudLoading.show();
            // textConfirm is read when the button is tapped, by which time the watcher below has
            // set it for this dialog's sum.
            apiMyMobifone.renewData(String.valueOf(dp.getDataCode()), textConfirm);
            apiMyMobifone.setCallBack(this);
        });


        dialog.findViewById(R.id.llConfirm).setVisibility(View.VISIBLE);

        // The confirm button starts disabled, and only a correct answer enables it.
        btConfirm.setBackgroundResource(R.drawable.btn_disable);
        btConfirm.setEnabled(false);

        TextView tvMsgCal = dialog.findViewById(R.id.tvMsgCal);
        tvMsgCal.setText(context.getString(R.string.msg_confirm_register));

        TextView tvCal = dialog.findViewById(R.id.tvCal);
        EditText etResult = dialog.findViewById(R.id.etResult);

        // The user must solve a small sum before the confirm button is enabled
        int firstNumber = new Random().nextInt(9) + 1;

        int secondNumber = new Random().nextInt(9) + 1;

        tvCal.setText(String.valueOf(firstNumber) + " + " + String.valueOf(secondNumber) + " = ");

        etResult.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                try {

                    String str = etResult.getText().toString().trim();
                    // An empty or non-numeric entry makes parseInt throw; the catch logs it and
                    // leaves the button as it was.
                    int iResult = Integer.parseInt(str);

                    // Each number is 1 to 9, so the answer is 2 to 18. For 4 and 7, typing 11
                    // enables the button and stores "4 + 7 = 11"; any other number disables it
                    // again.
                    if ((firstNumber + secondNumber) == iResult) {
                        textConfirm = firstNumber + " + " + secondNumber + " = " + iResult;
                        btConfirm.setBackgroundResource(R.drawable.btn_blue);
                        btConfirm.setEnabled(true);
                    } else {
                        btConfirm.setBackgroundResource(R.drawable.btn_disable);
                        btConfirm.setEnabled(false);
                    }

                } catch (Exception e) {
                    Logger.e(e.toString());
                }
            }
        });

        dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
        dialog.show();
    }

    /**
     * Rebuilds both lists from listDataPackage using the search text. It filters the packages,
     * derives one type per distinct type id, wires the type list and shows the first type's
     * packages. Nothing happens when listDataPackage is empty, so the views and the no-data panel
     * stay as they were.
     */
    private void initDataView() {

        try {

            if (listDataPackage.size() > 0) {

                // Search ignores case, and removeAccent is applied to both sides before the
                // substring test.
                String strSearch = etSearch.getText().toString().trim().toLowerCase();

                List<DataPackage> listDataSearch = new ArrayList<>();

                for (DataPackage dp : listDataPackage) {

                    // With no search text, packages whose search-only flag is anything other than
                    // 0 are hidden. With text, every package whose name matches is kept, whether
                    // search-only or not.
                    if (strSearch.isEmpty() && dp.getShowOnSearchOnly() == 0) {
                        listDataSearch.add(dp);
                        continue;
                    }

                    if (!strSearch.isEmpty() && AppUtils.removeAccent(dp.getDataName().toLowerCase())
                            .contains(AppUtils.removeAccent(strSearch))) {

                        listDataSearch.add(dp);
                    }
                }

                // The map keeps the first package's type name for each type id; later packages
                // with the same id are skipped.
                Map<Integer, PackageType> map = new HashMap<>();

                for (DataPackage dp : listDataSearch) {

                    if (!map.containsKey(dp.getDataType())) {

                        PackageType pt = new PackageType();
                        pt.setName(dp.getTypeName());
                        pt.setType(dp.getDataType());
                        map.put(dp.getDataType(), pt);

                    }
                }

                listPackageType.clear();

                // The type order follows HashMap iteration, not the order in which the packages
                // arrived.
                for (Map.Entry<Integer, PackageType> entry : map.entrySet()) {
                    listPackageType.add(entry.getValue());
                }

                packageTypeAdapter = new PackageTypeAdapter(_mActivity, listPackageType);
                // Selecting a type refills listDataChild in place from this call's filtered list
                // and notifies the package adapter. The field is read at tap time, so it refers to
                // the adapter created further down.
                packageTypeAdapter.setOnClickItemListener(packageType -> {

                    listDataChild.clear();

                    for (DataPackage dp : listDataSearch) {

                        if (packageType.getType() == dp.getDataType()) {
                            listDataChild.add(dp);
                        }
                    }

                    // Registered packages sort first. When o1 is not registered and o2 is, the
                    // result is 1 - 0 = 1, which places o2 ahead. Collections.sort is stable, so
                    // packages with the same flag keep their order.
                    Collections.sort(listDataChild, (o1, o2) -> (o2.isRegister() ? 1 : 0) - (o1.isRegister() ? 1 : 0));
                    dataPackageAdapter.notifyDataSetChanged();
                });

                rvPackageType.setLayoutManager(new LinearLayoutManager(_mActivity));
                rvPackageType.setAdapter(packageTypeAdapter);


                listDataChild.clear();

                // The first entry in listPackageType is shown initially; with no types the package
                // list stays empty.
                if (!listPackageType.isEmpty()) {
                    for (DataPackage dp : listDataSearch) {

                        if (listPackageType.get(0).getType() == dp.getDataType()) {
                            listDataChild.add(dp);
                        }
                    }
                }

                Collections.sort(listDataChild, (o1, o2) -> (o2.isRegister() ? 1 : 0) - (o1.isRegister() ? 1 : 0));

                // A new adapter is created on every rebuild, always on the same listDataChild
                // instance.
                dataPackageAdapter = new DataTabletAdapter(_mActivity, listDataChild);
                // The adapter is told whether the user has any registered package at all, not just
                // one of this type.
                dataPackageAdapter.setIsRegister(isRegister);

                dataPackageAdapter.setOnClickItemListener(new DataTabletAdapter.OnClickItemListener() {
                    @Override
                    public void onClick(DataPackage dp) {

                        try {

                            // A register or cancel tap first runs a data check, and its reply
                            // opens registerData for currRegData.
                            currRegData = dp;
                            hudLoading.show();
                            apiMyMobifone.dataCheck(currRegData.getDataCode());
                        } catch (Exception e) {
                            Logger.e(e.toString());
                        }
                    }

                    @Override
                    public void onItemClick(DataPackage dp) {

                        // Remembering the item makes the detail reply reuse its registered and
                        // confirm flags.
                        packDetail = dp;

                        // A stored detail for this id skips the network. The cached reply is
                        // passed straight to onResponse under the detail endpoint, which builds
                        // the same dialog as a fresh reply.
                        if (appPref.getString("data_detail_" + dp.getId()).isEmpty()) {
                            hudLoading.show();
                            apiMyMobifone.getDataDetail(dp.getId());
                            apiMyMobifone.setCallBack(DataTablet2Fragment.this);
                        } else {

                            try {
                                onResponse(new JSONObject(appPref.getString("data_detail_" + dp.getId())),
                                        "https://api.carrier.example/api/data/detail");
                            } catch (Exception e) {
                                Logger.e(e.toString());
                            }
                        }
                    }
                });

                rvDataPackage.setAdapter(dataPackageAdapter);
                rvDataPackage.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

                // The no-data panel shows when the filter leaves nothing, even if other packages
                // exist.
                if (listDataSearch.size() > 0) {
                    llNoData.setVisibility(View.GONE);
                } else {
                    llNoData.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Shows a top-up prompt and returns true when the price exceeds the stored total balance,
     * unless the phone type is 2. Otherwise it shows nothing and returns false, and the caller
     * goes on with registration.
     */
    private boolean showDialogTopup(int price) {

        Dialog dialog = new Dialog(_mActivity, R.style.Theme_Dialog);

        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm_data);

        // For example, a price of 50000 against a balance of 30000 with type 1 shows the prompt;
        // the same price with type 2 returns false.
        if (price > appPref.getTotalBalance() && appPref.getTypePhone() != 2) {

            Button btConfirm = dialog.findViewById(R.id.btConfirm);
            TextView tvTitle = dialog.findViewById(R.id.tvTitle);
            tvTitle.setText(context.getString(R.string.notification));

            TextView tvContent = dialog.findViewById(R.id.tvContent);
            tvContent.setText(context.getString(R.string.package_register_not_money));

            btConfirm.setText(context.getString(R.string.home_topup).toUpperCase());

            dialog.findViewById(R.id.ivClose).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.ivClose).setOnClickListener(view -> dialog.dismiss());

            btConfirm.setOnClickListener(view -> {

                dialog.dismiss();
                // Top-up opens the recharge screen through the activity-scoped bus.
                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(RechargeFragment.newInstance()));

            });

            dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
            dialog.show();

            return true;
        }

        return false;

    }

    /**
     * Builds the confirm dialog for dp. It starts the login screen when the user is logged out,
     * shows a cancel dialog for a registered package, and otherwise shows a register dialog with
     * details, vouchers and the old-package notice. It expects the flags that the data check reply
     * set.
     */
    private void registerData(DataPackage dp) {

        // Any voucher ticked in an earlier dialog is dropped before a new dialog is built.
        voucherDiscount = null;

        try {
            if (appPref.getPhoneNumber().isEmpty()) {

                startActivity(new Intent(_mActivity, LoginActivity.class));

            } else {

                currDataPackage = dp;

                // The dialog goes into the shared field, so the register, change and cancel
                // replies can dismiss it.
                dialog = new Dialog(_mActivity, R.style.Theme_Dialog);

                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;

                dialog.setContentView(R.layout.dialog_confirm_data);
                TextView tvTitle = dialog.findViewById(R.id.tvTitle);
                tvTitle.setText(context.getString(R.string.notification));

                dialog.findViewById(R.id.ivClose).setVisibility(View.VISIBLE);
                dialog.findViewById(R.id.ivClose).setOnClickListener(view -> dialog.dismiss());

                if (currDataPackage.isRegister()) {
                    appUtils.logEvent(_mActivity, "data_unsubscribe", null);
                } else {
                    appUtils.logEvent(_mActivity, "data_register", null);
                }

                // A registered package gets the cancel dialog, with its code shown in red.
                if (currDataPackage.isRegister()) {

                    Button btConfirm = dialog.findViewById(R.id.btConfirm);

                    String msg = String.format(context.getString(R.string.package_msg_confirm_cancel_1), currDataPackage.getDataCode());

                    SpannableString ss = new SpannableString(msg);
                    ss = appUtils.getSpannableColor(ss, msg, currDataPackage.getDataCode(), Color.RED);

                    TextView tvContent = dialog.findViewById(R.id.tvContent);
                    tvContent.setText(ss);

                    btConfirm.setText(context.getString(R.string.confirm));

                    // A confirm flag of 1 adds the sum check before the button can be used.
                    // Otherwise the button is enabled at once and labelled as unsubscribe.
                    if (currDataPackage.getNeedConfirm() == 1) {

                        dialog.findViewById(R.id.llConfirm).setVisibility(View.VISIBLE);

                        btConfirm.setBackgroundResource(R.drawable.btn_disable);
                        btConfirm.setEnabled(false);

                        TextView tvMsgCal = dialog.findViewById(R.id.tvMsgCal);
                        tvMsgCal.setText(context.getString(R.string.msg_confirm_register));

                        TextView tvCal = dialog.findViewById(R.id.tvCal);
                        EditText etResult = dialog.findViewById(R.id.etResult);

                        int firstNumber = new Random().nextInt(9) + 1;

                        int secondNumber = new Random().nextInt(9) + 1;

                        tvCal.setText(String.valueOf(firstNumber) + " + " + String.valueOf(secondNumber) + " = ");

                        etResult.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void afterTextChanged(Editable editable) {

                                try {

                                    String str = etResult.getText().toString().trim();
                                    int iResult = Integer.parseInt(str);

                                    if ((firstNumber + secondNumber) == iResult) {
                                        textConfirm = firstNumber + " + " + secondNumber + " = " + iResult;
                                        btConfirm.setBackgroundResource(R.drawable.btn_blue);
                                        btConfirm.setEnabled(true);
                                    } else {
                                        btConfirm.setBackgroundResource(R.drawable.btn_disable);
                                        btConfirm.setEnabled(false);
                                    }

                                } catch (Exception e) {
                                    Logger.e(e.toString());
                                }
                            }
                        });
                    } else {
                        btConfirm.setBackgroundResource(R.drawable.btn_blue);
                        btConfirm.setEnabled(true);
                        btConfirm.setText(context.getString(R.string.unsubsribe));
                    }

                    // The handler checks the registered flag again, so the cancel request goes out
                    // only for a registered package.
                    btConfirm.setOnClickListener(view -> {

                        hudLoading.show();

                        dialog.dismiss();

                        if (currDataPackage.isRegister()) {
                            appUtils.logEvent(_mActivity, "data_unsubscribeconfirm", null);

                            apiMyMobifone.cancelData(currDataPackage.getDataCode(), textConfirm);
                        }
                    });

                    dialog.show();
                } else {

                    // Setting the content view again swaps in the register layout, so every view
                    // found below comes from it.
                    dialog.setContentView(R.layout.dialog_confirm_register);

                    TextView tvTitle1 = dialog.findViewById(R.id.tvTitle);
                    TextView tvMsgInstalled = dialog.findViewById(R.id.tvMsgInstalled);
                    tvTitle1.setText(context.getString(R.string.confirm));

                    ImageView ivClose = dialog.findViewById(R.id.ivClose);
                    Button btConfirm = dialog.findViewById(R.id.btConfirm);

                    TextView tvMobiCall = dialog.findViewById(R.id.tvMobiCall);
                    TextView tvOtherCall = dialog.findViewById(R.id.tvOtherCall);

                    TextView tvDataPkg = dialog.findViewById(R.id.tvData);
                    TextView tvExpire = dialog.findViewById(R.id.tvExpire);
                    TextView tvPrice = dialog.findViewById(R.id.tvPrice);
                    TextView tvCommitedDay = dialog.findViewById(R.id.tvCommitedDay);
                    TextView tvNote = dialog.findViewById(R.id.tvNote);

                    // Each detail row is shown only for a non-zero value. setColor colours the
                    // text after the first colon, so the formatted string must contain one.
                    if (currDataPackage.getDataTotal() > 0) {
                        tvDataPkg.setVisibility(View.VISIBLE);

                        String data = String.format(context.getString(R.string.package_data),
                                appUtils.formatFileSize(currDataPackage.getDataTotal()));

                        appUtils.setColor(tvDataPkg, data, data.split(":")[1],
                                context.getResources().getColor(R.color.colorPrimary));
                    } else {
                        tvDataPkg.setVisibility(View.GONE);
                    }

                    if (currDataPackage.getEfficiency() == 0) {
                        tvExpire.setVisibility(View.GONE);
                    } else {
                        tvExpire.setVisibility(View.VISIBLE);

                        String msg = String.format(context.getString(R.string.package_expire_date),
                                currDataPackage.getEfficiencyText());

                        appUtils.setColor(tvExpire, msg, msg.split(":")[1],
                                context.getResources().getColor(R.color.colorPrimary));
                    }

                    if (currDataPackage.getPrice() == 0) {
                        tvPrice.setVisibility(View.GONE);
                    } else {
                        tvPrice.setVisibility(View.VISIBLE);

                        String msg = String.format(context.getString(R.string.pack_price),
                                appUtils.formatNumber(currDataPackage.getPrice()));

                        appUtils.setColor(tvPrice, msg, msg.split(":")[1],
                                context.getResources().getColor(R.color.colorPrimary));
                    }

                    // Up to two vouchers are shown; a third or later entry in the list is ignored.
                    if (listVoucher.size() > 0) {

                        dialog.findViewById(R.id.rlVoucher1).setVisibility(View.VISIBLE);

                        TextView tvVoucher1 = dialog.findViewById(R.id.tvVoucher1);
                        TextView tvNote1 = dialog.findViewById(R.id.tvNote1);
                        TextView tvApply1 = dialog.findViewById(R.id.tvApply1);
                        TextView tvApply2 = dialog.findViewById(R.id.tvApply2);

                        VoucherDiscount voucher = listVoucher.get(0);
                        appUtils.setColor(tvVoucher1, voucher.getVoucherStr(_mActivity), voucher.getVoucher(),
                                context.getResources().getColor(R.color.colorPrimary));

                        tvNote1.setText(voucher.getVouchersNote());

                        // Apply works as a toggle shared with the second voucher. It first resets
                        // the other voucher's button, then either unticks this voucher and
                        // restores the full price, or ticks it and shows its discounted price.
                        // voucherDiscount holds at most one voucher.
                        tvApply1.setOnClickListener(view -> {

                            tvApply2.setBackgroundResource(R.drawable.btn_combo);
                            tvApply2.setText(context.getString(R.string.dialog_apply));
                            tvApply2.setTextColor(ContextCompat.getColor(_mActivity, R.color.colorAppBlue));

                            // Comparing by reference with this voucher tells a second tap on the
                            // same voucher apart from a first tap.
                            if (voucherDiscount != null && voucherDiscount == voucher) {

                                voucherDiscount = null;
                                tvApply1.setTextColor(ContextCompat.getColor(_mActivity, R.color.colorAppBlue));
                                tvApply1.setText(context.getString(R.string.dialog_apply));

                                tvApply1.setBackgroundResource(R.drawable.btn_combo);

                                if (currDataPackage.getPrice() == 0) {
                                    tvPrice.setVisibility(View.GONE);
                                } else {
                                    tvPrice.setVisibility(View.VISIBLE);

                                    String msg = String.format(context.getString(R.string.pack_price),
                                            appUtils.formatNumber(currDataPackage.getPrice()));

                                    appUtils.setColor(tvPrice, msg, msg.split(":")[1],
                                            context.getResources().getColor(R.color.colorPrimary));
                                }
                            } else {

                                voucherDiscount = voucher;

                                String msg = String.format(context.getString(R.string.pack_price),
                                        appUtils.formatNumber(voucherDiscount.getPrice_after_discount()));

                                appUtils.setColor(tvPrice, msg, msg.split(":")[1],
                                        context.getResources().getColor(R.color.colorPrimary));

                                tvApply1.setText("");

                                tvApply1.setBackgroundResource(R.drawable.ic_tick_box_focus);
                            }
                        });

                        if (listVoucher.size() > 1) {

                            dialog.findViewById(R.id.rlVoucher2).setVisibility(View.VISIBLE);

                            TextView tvVoucher2 = dialog.findViewById(R.id.tvVoucher2);
                            TextView tvNote2 = dialog.findViewById(R.id.tvNote2);


                            VoucherDiscount voucher2 = listVoucher.get(1);
                            appUtils.setColor(tvVoucher2, voucher2.getVoucherStr(_mActivity), voucher2.getVoucher(),
                                    context.getResources().getColor(R.color.colorPrimary));

                            tvNote2.setText(voucher2.getVouchersNote());

                            // Mirrors the first voucher's toggle, resetting the first button
                            // before acting on this one.
                            tvApply2.setOnClickListener(view -> {

                                tvApply1.setBackgroundResource(R.drawable.btn_combo);
                                tvApply1.setText(context.getString(R.string.dialog_apply));
                                tvApply1.setTextColor(ContextCompat.getColor(_mActivity, R.color.colorAppBlue));

                                if (voucherDiscount != null && voucherDiscount == voucher2) {

                                    voucherDiscount = null;
                                    tvApply2.setTextColor(ContextCompat.getColor(_mActivity, R.color.colorAppBlue));
                                    tvApply2.setText(context.getString(R.string.dialog_apply));

                                    tvApply2.setBackgroundResource(R.drawable.btn_combo);

                                    if (currDataPackage.getPrice() == 0) {
                                        tvPrice.setVisibility(View.GONE);
                                    } else {
                                        tvPrice.setVisibility(View.VISIBLE);

                                        String msg = String.format(context.getString(R.string.pack_price),
                                                appUtils.formatNumber(currDataPackage.getPrice()));

                                        appUtils.setColor(tvPrice, msg, msg.split(":")[1],
                                                context.getResources().getColor(R.color.colorPrimary));
                                    }
                                } else {

                                    voucherDiscount = voucher2;

                                    String msg = String.format(context.getString(R.string.pack_price),
                                            appUtils.formatNumber(voucherDiscount.getPrice_after_discount()));

                                    appUtils.setColor(tvPrice, msg, msg.split(":")[1],
                                            context.getResources().getColor(R.color.colorPrimary));

                                    tvApply2.setText("");

                                    tvApply2.setBackgroundResource(R.drawable.ic_tick_box_focus);
                                }
                            });
                        }
                    }


                    // Same sum check as in the cancel dialog; the solved text is sent with the
                    // register or change request.
                    if (currDataPackage.getNeedConfirm() == 1) {

                        dialog.findViewById(R.id.llConfirm).setVisibility(View.VISIBLE);

                        btConfirm.setBackgroundResource(R.drawable.btn_disable);
                        btConfirm.setEnabled(false);

                        TextView tvMsgCal = dialog.findViewById(R.id.tvMsgCal);
                        tvMsgCal.setText(context.getString(R.string.msg_confirm_register));

                        TextView tvCal = dialog.findViewById(R.id.tvCal);
                        EditText etResult = dialog.findViewById(R.id.etResult);

                        int firstNumber = new Random().nextInt(9) + 1;

                        int secondNumber = new Random().nextInt(9) + 1;

                        tvCal.setText(String.valueOf(firstNumber) + " + " + String.valueOf(secondNumber) + " = ");

                        etResult.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void afterTextChanged(Editable editable) {

                                try {

                                    String str = etResult.getText().toString().trim();
                                    int iResult = Integer.parseInt(str);

                                    if ((firstNumber + secondNumber) == iResult) {
                                        textConfirm = firstNumber + " + " + secondNumber + " = " + iResult;
                                        btConfirm.setBackgroundResource(R.drawable.btn_blue);
                                        btConfirm.setEnabled(true);
                                    } else {
                                        btConfirm.setBackgroundResource(R.drawable.btn_disable);
                                        btConfirm.setEnabled(false);
                                    }

                                } catch (Exception e) {
                                    Logger.e(e.toString());
                                }
                            }
                        });
                    } else {
                        btConfirm.setBackgroundResource(R.drawable.btn_blue);
                        btConfirm.setEnabled(true);
                    }

                    btConfirm.setText(context.getString(R.string.confirm));

                    // The notice depends on two flags: an efficiency below 1 leaves the validity
                    // out, and a cancel-old flag of 1 names the old package being replaced.
                    if (currDataPackage.getEfficiency() < 1) {

                        if (currDataPackage.getCancelOld() == 1) {

                            // Removing "/%s" from the template drops the validity slot, so the
                            // four arguments fill the remaining placeholders: the old code twice,
                            // then the new code, then the price.
                            String msg = String.format(context.getString(R.string.package_msg_confirm_7).replace("/%s", ""),
                                    currDataPackage.getOldPackageCode(),
                                    currDataPackage.getOldPackageCode(),
                                    currDataPackage.getDataCode(),
                                    appUtils.formatNumber(currDataPackage.getPrice()));

                            SpannableString ss = new SpannableString(msg);
                            // The new code and the price are coloured blue and the old code red.
                            // The price span is matched by the formatted price plus a currency
                            // suffix chosen by language, so it must match how the template prints
                            // the price.
                            ss = appUtils.getSpannableColor(ss, msg, currDataPackage.getDataCode(),
                                    ContextCompat.getColor(context, R.color.colorAppBlue));

                            ss = appUtils.getSpannableColor(ss, msg, currDataPackage.getOldPackageCode(), Color.RED);

                            if (appPref.getNativeLanguage().equals("en")) {
                                ss = appUtils.getSpannableColor(ss, msg,
                                        appUtils.formatNumber(currDataPackage.getPrice()) + " d", ContextCompat.getColor(context, R.color.colorAppBlue));
                            } else {
                                ss = appUtils.getSpannableColor(ss, msg,
                                        appUtils.formatNumber(currDataPackage.getPrice()) + " đ", ContextCompat.getColor(context, R.color.colorAppBlue));
                            }

                            tvMsgInstalled.setText(ss);

                        } else {

                            // Without an old package, the notice only names the new code, styled
                            // by getSpannableColorSize.
                            String msg = String.format(context.getString(R.string.package_msg_confirm_6),
                                    currDataPackage.getDataCode());

                            SpannableString ss = new SpannableString(msg);

                            ss = appUtils.getSpannableColorSize(ss, msg, currDataPackage.getDataCode(),
                                    ContextCompat.getColor(context, R.color.colorAppBlack));
                            tvMsgInstalled.setText(ss);
                        }

                    } else {

                        if (currDataPackage.getCancelOld() == 1) {

                            // With a validity, the full template is used, its fifth argument being
                            // the efficiency text, and the coloured price span includes "/"
                            // followed by that text.
                            String msg = String.format(context.getString(R.string.package_msg_confirm_7),
                                    currDataPackage.getOldPackageCode(),
                                    currDataPackage.getOldPackageCode(),
                                    currDataPackage.getDataCode(),
                                    appUtils.formatNumber(currDataPackage.getPrice()),
                                    currDataPackage.getEfficiencyText());

                            SpannableString ss = new SpannableString(msg);
                            ss = appUtils.getSpannableColor(ss, msg, currDataPackage.getDataCode(),
                                    ContextCompat.getColor(context, R.color.colorAppBlue));

                            ss = appUtils.getSpannableColor(ss, msg, currDataPackage.getOldPackageCode(), Color.RED);

                            if (appPref.getNativeLanguage().equals("en")) {
                                ss = appUtils.getSpannableColor(ss, msg,
                                        appUtils.formatNumber(currDataPackage.getPrice()) + " d" + "/" + currDataPackage.getEfficiencyText(),
                                        ContextCompat.getColor(context, R.color.colorAppBlue));
                            } else {
                                ss = appUtils.getSpannableColor(ss, msg,
                                        appUtils.formatNumber(currDataPackage.getPrice()) + " đ" + "/" + currDataPackage.getEfficiencyText(),
                                        ContextCompat.getColor(context, R.color.colorAppBlue));
                            }


                            tvMsgInstalled.setText(ss);

                        } else {

                            String msg = String.format(context.getString(R.string.package_msg_confirm_6), currDataPackage.getDataCode());
                            SpannableString ss = new SpannableString(msg);

                            ss = appUtils.getSpannableColorSize(ss, msg, currDataPackage.getDataCode(),
                                    ContextCompat.getColor(context, R.color.colorAppBlack));
                            tvMsgInstalled.setText(ss);
                        }
                    }

                    // Confirming first dismisses the dialog, then chooses between the change
                    // request and a balance-checked register request.
                    btConfirm.setOnClickListener(view -> {
                        dialog.dismiss();

                        appUtils.logEvent(_mActivity, "data_registerconfirm", null);

                        // The change path needs three things: some package already registered, the
                        // new code listed in packVip, and a registered package from the last list
                        // or detail reply. It skips the balance check.
                        if (isRegister && packVip.contains(currDataPackage.getDataCode())
                                && currDataRegisted != null) {

                            hudLoading.show();
                            apiMyMobifone.changeData(String.valueOf(currDataPackage.getId()));
                        } else {

                            // The balance check uses the discounted price when a voucher is
                            // ticked. If the top-up prompt is shown, no request is sent.
                            if (voucherDiscount != null) {

                                if (showDialogTopup(voucherDiscount.getPrice_after_discount())) {
                                    return;
                                }

                            } else {
                                if (showDialogTopup(currDataPackage.getPrice())) {
                                    return;
                                }
                            }

                            hudLoading.show();
                            // With a cancel-old flag of 1 the old package code is sent for
                            // replacement, otherwise "0". The voucher code is sent as an empty
                            // string when none is ticked.
                            if (currDataPackage.getCancelOld() == 1) {

                                apiMyMobifone.registerData(currDataPackage.getId(),
                                        currDataPackage.getOldPackageCode(),
                                        textConfirm, voucherDiscount != null ? voucherDiscount.getVoucher() : "");
                            } else {

                                apiMyMobifone.registerData(currDataPackage.getId(), "0",
                                        textConfirm, voucherDiscount != null ? voucherDiscount.getVoucher() : "");

                            }
                        }
                    });

                    ivClose.setOnClickListener(view -> dialog.dismiss());


                    dialog.show();

                }

            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Handles every reply sent to this fragment, dispatching on the endpoint URL. An exception in
     * a case ends the handling of that reply and is only logged.
     */
    @Override
    public void onResponse(JSONObject response, String url) {
        super.onResponse(response, url);

        try {

            // The loading overlay and the progress indicator are hidden for every reply before
            // dispatching.
            rlLoading.setVisibility(View.GONE);
            hudLoading.dismiss();

            switch (url) {

                // Logged-in package list: records the reply time for the staleness check, then
                // flattens the groups into listDataPackage and rebuilds the views.
                case "https://api.carrier.example/api/data/list":

                    currTime = System.currentTimeMillis();

                    hudLoading.dismiss();
                    swipeRefresh.setRefreshing(false);
                    currDataRegisted = null;

                    try {

                        // The absence of an errors array is the success test. Otherwise the first
                        // error's message is toasted while the fragment is visible.
                        JSONArray jsonError = response.optJSONArray("errors");
                        if (jsonError == null) {

                            JSONArray jsonArray = response.optJSONArray("data");
                            // data is an array of groups, each an array of packages, and packages
                            // are appended in group order. A missing required field such as id or
                            // code throws, which stops the loop and skips initDataView.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONArray json = jsonArray.getJSONArray(i);

                                for (int j = 0; j < json.length(); j++) {

                                    JSONObject jsonObject = json.getJSONObject(j);
                                    DataPackage dp = new DataPackage();

                                    dp.setId(jsonObject.getInt("id"));

                                    // Names and descriptions use the Vietnamese fields when the
                                    // app language is "vi" and the English fields for any other
                                    // language.
                                    if (appPref.getNativeLanguage().equals("vi")) {
                                        dp.setDataName(jsonObject.getString("title"));
                                    } else {
                                        dp.setDataName(jsonObject.getString("titleEn"));
                                    }

                                    dp.setNeedConfirm(jsonObject.optInt("needConfirm"));
                                    dp.setDataCode(jsonObject.getString("code"));
                                    dp.setRegister(jsonObject.optBoolean("isRegisted"));

                                    dp.setDataType(jsonObject.getInt("type"));
                                    dp.setDataTotal(jsonObject.getInt("total"));

                                    if (appPref.getNativeLanguage().equals("vi")) {
                                        dp.setDataDesc(jsonObject.optString("newDescription"));
                                    } else {
                                        dp.setDataDesc(jsonObject.optString("newDescriptionEn"));
                                    }

                                    dp.setEfficiency(jsonObject.getInt("efficiency"));
                                    dp.setEfficiencyText(jsonObject.optString("efficiency_text"));
                                    dp.setPrice(jsonObject.optInt("price"));

                                    dp.setTypeName(jsonObject.optString("type_name"));
                                    dp.setShowOnSearchOnly(jsonObject.optInt("showOnSearchOnly"));

                                    // Any registered package sets isRegister; with several,
                                    // currDataRegisted ends as the last one in list order.
                                    if (dp.isRegister()) {
                                        isRegister = true;
                                        currDataRegisted = dp;
                                    }

                                    listDataPackage.add(dp);
                                }

                            }

                            // The views are rebuilt only after the whole reply has been parsed.
                            initDataView();

                        } else {

                            if (isShowToast) {
                                Toast.makeText(_mActivity, jsonError.optJSONObject(0).optString("message"),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }

                    break;
                // Logged-out list, parsed the same way. Here the efficiency text, price and type
                // name are required, so a package without them ends the parse. currTime is not
                // updated in this case.
                case "https://api.carrier.example/api/data/list-nologin":

                    swipeRefresh.setRefreshing(false);
                    currDataRegisted = null;
                    try {

                        JSONArray jsonError = response.optJSONArray("errors");
                        if (jsonError == null) {

                            JSONArray jsonArray = response.optJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONArray json = jsonArray.getJSONArray(i);

                                for (int j = 0; j < json.length(); j++) {

                                    JSONObject jsonObject = json.getJSONObject(j);

                                    DataPackage dp = new DataPackage();

                                    dp.setId(jsonObject.getInt("id"));

                                    if (appPref.getNativeLanguage().equals("vi")) {
                                        dp.setDataName(jsonObject.getString("title"));
                                    } else {
                                        dp.setDataName(jsonObject.getString("titleEn"));
                                    }

                                    dp.setDataCode(jsonObject.getString("code"));
                                    dp.setRegister(jsonObject.optBoolean("isRegisted"));

                                    dp.setDataType(jsonObject.getInt("type"));
                                    dp.setDataTotal(jsonObject.getInt("total"));

                                    dp.setNeedConfirm(jsonObject.optInt("needConfirm"));

                                    if (appPref.getNativeLanguage().equals("vi")) {
                                        dp.setDataDesc(jsonObject.optString("newDescription"));
                                    } else {
                                        dp.setDataDesc(jsonObject.optString("newDescriptionEn"));
                                    }

                                    dp.setEfficiency(jsonObject.getInt("efficiency"));
                                    dp.setEfficiencyText(jsonObject.getString("efficiency_text"));
                                    dp.setPrice(jsonObject.getInt("price"));

                                    dp.setTypeName(jsonObject.getString("type_name"));
                                    dp.setShowOnSearchOnly(jsonObject.optInt("showOnSearchOnly"));

                                    if (dp.isRegister()) {
                                        isRegister = true;
                                        currDataRegisted = dp;
                                    }

                                    listDataPackage.add(dp);
                                }
                            }

                            initDataView();

                        } else {

                            if (isShowToast) {
                                Toast.makeText(_mActivity, jsonError.optJSONObject(0).optString("message"),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    break;
                // Package-and-data reply: first requests the package list, then stores the balance
                // array in preferences and renders it through showDataInfo.
                case "https://api.carrier.example/api/user/getpackageanddata":

                    // The list request is sent before this reply is parsed, so the package list
                    // loads even when this reply carries errors.
                    apiMyMobifone.getDataList();
                    apiMyMobifone.setCallBack(this);

                    listDataInfo.clear();

                    JSONArray jsonError = response.optJSONArray("errors");
                    if (jsonError == null) {

                        JSONObject jsonData = response.optJSONObject("data");
                        JSONArray jsonArray = jsonData.optJSONArray("data");

                        // A missing or empty array is stored as "[]", so showDataInfo parses an
                        // empty list. A non-empty array also sets isRegister.
                        if (jsonArray == null) {
                            appPref.setDataInfo("[]");
                        } else {
                            if (jsonArray.length() > 0) {
                                isRegister = true;
                                appPref.setDataInfo(jsonArray.toString());
                            } else {
                                appPref.setDataInfo("[]");
                            }
                        }

                        showDataInfo();

                    } else {
                        if (isShowToast) {
                            Toast.makeText(_mActivity, jsonError.optJSONObject(0).optString("message"),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    break;
                // Register and change share one handler; success is a true data flag.
                case "https://api.carrier.example/api/data/register":
                case "https://api.carrier.example/api/data/change":

                    try {
                        if (response.optBoolean("data")) {

                            Bundle bundle = new Bundle();
                            bundle.putString("data_code", currDataPackage.getDataCode());
                            bundle.putString("result", "success");
                            appUtils.logEvent(_mActivity, "data_subscribe_result", bundle);

                            // A reward key in a successful reply clears the stored voucher flag
                            // and shows a gift popup leading to the voucher list, but only while
                            // the fragment is visible.
                            if (isShowToast && response.has("reward")) {

                                appPref.setIsVoucher(false);

                                Dialog dialog = new Dialog(_mActivity);
                                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.dialog_popup_voucher);

                                Spanned spanned = null;

                                // The gift text is Vietnamese for "vi" and English otherwise, with
                                // the menu path highlighted.
                                if (appPref.getNativeLanguage().equals("vi")) {
                                    spanned = Html.fromHtml("Bạn đã nhận được quà tặng từ ExampleTel. Để xem thông tin về quà tặng, Bạn chọn mục <span style=\"color:#3498DB\">Khác >> Khuyến mại & Quà tặng</> để biết chi tiết");
                                } else {
                                    spanned = Html.fromHtml("You have received a gift from ExampleTel. To view gift information, Go to <span style=\"color:#3498DB\">More tab >> ExampleTel Gifts</> for details");
                                }

                                TextView tvContent = dialog.findViewById(R.id.tvContent);
                                tvContent.setText(spanned);

                                Button btPromo = dialog.findViewById(R.id.btPromo);
                                btPromo.setText(context.getString(R.string.msg_view_voucher));
                                dialog.findViewById(R.id.btPromo).setOnClickListener(v -> {
                                    dialog.dismiss();
                                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ListVoucherFragment.newInstance()));

                                });

                                dialog.getWindow().getAttributes().windowAnimations =
                                        R.style.dialogGeneralAnimation;
                                dialog.show();

                            }

                            // A success reloads everything, so the new registration shows in both
                            // the list and the balances.
                            loadData();
                        }

                        // An errors array is toasted and logged as a failure only while the
                        // fragment is visible. In every other case, including success, the reply's
                        // message field is toasted.
                        JSONArray jsonError2 = response.optJSONArray("errors");
                        if (jsonError2 != null && isShowToast) {

                            Bundle bundle = new Bundle();
                            bundle.putString("data_code", currDataPackage.getDataCode());
                            bundle.putString("message", jsonError2.optJSONObject(0).optString("message"));
                            bundle.putString("result", "fail");
                            appUtils.logEvent(_mActivity, "data_subscribe_result", bundle);

                            Toast.makeText(_mActivity, jsonError2.optJSONObject(0).optString("message"),
                                    Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(_mActivity, response.optString("message"),
                                    Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }

                    // This is the shared dialog field; the local dialog above exists only inside
                    // the reward block.
                    dialog.dismiss();

                    break;
                // Cancel reply: follows the register pattern, reloading on success and logging the
                // unsubscribe result.
                case "https://api.carrier.example/api/data/cancel":

                    try {
                        if (response.optBoolean("data")) {
                            loadData();

                            Bundle bundle = new Bundle();
                            bundle.putString("data_code", currDataPackage.getDataCode());
                            bundle.putString("result", "success");
                            appUtils.logEvent(_mActivity, "data_unsubscribe_result", bundle);
                        }

                        JSONArray jsonError3 = response.optJSONArray("errors");
                        if (jsonError3 != null && isShowToast) {

                            Bundle bundle = new Bundle();
                            bundle.putString("data_code", currDataPackage.getDataCode());
                            bundle.putString("message", jsonError3.optJSONObject(0).optString("message"));
                            bundle.putString("result", "fail");
                            appUtils.logEvent(_mActivity, "data_unsubscribe_result", bundle);


                            Toast.makeText(_mActivity, jsonError3.optJSONObject(0).optString("message"),
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(_mActivity, response.optString("message"),
                                    Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }

                    dialog.dismiss();

                    break;

                // Detail reply, from the network or from the cache. It builds a package, caches
                // the reply, and shows the HTML description in a web view with a register or
                // unsubscribe button.
                case "https://api.carrier.example/api/data/detail":

                    DataPackage dp = new DataPackage();

                    JSONObject jsonData = response.optJSONObject("data");

                    dp.setId(jsonData.getInt("id"));

                    if (appPref.getNativeLanguage().equals("vi")) {
                        dp.setDataName(jsonData.getString("title"));
                    } else {
                        dp.setDataName(jsonData.getString("titleEn"));
                    }

                    dp.setDataCode(jsonData.getString("code"));

                    // A null packDetail, as after a search handoff, takes the flags from the
                    // server; otherwise the tapped list item's flags are kept.
                    if (packDetail == null) {
                        dp.setRegister(jsonData.optBoolean("isRegisted"));
                        dp.setNeedConfirm(jsonData.optInt("needConfirm"));
                    } else {
                        dp.setRegister(packDetail.isRegister());
                        dp.setNeedConfirm(packDetail.getNeedConfirm());
                    }

                    dp.setDataType(jsonData.getInt("type"));
                    dp.setDataTotal(jsonData.getInt("total"));

                    if (appPref.getNativeLanguage().equals("vi")) {
                        dp.setDataDesc(jsonData.optString("newDescription"));
                    } else {
                        dp.setDataDesc(jsonData.optString("newDescriptionEn"));
                    }

                    dp.setEfficiencyText(jsonData.getString("efficiency_text"));
                    dp.setTypeName(jsonData.getString("type_name"));

                    dp.setEfficiency(jsonData.getInt("efficiency"));
                    dp.setPrice(jsonData.getInt("price"));

                    dp.setShowOnSearchOnly(jsonData.optInt("showOnSearchOnly"));

                    // A registered detail also updates the shared registration state that
                    // registerData uses.
                    if (dp.isRegister()) {
                        isRegister = true;
                        currDataRegisted = dp;
                    }

                    // Cache the detail response only when it carries a description
                    if (dp.getDataDesc() != null && !dp.getDataDesc().isEmpty()) {
                        appPref.setString("data_detail_" + dp.getId(), response.toString());
                    }

                    // The new dialog replaces the shared field, so a later register, change or
                    // cancel reply dismisses this one if it is still open.
                    dialog = new Dialog(_mActivity, R.style.Theme_Dialog);

                    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_webview_desc);

                    WebView wvDesc = dialog.findViewById(R.id.wvDesc);

                    wvDesc.getSettings().setJavaScriptEnabled(true);
                    // A null base URL and an explicit UTF-8 encoding load the description as
                    // inline HTML.
                    wvDesc.loadDataWithBaseURL(null, dp.getDataDesc(),
                            "text/html; charset=utf-8", "utf-8", null);

                    dialog.getWindow().getAttributes().windowAnimations =
                            R.style.dialogGeneralAnimation;

                    TextView tvTitle2 = dialog.findViewById(R.id.tvTitle);
                    tvTitle2.setText(dp.getDataName());

                    if (dp.isRegister()) {
                        Button btContinue = dialog.findViewById(R.id.btContinue);
                        btContinue.setText(context.getString(R.string.unsubsribe));
                    } else {
                        Button btContinue = dialog.findViewById(R.id.btContinue);
                        btContinue.setText(context.getString(R.string.data_register));
                    }

                    // Continue runs the same data check as a list tap, for the package built from
                    // this reply.
                    dialog.findViewById(R.id.btContinue).setOnClickListener(view -> {
                        dialog.dismiss();

                        currRegData = dp;
                        hudLoading.show();
                        apiMyMobifone.dataCheck(currRegData.getDataCode());
                    });

                    dialog.show();
                    break;

                // Data check reply: completes currRegData with the confirm flag, the cancel-old
                // flag and the old code, replaces the voucher list, then opens registerData.
                case "https://api.carrier.example/api/data/check":

                    currRegData.setNeedConfirm(response.optJSONObject("data").optInt("needConfirm"));
                    currRegData.setCancelOld(response.optJSONObject("data").optInt("cancelOld"));
                    currRegData.setOldPackageCode(response.optJSONObject("data").optString("oldPackageCode"));

                    listVoucher.clear();
                    // vouchers arrives as a JSON string inside data, and Gson parses it into a
                    // list. A null result, as from an empty string, leaves the list empty.
                    List<VoucherDiscount> result = new Gson().fromJson(
                            response.optJSONObject("data").optString("vouchers"),
                            new TypeToken<List<VoucherDiscount>>(){}.getType());
                    if (result != null) {
                        listVoucher.addAll(result);
                    }

                    registerData(currRegData);

                    break;

                // Renew reply: on success it toasts while the fragment is visible and reloads; an
                // errors array is toasted while visible.
                case "https://api.carrier.example/api/data/renew":

                    if (response.optBoolean("data")) {
                        if (isShowToast) {
                            Toasty.normal(_mActivity, context.getString(R.string.renew_data_success),
                                    Toast.LENGTH_SHORT).show();
                        }
                        loadData();
                    }

                    JSONArray jsonErrorRenew = response.optJSONArray("errors");
                    if (jsonErrorRenew != null && isShowToast) {

                        Toasty.normal(_mActivity, jsonErrorRenew.optJSONObject(0).optString("message"),
                                Toast.LENGTH_LONG).show();
                    }
                    break;
                // Force-update reply to the sheet's refresh icon: stops the spin and, on success,
                // clears the packages and requests the package data again.
                case "https://api.carrier.example/api/user/force-update":

                    // The icon exists only after the sheet has been opened, hence the null check.
                    if (ivUpdateRefresh != null) {
                        ivUpdateRefresh.clearAnimation();
                    }

                    if (response.optBoolean("data")) {

                        listDataPackage.clear();
                        apiMyMobifone.getDataPackage();

                    }
                    break;

            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Handles failed requests. It retries the data check on code 600, consumes the refresh flag on
     * 401, and otherwise shows a network or timeout toast while the refresh flag is set. The
     * progress indicator is hidden at the end in every case.
     */
    @Override
    public void onError(ANError anError, String url) {
        super.onError(anError, url);

        // For error 600 the pending package is marked as needing the sum check, and the check is
        // sent again.
        if (anError.getErrorCode() == 600 && currRegData != null) {
            currRegData.setNeedConfirm(1);
            hudLoading.show();
            apiMyMobifone.dataCheck(currRegData.getDataCode());
        } else if (anError.getErrorCode() == 401 && appPref.isRefreshKey()) {
            appPref.setIsRefreshKey(false);
        } else if (appPref.isRefreshKey()) {

            // Other errors show a message only while the refresh flag is set. Clearing the flag
            // here means a second failure shows nothing until the flag is set again.
            appPref.setIsRefreshKey(false);

            if (isShowToast) {

                // With no connection the no-internet message is shown; on a connected device any
                // other failure shows the timeout message.
                if (!appUtils.isNetworkConnected(_mActivity)) {
                    Toast.makeText(context, context.getString(R.string.no_internet),
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.error_timeout),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }

        hudLoading.dismiss();
    }

    /**
     * Rebuilds listDataInfo from the balance JSON stored in preferences. Every entry counts as
     * registered, and the primary entry fills the header and decides the renew button.
     */
    private void showDataInfo() {

        try {

            // The renew button and its entry are reset together, so the button can only reappear
            // with a new entry.
            listDataInfo.clear();

            tvRenew.setVisibility(View.GONE);
            dataPackageRenew = null;

            // A stored value that is not a JSON array throws here and leaves the list empty; the
            // panel is then hidden below.
            JSONArray jsonData = new JSONArray(appPref.getDataInfo());

            for (int i = 0; i < jsonData.length(); i++) {

                JSONObject json = jsonData.getJSONObject(i);

                DataPackage dp = new DataPackage();
                dp.setDataName(json.getString("dataName"));
                dp.setDataCode(json.getString("dataCode"));

                dp.setDataTotal(json.getInt("total"));
                dp.setDataRemain(json.getInt("remain"));

                dp.setRegisterTime(json.getString("registerTime"));
                dp.setExpireTime(json.getString("expireTime"));

                dp.setUpdateTime(json.getString("updateTime"));

                dp.setPrimary(json.getBoolean("isPrimary"));
                dp.setNeedConfirm(json.optInt("needConfirm"));

                dp.setRegister(true);

                if (dp.isPrimary()) {

                    int total = dp.getDataTotal();
                    int data = dp.getDataRemain();


                    // Only codes in AppUtils.listRenew can be renewed. For them the entry is
                    // stored whenever the total is positive, and the button shows when 10 percent
                    // or less remains or the remaining amount is below 1024.
                    if (AppUtils.listRenew.contains(dp.getDataCode())) {

                        if (total > 0) {
                            // The percent uses integer math: 400 remaining of 5000 gives 40000 /
                            // 5000 = 8, which shows the button, while 600 of 5000 gives 12, which
                            // does not. A zero total skips this test, so no division by zero
                            // occurs.
                            int percent = data * 100 / total;

                            if (percent <= 10) {
                                tvRenew.setVisibility(View.VISIBLE);
                            }

                            dataPackageRenew = dp;
                        }

                        // The low-amount test is separate from the percent test, so an entry with
                        // a zero total still qualifies when less than 1024 remains.
                        if (data < 1024) {
                            dataPackageRenew = dp;
                            tvRenew.setVisibility(View.VISIBLE);
                        }
                    }

                    // The header shows the remaining amount over the total as formatted sizes,
                    // plus the code with its expiry. With several primary entries, the last one
                    // wins.
                    tvData.setText(appUtils.formatDataInfo(context,
                        appUtils.formatFileSize(dp.getDataRemain())
                                + "/" + appUtils.formatFileSize(dp.getDataTotal())));

                    tvInfoData.setText(dp.getDataCode() + " ・" + context.getString(R.string.home_valid_unit) + ": "
                            + appUtils.convertDate(dp.getExpireTime()));
                }

                listDataInfo.add(dp);

                // While the sheet is open, each parsed entry stops the refresh spin and refreshes
                // the sheet through clickDataSeeMore, which only notifies its adapter.
                try {
                    if (bottomDialog != null && bottomDialog.isShow()) {
                        ivUpdateRefresh.clearAnimation();
                        clickDataSeeMore();
                    }
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }

        // Runs after the try block, so the panel's visibility reflects the entries parsed so far,
        // even if a later one failed.
        if (listDataInfo.size() > 0) {
            llDataUser.setVisibility(View.VISIBLE);
        } else {
            llDataUser.setVisibility(View.GONE);
        }
    }

}
