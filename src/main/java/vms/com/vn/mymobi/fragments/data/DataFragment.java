/*
 * Shows the user's mobile data packages: a searchable, grouped catalogue of packages to buy, a
 * summary of the user's own current data, and dialogs to view a package's detail and to register,
 * unsubscribe, change or renew it. Each action sends a request through apiMyMobifone, and
 * onResponse switches on the request URL to decide what comes next. A data-check request always
 * comes before the register or renew dialog; typeRegisterData and dataCheck, set before the check,
 * tell the check handler which dialog to open. listDataPackage holds the unfiltered catalogue,
 * initDataView draws a filtered copy of it, and listDataInfo holds the user's own packages rebuilt
 * by showDataInfo.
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AbsListView;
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
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.LoginActivity;
import vms.com.vn.mymobi.adapters.DataDetailAdapter;
import vms.com.vn.mymobi.adapters.DataPackageAdapter;
import vms.com.vn.mymobi.customview.bottomdialog.BottomDialog;
import vms.com.vn.mymobi.entity.DataPackage;
import vms.com.vn.mymobi.entity.VoucherDiscount;
import vms.com.vn.mymobi.event.MenuLeftEvent;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.MainFragment;
import vms.com.vn.mymobi.fragments.base.BaseMainFragment;
import vms.com.vn.mymobi.fragments.home.recharge.RechargeFragment;
import vms.com.vn.mymobi.fragments.more.gift.ListVoucherFragment;

/**
 * Implements OnRefreshListener so the pull gesture on swipeRefresh, wired in initDataPackage,
 * calls onRefresh.
 */
public class DataFragment extends BaseMainFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Search box; every change and the keyboard search action re-run initDataView, which filters
     * the catalogue by this text.
     */
    @BindView(R.id.etSearch)
    EditText etSearch;
    /**
     * Panel with the user's own data summary; showDataInfo shows it only when listDataInfo has at
     * least one entry, and loadData hides it before each reload.
     */
    @BindView(R.id.llDataUser)
    LinearLayout llDataUser;
    /**
     * Shown by initDataView when the search filter leaves no group, hidden again when any group
     * remains.
     */
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    /**
     * Search bar container, opened and closed by clickCloseSearch together with isSearch.
     */
    @BindView(R.id.rlSearch)
    RelativeLayout rlSearch;
    @BindView(R.id.rvDataPackage)
    RecyclerView rvDataPackage;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvData)
    TextView tvData;
    @BindView(R.id.tvInfoData)
    TextView tvInfoData;
    @BindView(R.id.tvMsgNoData)
    TextView tvMsgNoData;
    @BindView(R.id.tvMsgRemain)
    TextView tvMsgRemain;
    /**
     * Tapping this or tvData opens the bottom sheet listing every package in listDataInfo.
     */
    @BindView(R.id.tvMsgSeeMore)
    TextView tvMsgSeeMore;
    /**
     * Renew button; showDataInfo hides it at the start of each rebuild and shows it only for a
     * primary package that meets the low-remaining rules there.
     */
    @BindView(R.id.tvRenew)
    TextView tvRenew;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    /**
     * Full-area loading overlay, shown by onSupportVisible for a timed reload and hidden at the
     * start of every onResponse.
     */
    @BindView(R.id.rlLoading)
    RelativeLayout rlLoading;
    @BindView(R.id.tvLoading)
    TextView tvLoading;


    /**
     * Created anew on every initDataView run, so listeners and the isRegister flag are set on each
     * new instance.
     */
    private DataPackageAdapter dataPackageAdapter;
    /**
     * Unfiltered groups from the last package-list response, one group per inner server array;
     * cleared by loadData and by a successful force-update before the next response refills it.
     */
    private List<ExpandableGroup<DataPackage>> listDataPackage = new ArrayList<>();
    /**
     * The user's own packages, rebuilt by showDataInfo; the bottom-sheet adapter holds this same
     * list, so clearing and refilling it followed by a notify updates an open sheet.
     */
    private List<DataPackage> listDataInfo = new ArrayList<>();
    /**
     * Vouchers from the latest check response; cleared before each check, and only the first two
     * entries are offered in the register dialog.
     */
    private List<VoucherDiscount> listVoucher = new ArrayList<>();
    /**
     * Shared dialog: registerData and the detail response assign it, and the register, change and
     * cancel response handlers dismiss whichever dialog it last held.
     */
    private Dialog dialog;
    /**
     * True when any listed package is registered, a detail reports registration, or the user's
     * data info is non-empty; it is handed to the adapter and, with packVip, picks changeData over
     * registerData.
     */
    private boolean isRegister = false;
    private TextView tvUpdate;
    private ImageView ivUpdateRefresh;
    /**
     * Package codes for which confirming a registration, while the user already holds a registered
     * package, sends changeData instead of registerData and skips the balance check.
     */
    private List<String> packVip = Arrays.asList("M10", "M25", "M50", "M70", "M90", "M120", "M200",
            "3M70", "6M70", "12M70", "12M120", "12M200");
    private BottomDialog bottomDialog;
    private DataDetailAdapter dataDetailAdapter;
    /**
     * True only while the fragment is visible; gates most toasts and the reward popup so hidden
     * screens stay silent.
     */
    private boolean isShowToast = true;
    /**
     * Time in milliseconds of the last logged-in list response; starts at 0, so the first
     * onSupportVisible always reloads.
     */
    private double currTime = 0;
    /**
     * Primary package picked by showDataInfo as the target of the renew button; reset to null at
     * the start of each rebuild.
     */
    private DataPackage dataPackageRenew = null;
    @BindView(R.id.ivSearchClose)
    ImageView ivSearchClose;
    /**
     * Whether the search bar is open; flipped on every clickCloseSearch.
     */
    private boolean isSearch = false;
    /**
     * Last correctly solved sum, for example "3 + 4 = 7", sent with register, cancel and renew
     * requests; it is written only when an answer matches and starts empty.
     */
    private String textConfirm = "";
    /**
     * Package last chosen for registration from the list or the detail dialog; onError code 600
     * re-runs its check with needConfirm forced to 1.
     */
    private DataPackage currRegData = null;
    /**
     * List item whose detail is being shown, so its register state and needConfirm can override
     * the server's; set on a list tap, cleared before a search-driven detail request.
     */
    private DataPackage packDetail = null;

    /**
     * Supplies an empty arguments bundle, so the fragment reads no arguments.
     */
    public static DataFragment newInstance() {
        Bundle args = new Bundle();
        DataFragment fragment = new DataFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Views must be bound before initDataPackage, because it sets texts and listeners on the bound
     * fields.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_data, container, false);
        ButterKnife.bind(this, view);
        initDataPackage();

        return view;
    }


    /**
     * Runs each time the fragment becomes visible: toasts are enabled again, the catalogue reloads
     * if stale, the view scrolls to the top and any pending search detail is fetched.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        isShowToast = true;
        try {
            // 5 * 60 * 1000 = 300000 ms; with currTime at 0 the difference is always larger, so
            // the first visit loads, and a return after 4 minutes does not.
            if (System.currentTimeMillis() - currTime > 5 * 60 * 1000) {
                appUtils.logEvent(_mActivity, "home_data", null);
                rlLoading.setVisibility(View.VISIBLE);
                loadData();
            }
            scrollView.scrollTo(0, 0);
            // MainFragment.searchDetail is a static hand-off; packDetail is cleared so the detail
            // response uses the server's register values, and the field is nulled so the package
            // opens only once.
            if (MainFragment.searchDetail != null) {
                packDetail = null;
                apiMyMobifone.getDataDetail(MainFragment.searchDetail.getId());
                apiMyMobifone.setCallBack(this);
                MainFragment.searchDetail = null;
            }
        } catch (Exception ex) {
            Logger.e(ex.toString());
        }
    }

    /**
     * Posts on the activity-scoped event bus so the hosting activity can open the left menu.
     */
    @OnClick(R.id.ivMenu)
    void clickMenu() {
        EventBusActivityScope.getDefault(_mActivity).post(new MenuLeftEvent(true));
    }

    /**
     * Turns off toasts and the reward popup for responses that arrive while the fragment is
     * hidden.
     */
    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        isShowToast = false;
    }

    /**
     * Opens the bottom sheet of the user's packages, or, when it is already showing, only
     * refreshes its adapter; showDataInfo calls it for that refresh after the list is rebuilt.
     */
    @OnClick(R.id.tvMsgSeeMore)
    public void clickDataSeeMore() {
        try {
            if (bottomDialog != null && bottomDialog.isShow()) {
                dataDetailAdapter.notifyDataSetChanged();
            } else {
                appUtils.logEvent(_mActivity, "data_seemore", null);
                // The adapter is given listDataInfo itself, so later edits to that list appear
                // after notifyDataSetChanged without recreating the sheet.
                dataDetailAdapter = new DataDetailAdapter(_mActivity, listDataInfo);
                // Tapping a package in the sheet starts a renew: typeRegisterData 0 makes the
                // check response open onRenewData for this item.
                dataDetailAdapter.setOnClickItemListener(item -> {
                    dataCheck = item;
                    typeRegisterData = 0;
                    hudLoading.show();
                    listVoucher.clear();
                    apiMyMobifone.dataCheck(dataCheck.getDataCode());

                });
                LayoutInflater inflater = (LayoutInflater) _mActivity
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View dialogLayout = inflater.inflate(R.layout.dialog_detail_data, null);
                RelativeLayout rlUpdate = (RelativeLayout) dialogLayout.findViewById(R.id.rlUpdate);
                tvUpdate = (TextView) dialogLayout.findViewById(R.id.tvUpdate);
                ivUpdateRefresh = (ImageView) dialogLayout.findViewById(R.id.ivUpdateRefresh);
                // The update time comes from the first package only; it is parsed with the
                // millisecond pattern and shown as time then date, and the row is hidden when the
                // list is empty.
                if (listDataInfo.size() > 0) {
                    tvUpdate.setText(context.getString(R.string.msg_update_time) + " " + appUtils.convertDateV3(listDataInfo.get(0).getUpdateTime(), "yyyy-MM-dd HH:mm:ss.SSS", "HH:mm:ss・ dd/MM/yyyy"));
                    rlUpdate.setVisibility(View.VISIBLE);
                } else {
                    rlUpdate.setVisibility(View.GONE);
                }
                // Spins the icon for one second and asks the server to refresh package data; the
                // force-update response stops the spin and, when its data is true, requests the
                // packages again.
                ivUpdateRefresh.setOnClickListener(v -> {
                    Animation rotation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_rotation);
                    rotation.setDuration(1000);
                    ivUpdateRefresh.startAnimation(rotation);
                    apiMyMobifone.forceUpdate("package");
                    apiMyMobifone.setCallBack(this);
                });
                dialogLayout.findViewById(R.id.ivClose).setOnClickListener(view -> {
                    bottomDialog.dismiss();
                });
                ((TextView) dialogLayout.findViewById(R.id.tvTitle)).setText(context.getString(R.string.data_detail));
                Button btBuyData = (Button) dialogLayout.findViewById(R.id.btBuyData);
                btBuyData.setText(context.getString(R.string.home_buy_data));
                // The buy-data button only closes the sheet, leaving the package list underneath
                // in view.
                btBuyData.setOnClickListener(v -> {
                    bottomDialog.dismiss();
                });
                RecyclerView rvData = (RecyclerView) dialogLayout.findViewById(R.id.rvData);
                rvData.setAdapter(dataDetailAdapter);
                rvData.setLayoutManager(new LinearLayoutManager(_mActivity));

                dataDetailAdapter.notifyDataSetChanged();
                // The layout is wrapped with zero margins on all four sides.
                bottomDialog = new BottomDialog.Builder(_mActivity)
                        .setCustomView(dialogLayout, 0, 0, 0, 0).build();
                bottomDialog.show();
            }
        } catch (Exception ex) {
            Logger.e(ex.toString());
        }

    }

    /**
     * Same action as the see-more link, so both open or refresh the sheet.
     */
    @OnClick(R.id.tvData)
    public void clickDataInfo(View view) {
        clickDataSeeMore();
    }

    /**
     * Toggles the search bar; closing clears the text, which fires the TextWatcher and redraws the
     * full unfiltered catalogue.
     */
    @OnClick(R.id.ivSearchClose)
    void clickCloseSearch() {
        if(isSearch){
            etSearch.setText("");
            ivSearchClose.setImageResource(R.drawable.ic_search);
            rlSearch.setVisibility(View.GONE);
        } else {
            ivSearchClose.setImageResource(R.drawable.ic_close);
            rlSearch.setVisibility(View.VISIBLE);
        }
        isSearch = !isSearch;
    }

    /**
     * Sets fixed texts and listeners once per view; the toolbar gets a top margin equal to the
     * status bar height so it sits below the status bar.
     */
    private void initDataPackage() {
        try {
            tvMsgNoData.setText(context.getString(R.string.msg_no_data));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, appUtils.getStatusBarHeight(_mActivity),
                    0, 0);
            toolbar.setLayoutParams(params);
            swipeRefresh.setOnRefreshListener(this);
            tvTitle.setText(context.getString(R.string.data_buy_title));
            tvRenew.setText(context.getString(R.string.renew));
            tvMsgRemain.setText(context.getString(R.string.data_remaining_2));
            tvMsgSeeMore.setText(context.getString(R.string.home_see_more_data));
            etSearch.setHint(context.getString(R.string.msg_enter_content));
            tvLoading.setText(context.getString(R.string.loading_data));

            // The keyboard search key filters at once and consumes the event; any other action is
            // left to the default handling.
            etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        initDataView();
                        return true;
                    }
                    return false;
                }
            });


            // Only afterTextChanged acts, so the list is re-filtered after every edit, including
            // the clear done by clickCloseSearch.
            etSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    initDataView();
                }
            });

        } catch (Exception ex) {
            Logger.e(ex.toString());
        }
    }

    /**
     * Clears the lists and registration state before requesting, so the responses rebuild
     * everything from scratch; an empty stored phone number means not logged in and selects the
     * no-login catalogue.
     */
    private void loadData() {
        try {
            llDataUser.setVisibility(View.GONE);
            listDataPackage.clear();
            listDataInfo.clear();
            isRegister = false;
            currDataRegisted = null;
            if (appPref.getPhoneNumber().isEmpty()) {
                apiMyMobifone.getDataNoLogin();
                apiMyMobifone.setCallBack(this);
            } else {
                apiMyMobifone.getDataPackage();
                apiMyMobifone.setCallBack(this);
            }
        } catch (Exception ex) {
            Logger.e(ex.toString());
        }
    }

    /**
     * A pull is dropped while the search box has text, since a reload would redraw the filtered
     * list; otherwise the spinner stays on until the list response turns it off.
     */
    @Override
    public void onRefresh() {
        swipeRefresh.setRefreshing(false);
        if (etSearch.getText().toString().trim().isEmpty()) {
            swipeRefresh.setRefreshing(true);
            loadData();
        }
    }


    private DataPackage currDataPackage;
    private DataPackage currDataRegisted;
    VoucherDiscount voucherDiscount = null;
    private int typeRegisterData = 0;
    private DataPackage dataCheck = null;

    /**
     * Renews the package chosen by showDataInfo: typeRegisterData 0 routes the check response to
     * onRenewData.
     */
    @OnClick(R.id.tvRenew)
    public void clickRenew() {
        dataCheck = dataPackageRenew;
        typeRegisterData = 0;
        hudLoading.show();
        listVoucher.clear();
        apiMyMobifone.dataCheck(dataCheck.getDataCode());
    }

    /**
     * Builds the renew confirmation from the package code, remaining/total data and expiry;
     * confirm sends renewData with textConfirm, and needConfirm 1 locks confirm behind a sum.
     */
    private void onRenewData(DataPackage dataPackage) {
        Dialog dialog = new Dialog(_mActivity);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm_package);

        // Kept in a local so the sum watcher below can enable and recolour the same button.
        Button btConfirm = (Button) dialog.findViewById(R.id.btConfirm);
        ((TextView) dialog.findViewById(R.id.tvTitle)).setText(context.getString(R.string.notification));

        String content = String.format(context.getString(R.string.msg_renew_data), dataPackage.getDataCode(),
                appUtils.formatFileSize(dataPackage.getDataRemain()) + "/" + appUtils.formatFileSize(dataPackage.getDataTotal()),
                appUtils.convertDate(dataPackage.getExpireTime()), dataPackage.getDataCode());
        ((TextView) dialog.findViewById(R.id.tvContent)).setText(content);
        ((Button) dialog.findViewById(R.id.btCancel)).setText(context.getString(R.string.cancel));
        dialog.findViewById(R.id.btCancel).setVisibility(View.VISIBLE);
        dialog.findViewById(R.id.btCancel).setOnClickListener(view -> {
            dialog.dismiss();

        });
        ((Button) dialog.findViewById(R.id.btConfirm)).setText(context.getString(R.string.confirm));
        dialog.findViewById(R.id.btConfirm).setOnClickListener(view -> {
            dialog.dismiss();
            hudLoading.show();
            apiMyMobifone.renewData("" + dataPackage.getDataCode(), textConfirm);
            apiMyMobifone.setCallBack(this);
        });
        if (dataPackage.getNeedConfirm() == 1) {
            dialog.findViewById(R.id.llConfirm).setVisibility(View.VISIBLE);
            btConfirm.setBackgroundResource(R.drawable.btn_disable);
            btConfirm.setEnabled(false);
            ((TextView) dialog.findViewById(R.id.tvMsgCal)).setText(context.getString(R.string.msg_confirm_register));
            TextView tvCal = (TextView) dialog.findViewById(R.id.tvCal);
            EditText etResult = (EditText) dialog.findViewById(R.id.etResult);
            // Simple sum the user has to solve before the confirm button is enabled
            int first = new Random().nextInt(9) + 1;
            int second = new Random().nextInt(9) + 1;
            tvCal.setText(first + " + " + second + " = ");
            etResult.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        // Empty or non-numeric input throws here and is only logged, leaving the
                        // button as it was; a wrong number disables it again.
                        int answer = Integer.parseInt(etResult.getText().toString().trim());
                        if ((first + second) == answer) {
                            textConfirm = first + " + " + second + " = " + answer;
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
        }
        // The window animation is set before show so it applies to the opening of this dialog.
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
        dialog.show();
    }

    /**
     * Draws a filtered copy of listDataPackage: an empty search keeps items whose showOnSearchOnly
     * is 0, a non-empty search keeps items whose accent-stripped lower-case name contains the
     * accent-stripped search; groups left empty are dropped. Nothing changes while the catalogue
     * is empty.
     */
    private void initDataView() {
        try {
            if (listDataPackage.size() > 0) {
                // Lower-cased and trimmed once, so "  Data " is matched as "data" against each
                // lower-cased name.
                String textSearch = etSearch.getText().toString().toLowerCase().trim();
                List<ExpandableGroup<DataPackage>> mListDataPackage = new ArrayList<>();

                for (ExpandableGroup<DataPackage> dataPackages : listDataPackage) {
                    List<DataPackage> mListData = new ArrayList<>();
                    for (DataPackage dataPackage : dataPackages.getItems()) {
                        if (textSearch.isEmpty() && dataPackage.getShowOnSearchOnly() == 0) {
                            mListData.add(dataPackage);
                        } else {
                            if (!textSearch.isEmpty()) {
                                if (appUtils.removeAccent(dataPackage.getDataName().toLowerCase()).contains(appUtils.removeAccent(textSearch))) {
                                    mListData.add(dataPackage);
                                }
                            }
                        }
                    }
                    if (mListData.size() > 0) {
                        // Each rebuilt group takes its title from its first kept item's type name.
                        mListDataPackage.add(new ExpandableGroup(mListData.get(0).getTypeName(), mListData));
                    }
                }


                if (mListDataPackage.size() > 0) {
                    llNoData.setVisibility(View.GONE);
                    dataPackageAdapter = new DataPackageAdapter(_mActivity, mListDataPackage);
                    dataPackageAdapter.setIsRegister(isRegister);
                    dataPackageAdapter.setOnClickItemListener(new DataPackageAdapter.OnClickItemListener() {
                        @Override
                        public void onClick(DataPackage dataPackage) {
                            currRegData = dataPackage;
                            dataCheck = dataPackage;
                            hudLoading.show();
                            listVoucher.clear();
                            apiMyMobifone.dataCheck(dataCheck.getDataCode());
                            typeRegisterData = 1;
                        }

                        @Override
                        public void onItemClick(DataPackage dataPackage) {
                            packDetail = dataPackage;
                            if (appPref.getString("data_detail_" + dataPackage.getId()).isEmpty()) {
                                hudLoading.show();
                                apiMyMobifone.getDataDetail(dataPackage.getId());
                                apiMyMobifone.setCallBack(DataFragment.this);
                            } else {
                                try {
                                    JSONObject jsonObject = new JSONObject(appPref.getString("data_detail_" + dataPackage.getId()));
                                    onResponse(jsonObject, "https://api.carrier.example/api/data/detail");
                                } catch (Exception ex) {
                                    Logger.e(ex.toString());
                                }
                            }
                        }
                    });
                    rvDataPackage.setAdapter(dataPackageAdapter);
                    rvDataPackage.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                    // Expands groups from last to first; if a group is already expanded the method
                    // returns there, skipping the notify call below.
                    for (int i = dataPackageAdapter.getGroups().size() - 1; i >= 0; i--) {
                        if (!dataPackageAdapter.isGroupExpanded(i)) {
                            dataPackageAdapter.toggleGroup(i);
                        } else {
                            return;
                        }
                    }
                    dataPackageAdapter.notifyDataSetChanged();
                } else {
                    llNoData.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception ex) {
            Logger.e(ex.toString());
        }
    }

    /**
     * Returns true and shows a top-up prompt when the price exceeds the stored total balance and
     * the phone type is not 2; otherwise returns false and the built dialog is never shown. For a
     * price of 50000 against a balance of 30000 on type 1, the prompt appears.
     */
    private boolean showDialogTopup(int price) {
        Dialog dialog = new Dialog(_mActivity, R.style.Theme_Dialog);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm_data);

        if (price > appPref.getTotalBalance() && appPref.getTypePhone() != 2) {
            Button btConfirm = (Button) dialog.findViewById(R.id.btConfirm);
            ((TextView) dialog.findViewById(R.id.tvTitle)).setText(context.getString(R.string.notification));
            ((TextView) dialog.findViewById(R.id.tvContent)).setText(context.getString(R.string.package_register_not_money));
            btConfirm.setText(context.getString(R.string.home_topup).toUpperCase());
            dialog.findViewById(R.id.ivClose).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.ivClose).setOnClickListener(view -> {
                dialog.dismiss();
            });

            // The top-up button posts a StartFragmentEvent so the host opens the recharge screen.
            btConfirm.setOnClickListener(view -> {
                dialog.dismiss();
                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(RechargeFragment.newInstance()));
            });
            dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
            dialog.show();
            return true;
        } else return false;
    }

    /**
     * Without a stored phone number opens login; otherwise builds an unsubscribe dialog for a
     * registered package or a register dialog with details, voucher choices, an optional sum and a
     * cancel-old notice. The chosen voucher is reset on each call.
     */
    private void registerData(DataPackage dataPackage) {
        voucherDiscount = null;
        try {
            if (appPref.getPhoneNumber().isEmpty()) {
                startActivity(new Intent(_mActivity, LoginActivity.class));
            } else {
                // Kept in a field because the confirm listeners and the register, change and
                // cancel response handlers read it after this method returns.
                currDataPackage = dataPackage;
                dialog = new Dialog(_mActivity, R.style.Theme_Dialog);
                // Window features must be requested before content is set, so this call comes
                // ahead of setContentView.
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                dialog.setContentView(R.layout.dialog_confirm_data);
                ((TextView) dialog.findViewById(R.id.tvTitle)).setText(context.getString(R.string.notification));
                dialog.findViewById(R.id.ivClose).setVisibility(View.VISIBLE);
                dialog.findViewById(R.id.ivClose).setOnClickListener(view -> {
                    dialog.dismiss();
                });

                if (currDataPackage.isRegister()) {
                    appUtils.logEvent(_mActivity, "data_unsubscribe", null);
                } else {
                    appUtils.logEvent(_mActivity, "data_register", null);
                }

                // Unsubscribe dialog, with the package code coloured red inside the confirmation
                // text.
                if (currDataPackage.isRegister()) {
                    Button btConfirm = (Button) dialog.findViewById(R.id.btConfirm);
                    String text = String.format(context.getString(R.string.package_msg_confirm_cancel_1), currDataPackage.getDataCode());
                    SpannableString spannableString = new SpannableString(text);
                    spannableString = appUtils.getSpannableColor(spannableString, text, currDataPackage.getDataCode(), Color.RED);
                    ((TextView) dialog.findViewById(R.id.tvContent)).setText(spannableString);
                    btConfirm.setText(context.getString(R.string.confirm));

                    // With needConfirm 1 the button stays disabled until the sum is solved;
                    // otherwise it is enabled and relabelled as unsubscribe.
                    if (currDataPackage.getNeedConfirm() == 1) {
                        dialog.findViewById(R.id.llConfirm).setVisibility(View.VISIBLE);
                        btConfirm.setBackgroundResource(R.drawable.btn_disable);
                        btConfirm.setEnabled(false);
                        ((TextView) dialog.findViewById(R.id.tvMsgCal)).setText(context.getString(R.string.msg_confirm_register));
                        TextView tvCal = (TextView) dialog.findViewById(R.id.tvCal);
                        EditText etResult = (EditText) dialog.findViewById(R.id.etResult);
                        int first = new Random().nextInt(9) + 1;
                        int second = new Random().nextInt(9) + 1;
                        tvCal.setText(first + " + " + second + " = ");
                        etResult.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                try {
                                    int answer = Integer.parseInt(etResult.getText().toString().trim());
                                    if ((first + second) == answer) {
                                        textConfirm = first + " + " + second + " = " + answer;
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

                    // The HUD is shown before dismissing, and cancelData sends the solved sum; the
                    // cancel response later reloads the data.
                    btConfirm.setOnClickListener(view -> {
                        hudLoading.show();
                        dialog.dismiss();
                        if (currDataPackage.isRegister()) {
                            appUtils.logEvent(_mActivity, "data_unsubscribeconfirm", null);
                            apiMyMobifone.cancelData(currDataPackage.getDataCode(), textConfirm);
                            apiMyMobifone.setCallBack(this);
                        }
                    });

                    dialog.show();

                } else {
                    // Replaces the layout set above with the register layout, so every view,
                    // including the close icon, is looked up again and the close listener is set
                    // anew below.
                    dialog.setContentView(R.layout.dialog_confirm_register);
                    TextView tvTitle = dialog.findViewById(R.id.tvTitle);
                    TextView tvMsgInstalled = dialog.findViewById(R.id.tvMsgInstalled);

                    tvTitle.setText(context.getString(R.string.confirm));
                    ImageView ivClose = dialog.findViewById(R.id.ivClose);
                    Button btConfirm = dialog.findViewById(R.id.btConfirm);
                    TextView tvMobiCall = dialog.findViewById(R.id.tvMobiCall);
                    TextView tvOtherCall = dialog.findViewById(R.id.tvOtherCall);
                    TextView tvData = dialog.findViewById(R.id.tvData);
                    TextView tvExpire = dialog.findViewById(R.id.tvExpire);
                    TextView tvPrice = dialog.findViewById(R.id.tvPrice);
                    TextView tvCommitedDay = dialog.findViewById(R.id.tvCommitedDay);
                    TextView tvNote = dialog.findViewById(R.id.tvNote);

                    // Rows whose value is zero are hidden; split(":")[1] picks the segment after
                    // the first colon of the formatted text for colouring, so these string
                    // resources need a colon.
                    if (currDataPackage.getDataTotal() > 0) {
                        tvData.setVisibility(View.VISIBLE);
                        String data = String.format(context.getString(R.string.package_data), appUtils.formatFileSize(currDataPackage.getDataTotal()));

                        appUtils.setColor(tvData, data, data.split(":")[1], context.getResources().getColor(R.color.colorPrimary));
                    } else {
                        tvData.setVisibility(View.GONE);
                    }

                    if (currDataPackage.getEfficiency() == 0) {
                        tvExpire.setVisibility(View.GONE);
                    } else {
                        tvExpire.setVisibility(View.VISIBLE);
                        String expire = String.format(context.getString(R.string.package_expire_date), currDataPackage.getEfficiencyText());

                        appUtils.setColor(tvExpire, expire, expire.split(":")[1], context.getResources().getColor(R.color.colorPrimary));
                    }

                    if (currDataPackage.getPrice() == 0) {
                        tvPrice.setVisibility(View.GONE);
                    } else {
                        tvPrice.setVisibility(View.VISIBLE);
                        String price = String.format(context.getString(R.string.pack_price), appUtils.formatNumber(currDataPackage.getPrice()));
                        appUtils.setColor(tvPrice, price, price.split(":")[1], context.getResources().getColor(R.color.colorPrimary));
                    }

                    // Up to two vouchers are offered; each apply button toggles its own voucher
                    // and resets the other, so voucherDiscount holds at most one.
                    if (listVoucher.size() > 0) {
                        dialog.findViewById(R.id.rlVoucher1).setVisibility(View.VISIBLE);
                        TextView tvVoucher1 = dialog.findViewById(R.id.tvVoucher1);
                        TextView tvNote1 = dialog.findViewById(R.id.tvNote1);
                        TextView tvApply1 = dialog.findViewById(R.id.tvApply1);
                        TextView tvApply2 = dialog.findViewById(R.id.tvApply2);
                        VoucherDiscount voucher1 = listVoucher.get(0);
                        tvNote1.setText(voucher1.getVouchersNote());
                        appUtils.setColor(tvVoucher1, voucher1.getVoucherStr(_mActivity), voucher1.getVoucher(), context.getResources().getColor(R.color.colorPrimary));

                        // First tap selects voucher1 and shows its discounted price, for example
                        // 80000 instead of 100000; a second tap clears it and restores the full
                        // price, or hides the row when that price is 0.
                        tvApply1.setOnClickListener(view -> {
                            tvApply2.setBackgroundResource(R.drawable.btn_combo);
                            tvApply2.setText(context.getString(R.string.dialog_apply));
                            tvApply2.setTextColor(ContextCompat.getColor(_mActivity, R.color.colorAppBlue));
                            if (voucherDiscount != null && voucherDiscount == voucher1) {
                                voucherDiscount = null;
                                tvApply1.setTextColor(ContextCompat.getColor(_mActivity, R.color.colorAppBlue));
                                tvApply1.setText(context.getString(R.string.dialog_apply));
                                tvApply1.setBackgroundResource(R.drawable.btn_combo);
                                if (currDataPackage.getPrice() == 0) {
                                    tvPrice.setVisibility(View.GONE);
                                } else {
                                    tvPrice.setVisibility(View.VISIBLE);
                                    String price = String.format(context.getString(R.string.pack_price), appUtils.formatNumber(currDataPackage.getPrice()));
                                    appUtils.setColor(tvPrice, price, price.split(":")[1], context.getResources().getColor(R.color.colorPrimary));
                                }
                            } else {
                                voucherDiscount = voucher1;
                                String price = String.format(context.getString(R.string.pack_price), appUtils.formatNumber(voucherDiscount.getPrice_after_discount()));
                                appUtils.setColor(tvPrice, price, price.split(":")[1], context.getResources().getColor(R.color.colorPrimary));
                                tvApply1.setText("");
                                tvApply1.setBackgroundResource(R.drawable.ic_tick_box_focus);
                            }
                        });

                        if (listVoucher.size() > 1) {
                            dialog.findViewById(R.id.rlVoucher2).setVisibility(View.VISIBLE);
                            TextView tvVoucher2 = dialog.findViewById(R.id.tvVoucher2);
                            TextView tvNote2 = dialog.findViewById(R.id.tvNote2);
                            VoucherDiscount voucher2 = listVoucher.get(1);
                            appUtils.setColor(tvVoucher2, voucher2.getVoucherStr(_mActivity), voucher2.getVoucher(), context.getResources().getColor(R.color.colorPrimary));

                            tvNote2.setText(voucher2.getVouchersNote());

                            // Mirror of the first voucher's toggle for voucher2, resetting the
                            // first button's look before applying or clearing.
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
                                        String price = String.format(context.getString(R.string.pack_price), appUtils.formatNumber(currDataPackage.getPrice()));
                                        appUtils.setColor(tvPrice, price, price.split(":")[1], context.getResources().getColor(R.color.colorPrimary));
                                    }
                                } else {
                                    voucherDiscount = voucher2;
                                    String price = String.format(context.getString(R.string.pack_price), appUtils.formatNumber(voucherDiscount.getPrice_after_discount()));
                                    appUtils.setColor(tvPrice, price, price.split(":")[1], context.getResources().getColor(R.color.colorPrimary));
                                    tvApply2.setText("");
                                    tvApply2.setBackgroundResource(R.drawable.ic_tick_box_focus);
                                }
                            });
                        }
                    }

                    // Same sum gate as in the unsubscribe branch; without needConfirm 1 the button
                    // is enabled at once.
                    if (currDataPackage.getNeedConfirm() == 1) {
                        dialog.findViewById(R.id.llConfirm).setVisibility(View.VISIBLE);
                        btConfirm.setBackgroundResource(R.drawable.btn_disable);
                        btConfirm.setEnabled(false);
                        ((TextView) dialog.findViewById(R.id.tvMsgCal)).setText(context.getString(R.string.msg_confirm_register));
                        TextView tvCal = (TextView) dialog.findViewById(R.id.tvCal);
                        EditText etResult = (EditText) dialog.findViewById(R.id.etResult);
                        int first = new Random().nextInt(9) + 1;
                        int second = new Random().nextInt(9) + 1;
                        tvCal.setText(first + " + " + second + " = ");
                        etResult.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                try {
                                    int answer = Integer.parseInt(etResult.getText().toString().trim());
                                    if ((first + second) == answer) {
                                        textConfirm = first + " + " + second + " = " + answer;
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


                    // For efficiency below 1, "/%s" is stripped from the format, so no period
                    // follows the price; with cancelOld 1 the old code is red and the new code and
                    // price are blue.
                    if (this.currDataPackage.getEfficiency() < 1) {
                        if (currDataPackage.getCancelOld() == 1) {
                            String text = String.format(context.getString(R.string.package_msg_confirm_7).replace("/%s", ""), currDataPackage.getOldPackageCode(), currDataPackage.getOldPackageCode(), this.currDataPackage.getDataCode(), appUtils.formatNumber(this.currDataPackage.getPrice()));
                            SpannableString spannableString = new SpannableString(text);
                            spannableString = appUtils.getSpannableColor(spannableString, text, this.currDataPackage.getDataCode(), ContextCompat.getColor(context, R.color.colorAppBlue));
                            spannableString = appUtils.getSpannableColor(spannableString, text, currDataPackage.getOldPackageCode(), Color.RED);
                            // The highlighted price must match the formatted text, so the currency
                            // suffix follows the language, " d" for "en" and " đ" otherwise.
                            spannableString = appUtils.getSpannableColor(spannableString, text, (appUtils.formatNumber(this.currDataPackage.getPrice()) + (appPref.getNativeLanguage().equals("en") ? " d" : " đ")), ContextCompat.getColor(context, R.color.colorAppBlue));
                            tvMsgInstalled.setText(spannableString);
                        } else {
                            String text = String.format(context.getString(R.string.package_msg_confirm_6), this.currDataPackage.getDataCode());
                            SpannableString spannableString = new SpannableString(text);
                            tvMsgInstalled.setText(appUtils.getSpannableColorSize(spannableString, text, this.currDataPackage.getDataCode(), ContextCompat.getColor(context, R.color.colorAppBlack)));
                        }
                    } else {
                        // With an efficiency of 1 or more the period text follows the price, and
                        // the highlighted span includes it after the slash.
                        if (currDataPackage.getCancelOld() == 1) {
                            String text = String.format(context.getString(R.string.package_msg_confirm_7), currDataPackage.getOldPackageCode(), currDataPackage.getOldPackageCode(), this.currDataPackage.getDataCode(), appUtils.formatNumber(this.currDataPackage.getPrice()), this.currDataPackage.getEfficiencyText());
                            SpannableString spannableString = new SpannableString(text);
                            spannableString = appUtils.getSpannableColor(spannableString, text, this.currDataPackage.getDataCode(), ContextCompat.getColor(context, R.color.colorAppBlue));
                            spannableString = appUtils.getSpannableColor(spannableString, text, currDataPackage.getOldPackageCode(), Color.RED);
                            spannableString = appUtils.getSpannableColor(spannableString, text, (appUtils.formatNumber(this.currDataPackage.getPrice()) + (appPref.getNativeLanguage().equals("en") ? " d/" : " đ/") + this.currDataPackage.getEfficiencyText()), ContextCompat.getColor(context, R.color.colorAppBlue));
                            tvMsgInstalled.setText(spannableString);
                        } else {
                            String text = String.format(context.getString(R.string.package_msg_confirm_6), this.currDataPackage.getDataCode());
                            SpannableString spannableString = new SpannableString(text);
                            tvMsgInstalled.setText(appUtils.getSpannableColorSize(spannableString, text, this.currDataPackage.getDataCode(), ContextCompat.getColor(context, R.color.colorAppBlack)));
                        }
                    }

                    // If the user already holds a registered package and this code is in packVip,
                    // changeData is sent with no balance check; otherwise the discounted or full
                    // price must pass showDialogTopup before registerData runs.
                    btConfirm.setOnClickListener(view -> {
                        dialog.dismiss();
                        appUtils.logEvent(_mActivity, "data_registerconfirm", null);
                        if (isRegister && packVip.contains(currDataPackage.getDataCode()) && currDataRegisted != null) {
                            hudLoading.show();
                            apiMyMobifone.changeData(String.valueOf(currDataPackage.getId()));
                        } else {
                            if (voucherDiscount != null) {
                                if (showDialogTopup(voucherDiscount.getPrice_after_discount())) {
                                    return;
                                }
                            } else if (showDialogTopup(currDataPackage.getPrice())) {
                                return;
                            }
                            hudLoading.show();
                            // With cancelOld 1 the old package code is sent so it is replaced;
                            // otherwise "0" is sent, plus the voucher code or an empty string.
                            if (currDataPackage.getCancelOld() == 1) {
                                apiMyMobifone.registerData(currDataPackage.getId(), currDataPackage.getOldPackageCode(), textConfirm, (voucherDiscount != null ? voucherDiscount.getVoucher() : ""));
                            } else {
                                apiMyMobifone.registerData(currDataPackage.getId(), "0", textConfirm, (voucherDiscount != null ? voucherDiscount.getVoucher() : ""));
                            }
                        }
                        apiMyMobifone.setCallBack(this);
                    });
                    ivClose.setOnClickListener(view -> {
                        dialog.dismiss();

                    });
                    dialog.show();
                }

            }
        } catch (Exception ex) {
            Logger.e(ex.toString());
        }
    }

    /**
     * Every response first hides the overlay and HUD, then the request URL selects the handler;
     * any exception escaping a case is only logged.
     */
    @Override
    public void onResponse(JSONObject jsonObject, String requestURL) {
        super.onResponse(jsonObject, requestURL);
        try {
            rlLoading.setVisibility(View.GONE);
            hudLoading.dismiss();

            DataPackage dataPackageSv = null;
            switch (requestURL) {
                // Logged-in catalogue: stamps currTime for the five-minute check, parses "data" as
                // an array of arrays with one group per inner array, then redraws through
                // initDataView.
                case "https://api.carrier.example/api/data/list":
                    currTime = System.currentTimeMillis();
                    hudLoading.dismiss();
                    swipeRefresh.setRefreshing(false);
                    currDataRegisted = null;
                    try {
                        JSONArray jsonArrayErr = jsonObject.optJSONArray("errors");
                        if (jsonArrayErr == null) {
                            JSONArray jsonArrayData = jsonObject.optJSONArray("data");
                            // If "data" is absent, optJSONArray returns null and length() throws,
                            // so the catch below skips the whole list.
                            for (int i = 0; i < jsonArrayData.length(); i++) {
                                List<DataPackage> mListData = new ArrayList<>();
                                JSONArray jsonArray = jsonArrayData.getJSONArray(i);

                                for (int j = 0; j < jsonArray.length(); j++) {
                                    JSONObject object = jsonArray.getJSONObject(j);
                                    DataPackage dataPackage = new DataPackage();
                                    dataPackage.setId(object.getInt("id"));
                                    // "vi" picks the Vietnamese title; any other language takes
                                    // the English one.
                                    if (appPref.getNativeLanguage().equals("vi")) {
                                        dataPackage.setDataName(object.getString("title"));
                                    } else {
                                        dataPackage.setDataName(object.getString("titleEn"));
                                    }
                                    dataPackage.setNeedConfirm(object.optInt("needConfirm"));
                                    dataPackage.setDataCode(object.getString("code"));
                                    dataPackage.setRegister(object.optBoolean("isRegisted"));

                                    dataPackage.setDataType(object.getInt("type"));
                                    dataPackage.setDataTotal(object.getInt("total"));
                                    if (appPref.getNativeLanguage().equals("vi")) {
                                        dataPackage.setDataDesc(object.optString("newDescription"));
                                    } else {
                                        dataPackage.setDataDesc(object.optString("newDescriptionEn"));
                                    }
                                    dataPackage.setEfficiency(object.getInt("efficiency"));
                                    dataPackage.setEfficiencyText(object.optString("efficiency_text"));
                                    dataPackage.setPrice(object.optInt("price"));
                                    dataPackage.setTypeName(object.optString("type_name"));
                                    dataPackage.setShowOnSearchOnly(object.optInt("showOnSearchOnly"));
                                    // Any registered item sets the screen-wide flag and becomes
                                    // currDataRegisted, so the last registered item parsed wins.
                                    if (dataPackage.isRegister()) {
                                        isRegister = true;
                                        currDataRegisted = dataPackage;
                                    }
                                    mListData.add(dataPackage);


                                }
                                if (mListData.size() > 0) {

                                    if (mListData.size() > 0) {
                                        // Registered packages first
                                        Collections.sort(mListData, (lhs, rhs) -> (rhs.isRegister() ? 1 : 0) - (lhs.isRegister() ? 1 : 0));
                                    }
                                    ExpandableGroup listData = new ExpandableGroup(mListData.get(0).getTypeName(), mListData);
                                    listDataPackage.add(listData);
                                }

                            }
                            initDataView();
                        } else {
                            if (isShowToast) {
                                Toast.makeText(_mActivity, jsonArrayErr.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception ex) {
                        Logger.e(ex.toString());
                    }
                    break;
                // Stops the refresh spin in the sheet; when "data" is true the catalogue is
                // cleared and requested again.
                case "https://api.carrier.example/api/user/force-update":
                    if (ivUpdateRefresh != null) {
                        ivUpdateRefresh.clearAnimation();
                    }
                    if (jsonObject.optBoolean("data")) {
                        listDataPackage.clear();
                        apiMyMobifone.getDataPackage();
                    }
                    break;
                // No-login catalogue, parsed like the logged-in one, but currTime is not updated,
                // and efficiency_text, price and type_name are required, so a missing field throws
                // and no groups from this response are drawn.
                case "https://api.carrier.example/api/data/list-nologin":

                    swipeRefresh.setRefreshing(false);
                    currDataRegisted = null;
                    try {
                        JSONArray jsonArrayErr = jsonObject.optJSONArray("errors");
                        if (jsonArrayErr == null) {
                            JSONArray jsonArrayData = jsonObject.optJSONArray("data");
                            for (int i = 0; i < jsonArrayData.length(); i++) {
                                List<DataPackage> mListData = new ArrayList<>();
                                JSONArray jsonArray = jsonArrayData.getJSONArray(i);

                                for (int j = 0; j < jsonArray.length(); j++) {
                                    JSONObject object = jsonArray.getJSONObject(j);
                                    DataPackage dataPackage = new DataPackage();
                                    dataPackage.setId(object.getInt("id"));
                                    if (appPref.getNativeLanguage().equals("vi")) {
                                        dataPackage.setDataName(object.getString("title"));
                                    } else {
                                        dataPackage.setDataName(object.getString("titleEn"));
                                    }
                                    dataPackage.setDataCode(object.getString("code"));
                                    dataPackage.setRegister(object.optBoolean("isRegisted"));

                                    dataPackage.setDataType(object.getInt("type"));
                                    dataPackage.setDataTotal(object.getInt("total"));
                                    dataPackage.setNeedConfirm(object.optInt("needConfirm"));
                                    if (appPref.getNativeLanguage().equals("vi")) {
                                        dataPackage.setDataDesc(object.optString("newDescription"));
                                    } else {
                                        dataPackage.setDataDesc(object.optString("newDescriptionEn"));
                                    }
                                    dataPackage.setEfficiency(object.getInt("efficiency"));
                                    dataPackage.setEfficiencyText(object.getString("efficiency_text"));
                                    dataPackage.setPrice(object.getInt("price"));
                                    dataPackage.setTypeName(object.getString("type_name"));
                                    dataPackage.setShowOnSearchOnly(object.optInt("showOnSearchOnly"));

                                    if (dataPackage.isRegister()) {
                                        isRegister = true;
                                        currDataRegisted = dataPackage;
                                    }
                                    mListData.add(dataPackage);
                                }
                                if (mListData.size() > 0) {
                                    if (mListData.size() > 0) {
                                        Collections.sort(mListData, (lhs, rhs) -> (rhs.isRegister() ? 1 : 0) - (lhs.isRegister() ? 1 : 0));
                                    }
                                    ExpandableGroup listData = new ExpandableGroup(mListData.get(0).getTypeName(), mListData);
                                    listDataPackage.add(listData);
                                }
                            }
                            initDataView();
                        } else {
                            if (isShowToast) {
                                Toast.makeText(_mActivity, jsonArrayErr.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception ex) {
                        Logger.e(ex.toString());
                    }

                    break;
                // Requests the catalogue next, then stores the user's own packages as a JSON
                // string, "[]" when missing or empty, and redraws them through showDataInfo.
                case "https://api.carrier.example/api/user/getpackageanddata":
                    apiMyMobifone.getDataList();
                    apiMyMobifone.setCallBack(this);
                    listDataInfo.clear();
                    JSONArray jsonArrayError = jsonObject.optJSONArray("errors");
                    if (jsonArrayError == null) {
                        // A missing outer "data" object throws here, and only the outer catch logs
                        // it, after the catalogue request has already been sent.
                        JSONArray dataPackageJs = jsonObject.optJSONObject("data").optJSONArray("data");
                        if (dataPackageJs == null) {
                            appPref.setDataInfo("[]");
                        } else {
                            if (dataPackageJs.length() > 0) {
                                isRegister = true;
                                appPref.setDataInfo(dataPackageJs.toString());

                            } else {
                                appPref.setDataInfo("[]");
                            }
                        }
                        showDataInfo();
                    } else {
                        if (isShowToast) {
                            Toast.makeText(_mActivity, jsonArrayError.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                // Change and register share a handler: on success the result is logged, an
                // optional reward popup appears and the data reloads; an errors array gives a
                // toast while visible, otherwise the top-level message is shown.
                case "https://api.carrier.example/api/data/change":
                case "https://api.carrier.example/api/data/register":
                    try {
                        if (jsonObject.optBoolean("data")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("data_code", currDataPackage.getDataCode());
                            bundle.putString("result", "success");
                            appUtils.logEvent(_mActivity, "data_subscribe_result", bundle);
                            // The reward popup appears only while visible and when the response
                            // has a "reward" key; its button opens the voucher list.
                            if (isShowToast && jsonObject.has("reward")) {
                                appPref.setIsVoucher(false);
                                Dialog dialog = new Dialog(_mActivity);
                                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.dialog_popup_voucher);
                                // The notice is rendered from HTML so its span shows in colour,
                                // with the text chosen by language.
                                Spanned sp = (appPref.getNativeLanguage().equals("vi")) ? Html.fromHtml("Bạn đã nhận được quà tặng từ MobiFone. Để xem thông tin về quà tặng, Bạn chọn mục <span style=\"color:#3498DB\">Khác >> Khuyến mại & Quà tặng</> để biết chi tiết") : Html.fromHtml("You have received a gift from MobiFone. To view gift information, Go to <span style=\"color:#3498DB\">More tab >> MobiFone Gifts</> for details");

                                ((TextView) dialog.findViewById(R.id.tvContent)).setText(sp);
                                ((Button) dialog.findViewById(R.id.btPromo)).setText(context.getString(R.string.msg_view_voucher));
                                dialog.findViewById(R.id.btPromo).setOnClickListener(view -> {
                                    dialog.dismiss();
                                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ListVoucherFragment.newInstance()));
                                });
                                dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                                dialog.show();
                            }
                            loadData();
                        }
                        JSONArray jsonArrayErr = jsonObject.optJSONArray("errors");
                        if (jsonArrayErr != null && isShowToast) {
                            Bundle bundle = new Bundle();
                            bundle.putString("data_code", currDataPackage.getDataCode());
                            bundle.putString("message", jsonArrayErr.optJSONObject(0).optString("message"));
                            bundle.putString("result", "fail");
                            appUtils.logEvent(_mActivity, "data_subscribe_result", bundle);
                            Toast.makeText(_mActivity, jsonArrayErr.optJSONObject(0).optString("message"), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(_mActivity, jsonObject.optString("message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception ex) {
                        Logger.e(ex.toString());
                    }

                    // Closes the shared dialog field, whatever it last held.
                    dialog.dismiss();
                    break;

                // Builds a package from the detail data, caches the raw JSON when a description
                // exists, and shows the description in a WebView with a button to register or
                // unsubscribe.
                case "https://api.carrier.example/api/data/detail":
                    dataPackageSv = new DataPackage();

                    // A missing "data" object makes the next getInt throw, and the outer catch
                    // leaves no dialog shown.
                    JSONObject dataDetailJs = jsonObject.optJSONObject("data");
                    dataPackageSv.setId(dataDetailJs.getInt("id"));

                    if (appPref.getNativeLanguage().equals("vi")) {
                        dataPackageSv.setDataName(dataDetailJs.getString("title"));
                    } else {
                        dataPackageSv.setDataName(dataDetailJs.getString("titleEn"));
                    }
                    dataPackageSv.setDataCode(dataDetailJs.getString("code"));
                    // When the detail was opened from a tapped list item, that item's register
                    // state and needConfirm override the server's detail values. packDetail is
                    // assigned on a list-item tap and cleared for a search result.
                    if (packDetail == null) {
                        dataPackageSv.setRegister(dataDetailJs.optBoolean("isRegisted"));
                        dataPackageSv.setNeedConfirm(dataDetailJs.optInt("needConfirm"));
                    } else {
                        dataPackageSv.setRegister(packDetail.isRegister());
                        dataPackageSv.setNeedConfirm(packDetail.getNeedConfirm());
                    }


                    dataPackageSv.setDataType(dataDetailJs.getInt("type"));
                    dataPackageSv.setDataTotal(dataDetailJs.getInt("total"));
                    if (appPref.getNativeLanguage().equals("vi")) {
                        dataPackageSv.setDataDesc(dataDetailJs.optString("newDescription"));
                    } else {
                        dataPackageSv.setDataDesc(dataDetailJs.optString("newDescriptionEn"));
                    }
                    dataPackageSv.setEfficiencyText(dataDetailJs.getString("efficiency_text"));
                    dataPackageSv.setTypeName(dataDetailJs.getString("type_name"));
                    dataPackageSv.setEfficiency(dataDetailJs.getInt("efficiency"));
                    dataPackageSv.setPrice(dataDetailJs.getInt("price"));
                    dataPackageSv.setShowOnSearchOnly(dataDetailJs.optInt("showOnSearchOnly"));
                    if (dataPackageSv.isRegister()) {
                        isRegister = true;
                        currDataRegisted = dataPackageSv;
                    }

                    // Cache the detail response so the next tap can skip the request
                    if (dataPackageSv.getDataDesc() != null && !dataPackageSv.getDataDesc().isEmpty()) {
                        appPref.setString("data_detail_" + dataPackageSv.getId(), jsonObject.toString());
                    }
                    dialog = new Dialog(_mActivity, R.style.Theme_Dialog);
                    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_webview_desc);
                    WebView wvDesc = (WebView) dialog.findViewById(R.id.wvDesc);
                    // JavaScript is enabled and the description is loaded as UTF-8 HTML with no
                    // base URL.
                    wvDesc.getSettings().setJavaScriptEnabled(true);
                    wvDesc.loadDataWithBaseURL(null, dataPackageSv.getDataDesc(), "text/html; charset=utf-8", "utf-8", null);
                    dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                    ((TextView) dialog.findViewById(R.id.tvTitle)).setText(dataPackageSv.getDataName());
                    if (dataPackageSv.isRegister()) {
                        ((Button) dialog.findViewById(R.id.btContinue)).setText(context.getString(R.string.unsubsribe));
                    } else {
                        ((Button) dialog.findViewById(R.id.btContinue)).setText(context.getString(R.string.data_register));
                    }
                    // The lambda below needs an effectively final variable, and dataPackageSv is
                    // assigned after its declaration, so a copy is taken.
                    DataPackage finalDataPackageSv = dataPackageSv;
                    // Runs a check with typeRegisterData 1, and registerData then opens the
                    // unsubscribe or register dialog from the package's register state.
                    dialog.findViewById(R.id.btContinue).setOnClickListener(view -> {
                        dialog.dismiss();
                        currRegData = finalDataPackageSv;
                        dataCheck = finalDataPackageSv;
                        hudLoading.show();
                        listVoucher.clear();
                        apiMyMobifone.dataCheck(dataCheck.getDataCode());
                        typeRegisterData = 1;
                    });
                    dialog.show();
                    break;
                // Copies needConfirm, cancelOld and oldPackageCode onto dataCheck, the same object
                // the user picked, then opens the renew dialog for type 0 or the register flow for
                // any other type.
                case "https://api.carrier.example/api/data/check":
                    dataCheck.setNeedConfirm(jsonObject.optJSONObject("data").optInt("needConfirm"));
                    dataCheck.setCancelOld(jsonObject.optJSONObject("data").optInt("cancelOld"));
                    dataCheck.setOldPackageCode(jsonObject.optJSONObject("data").optString("oldPackageCode"));
                    if (typeRegisterData == 0) {
                        onRenewData(dataCheck);
                    } else {
                        listVoucher.clear();
                        Gson gson = new Gson();
                        // The vouchers field is a JSON string parsed by Gson; when it is absent
                        // the result is null, which the check below skips, leaving the list empty.
                        List<VoucherDiscount> vouchers = gson.fromJson(jsonObject.optJSONObject("data").optString("vouchers"), new TypeToken<List<VoucherDiscount>>() {
                        }.getType());
                        if (vouchers != null) {
                            listVoucher.addAll(vouchers);
                        }
                        registerData(dataCheck);
                    }
                    break;
                // On success a toast appears while visible and the data reloads; an errors array
                // gives its first message as a toast.
                case "https://api.carrier.example/api/data/renew":
                    try {
                        if (jsonObject.optBoolean("data")) {
                            if (isShowToast) {
                                Toast.makeText(_mActivity, context.getString(R.string.renew_data_success), Toast.LENGTH_SHORT).show();
                            }
                            loadData();
                        }
                        JSONArray jsonArrayErr = jsonObject.optJSONArray("errors");
                        if (jsonArrayErr == null) {

                        } else {

                            if (isShowToast) {
                                Toast.makeText(_mActivity, jsonArrayErr.optJSONObject(0).optString("message"), Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (Exception ex) {
                        Logger.e(ex.toString());
                    }

                    break;

                // On success the data reloads and the result is logged with the code from
                // currDataPackage; errors give a toast while visible, otherwise the top-level
                // message is shown, and the shared dialog is closed.
                case "https://api.carrier.example/api/data/cancel":
                    try {
                        if (jsonObject.optBoolean("data")) {
                            loadData();
                            Bundle bundle = new Bundle();
                            bundle.putString("data_code", currDataPackage.getDataCode());
                            bundle.putString("result", "success");
                            appUtils.logEvent(_mActivity, "data_unsubscribe_result", bundle);
                        }
                        JSONArray jsonArrayErr = jsonObject.optJSONArray("errors");
                        if (jsonArrayErr != null && isShowToast) {
                            Bundle bundle = new Bundle();
                            bundle.putString("data_code", currDataPackage.getDataCode());
                            bundle.putString("message", jsonArrayErr.optJSONObject(0).optString("message"));
                            bundle.putString("result", "fail");
                            appUtils.logEvent(_mActivity, "data_unsubscribe_result", bundle);
                            Toast.makeText(_mActivity, jsonArrayErr.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(_mActivity, jsonObject.optString("message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception ex) {
                        Logger.e(ex.toString());
                    }
                    dialog.dismiss();
                    break;
            }

        } catch (Exception ex) {
            Logger.e(ex.toString());
        }
    }

    /**
     * Code 600 with a chosen package re-runs its check with needConfirm forced to 1, so the
     * register dialog reopens with the sum; other failures clear the refresh-key flag, and only
     * when it was set is a no-internet or timeout toast shown. The HUD is dismissed in every case.
     */
    @Override
    public void onError(ANError anError, String requestURL) {
        super.onError(anError, requestURL);
        if (anError.getErrorCode() == 600 && currRegData != null) {
            currRegData.setNeedConfirm(1);
            dataCheck = currRegData;
            hudLoading.show();
            listVoucher.clear();
            apiMyMobifone.dataCheck(dataCheck.getDataCode());
            typeRegisterData = 1;

        } else if (anError.getErrorCode() == 401) {
            if (appPref.isRefreshKey()) {
                appPref.setIsRefreshKey(false);

            }
        } else if (appPref.isRefreshKey()) {
            appPref.setIsRefreshKey(false);

            if (isShowToast) {
                if (!appUtils.isNetworkConnected(_mActivity))
                    Toast.makeText(context, context.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                else Toast.makeText(context, context.getString(R.string.error_timeout), Toast.LENGTH_SHORT).show();

            }
        }
        hudLoading.dismiss();

    }

    /**
     * Rebuilds listDataInfo from the stored JSON, marks each entry registered, updates the summary
     * from the primary package and decides the renew button; the panel is shown only when at least
     * one entry was added.
     */
    private void showDataInfo() {
        try {
            listDataInfo.clear();
            tvRenew.setVisibility(View.GONE);
            dataPackageRenew = null;
            JSONArray dataPackageJs = new JSONArray(appPref.getDataInfo());
            for (int i = 0; i < dataPackageJs.length(); i++) {
                JSONObject jsonObject = dataPackageJs.getJSONObject(i);
                DataPackage dataPackage = new DataPackage();
                dataPackage.setDataName(jsonObject.getString("dataName"));
                dataPackage.setDataCode(jsonObject.getString("dataCode"));
                dataPackage.setDataTotal(jsonObject.getInt("total"));
                dataPackage.setDataRemain(jsonObject.getInt("remain"));
                dataPackage.setRegisterTime(jsonObject.getString("registerTime"));
                dataPackage.setExpireTime(jsonObject.getString("expireTime"));
                dataPackage.setUpdateTime(jsonObject.getString("updateTime"));
                dataPackage.setPrimary(jsonObject.getBoolean("isPrimary"));
                dataPackage.setNeedConfirm(jsonObject.optInt("needConfirm"));
                dataPackage.setRegister(true);
                // Only primary packages fill the summary texts and can turn on renew, and only
                // when their code is in appUtils.listRenew.
                if (dataPackage.isPrimary()) {
                    int maxData = dataPackage.getDataTotal();
                    int currData = dataPackage.getDataRemain();
                    if (appUtils.listRenew.contains(dataPackage.getDataCode())) {
                        if (maxData > 0) {
                            // Integer percentage: a remain of 1000 of a total of 10240 gives
                            // 100000 / 10240 = 9, which is at most 10, so renew shows; a total of
                            // 0 skips this division.
                            if ((currData * 100/maxData) <= 10)
                                tvRenew.setVisibility(View.VISIBLE);
                            dataPackageRenew = dataPackage;
                        }
                        // Below 1024 remaining, renew shows even when the total is 0; for remain
                        // 500 the package is chosen for renewal either way.
                        if (currData < 1024) {
                            dataPackageRenew = dataPackage;
                            tvRenew.setVisibility(View.VISIBLE);
                        }
                    }
                    tvData.setText(appUtils.formatDataInfo(context, appUtils.formatFileSize(dataPackage.getDataRemain()) + "/" + appUtils.formatFileSize(dataPackage.getDataTotal())));

                    tvInfoData.setText(dataPackage.getDataCode() + " ・" + context.getString(R.string.home_valid_unit) + ": " + appUtils.convertDate(dataPackage.getExpireTime()));

                }
                listDataInfo.add(dataPackage);

                // If the sheet is open, its spin stops and clickDataSeeMore takes its notify
                // branch to show the rebuilt list; this runs once per parsed entry.
                try {
                    if (bottomDialog != null && bottomDialog.isShow()) {
                        ivUpdateRefresh.clearAnimation();
                        clickDataSeeMore();
                    }
                } catch (Exception ex) {
                    Logger.e(ex.toString());
                }
            }

        } catch (Exception ex) {
            Logger.e(ex.toString());
        }
        // Outside the try, so a parse failure partway still shows the entries added before it.
        if (listDataInfo.size() > 0) {
            llDataUser.setVisibility(View.VISIBLE);
        } else {
            llDataUser.setVisibility(View.GONE);
        }

    }
}
