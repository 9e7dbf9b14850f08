/*
 * Builds the tablet home screen for a signed-in subscriber: a balance or charges block, a
 * data-package pager, a loyalty card, a promo banner slider, an unread-notification badge and a
 * list of suggested packages, each filled from the API client. Loading runs as a chain through
 * onResponse. loadData requests banners and the profile; the profile reply requests loyalty, data
 * packages and the unread count; the data-package reply requests suggested packages, which are
 * then marked registered against the lists the previous step filled. Each request is followed by
 * setCallBack(this), so the shared client routes its reply back here, and the endpoint string
 * picks the branch. Package registration, data renewal and profile-update flows share one dialog
 * field, the captcha string and the isShowToast flag.
 */
package vms.com.vn.mymobi.fragments.home;

import Decoder.BASE64Decoder;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.smarteist.autoimageslider.SliderLayout;
import com.smarteist.autoimageslider.SliderView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.OtpAuthActivity;
import vms.com.vn.mymobi.activities.PromoActivity;
import vms.com.vn.mymobi.activities.SmartOtpActivity;
import vms.com.vn.mymobi.adapters.ComboPackageAdapter;
import vms.com.vn.mymobi.adapters.DataDetailAdapter;
import vms.com.vn.mymobi.adapters.DataInfoPagerAdapter;
import vms.com.vn.mymobi.customview.bottomdialog.BottomDialog;
import vms.com.vn.mymobi.customview.imageview.CircleImageView;
import vms.com.vn.mymobi.entity.DataPackage;
import vms.com.vn.mymobi.entity.Notification;
import vms.com.vn.mymobi.entity.Package;
import vms.com.vn.mymobi.entity.PackageInfo;
import vms.com.vn.mymobi.entity.PackagePromotionAccount;
import vms.com.vn.mymobi.entity.Ticket;
import vms.com.vn.mymobi.event.MenuLeftEvent;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.event.SwitchTabEvent;
import vms.com.vn.mymobi.event.UpdateInfoEvent;
import vms.com.vn.mymobi.fingerprintauth.FingerPrintAuthCallback;
import vms.com.vn.mymobi.fingerprintauth.FingerPrintAuthHelper;
import vms.com.vn.mymobi.fragments.base.BaseMainFragment;
import vms.com.vn.mymobi.fragments.home.chargehistory.ChargeHistoryFragment;
import vms.com.vn.mymobi.fragments.home.chargehistory.ChargePreHistoryFragment;
import vms.com.vn.mymobi.fragments.home.datainfo.DataInfoFragment;
import vms.com.vn.mymobi.fragments.home.loyalty.LoyaltyFragment;
import vms.com.vn.mymobi.fragments.home.notification.NotificationDetailFragment;
import vms.com.vn.mymobi.fragments.home.notification.NotificationFragment;
import vms.com.vn.mymobi.fragments.home.recharge.RechargeFragment;
import vms.com.vn.mymobi.fragments.home.soccer.PredictionSoccerFragment;
import vms.com.vn.mymobi.fragments.home.soccer.TermsFragment;
import vms.com.vn.mymobi.fragments.more.customercare.FeedbackFragment;
import vms.com.vn.mymobi.fragments.more.customercare.ShareWithMobifoneFragment;
import vms.com.vn.mymobi.fragments.more.customercare.TicketFragment;
import vms.com.vn.mymobi.fragments.more.gift.GiftFragment;
import vms.com.vn.mymobi.fragments.more.nd49.UpdateProfileFragment;
import vms.com.vn.mymobi.utils.AppUtils;

/**
 * Screen: Main tab
 */

public class HomeTabletFragment extends BaseMainFragment implements SwipeRefreshLayout.OnRefreshListener, FingerPrintAuthCallback {
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.layoutDots)
    LinearLayout llDots;
    @BindView(R.id.tvUnreadCount)
    TextView tvUnreadCount;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvMsgCare)
    TextView tvMsgCare;
    @BindView(R.id.rvCare)
    RecyclerView rvCare;
    @BindView(R.id.vpDataInfo)
    ViewPager vpDataInfo;
    @BindView(R.id.tvDetailCharge)
    TextView tvDetailCharge;
    @BindView(R.id.tvMobiCall)
    TextView tvMobiCall;
    @BindView(R.id.tvOtherCall)
    TextView tvOtherCall;
    @BindView(R.id.tvMobiCallDebt)
    TextView tvMobiCallDebt;
    @BindView(R.id.llOtherCall)
    LinearLayout llOtherCall;
    @BindView(R.id.viewLine)
    View viewLine;
    @BindView(R.id.tvCharge)
    TextView tvCharge;
    @BindView(R.id.ivAvatar)
    CircleImageView ivAvatar;
    @BindView(R.id.ivLoyalty)
    AppCompatImageView ivLoyalty;
    @BindView(R.id.tvLoyaltyType)
    TextView tvLoyaltyType;
    @BindView(R.id.ivBannerLoyalty)
    ImageView ivBannerLoyalty;
    @BindView(R.id.tvPoint)
    TextView tvPoint;
    @BindView(R.id.rlSlider)
    RelativeLayout rlSlider;
    @BindView(R.id.tvMsgDebt)
    TextView tvMsgDebt;
    @BindView(R.id.tvMsgChargingHistory)
    TextView tvMsgChargingHistory;
    @BindView(R.id.tvMsgTopup)
    TextView tvMsgTopup;
    @BindView(R.id.btBuyData)
    Button btBuyData;
    @BindView(R.id.tvMsgDataBalance)
    TextView tvMsgDataBalance;
    @BindView(R.id.tvMsgSeeMoreData)
    TextView tvMsgSeeMoreData;
    @BindView(R.id.tvMsgOtherCall)
    TextView tvMsgOtherCall;
    @BindView(R.id.tvMsgMobiCall)
    TextView tvMsgMobiCall;
    @BindView(R.id.tvMsgLoyalty)
    TextView tvMsgLoyalty;
    @BindView(R.id.tvMsgCharge)
    TextView tvMsgCharge;
    @BindView(R.id.imageSlider)
    SliderLayout imageSlider;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;

    /**
     * Adapter of the data detail sheet. It is rebuilt each time the sheet is opened and is only
     * notified while the sheet stays open, so it always wraps listDataInfo.
     */
    private DataDetailAdapter dataDetailAdapter;
    private DataInfoPagerAdapter dataInfoPagerAdapter;
    private ComboPackageAdapter comboPackageAdapter;
    /**
     * Data packages shown by both the pager and the detail sheet. loadData and the data-package
     * reply add one blank DataPackage whenever the list would be empty, so the pager and dots
     * always have at least one page.
     */
    private List<DataPackage> listDataInfo = new ArrayList<>();
    private List<PackagePromotionAccount> packagePromotionAccountList = new ArrayList<>();
    /**
     * Backing list of comboPackageAdapter: notification entries with type -1, followed by
     * suggested packages that are not yet registered.
     */
    private List<Package> listIntroPack = new ArrayList<>();
    /**
     * Package codes from the data-package reply, kept only so the suggested-package step can mark
     * matching packages as registered.
     */
    private List<PackageInfo> listPackageInfo = new ArrayList<>();
    /**
     * Shared by the package confirm dialog and the fingerprint dialog; onAuthSuccess dismisses
     * whichever of the two was assigned last.
     */
    private Dialog dialog;
    private BottomDialog bottomDialog;
    /**
     * Views of the most recently built detail sheet, reached from replies to stop the refresh
     * spin; they stay null until the sheet is first opened.
     */
    private TextView tvUpdate;
    private ImageView ivUpdateRefresh;
    /**
     * True while the fragment is visible and false while hidden; error and result toasts are
     * raised only while it is true.
     */
    private boolean isShowToast = true;
    private TextView[] dots;
    /**
     * The profile data array as text, passed to ProfileInfoFragment by the detail clicks; it is
     * null until the first successful profile reply.
     */
    private String jsonProfileInfo;
    private FingerPrintAuthHelper mFingerPrintAuthHelper;
    /**
     * Holds the last solved captcha as "a + b = sum". It is sent with register and renew requests
     * and is written only when the typed sum matches.
     */
    String textConfirm = "";
    /**
     * Receives the code of a type-1 package at the moment its registration request is sent.
     */
    private String insiderPackageCode = "";
    /**
     * Request code passed to startActivityForResult for the smart OTP and OTP screens.
     */
    private final int OTP = 10000;
    /**
     * Profile id taken from a type-4 banner; onAuthSuccess reads it again after the fingerprint
     * check succeeds.
     */
    private String subId = "";

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static HomeTabletFragment newInstance() {
        Bundle bundle = new Bundle();
        HomeTabletFragment fragment = new HomeTabletFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every install subscribes to the "android" topic, plus "postpaid" when the phone type is
        // 2 and "prepaid" for any other type.
        FirebaseMessaging.getInstance().subscribeToTopic("android");
        if (appPref.getTypePhone() == 2) {
            FirebaseMessaging.getInstance().subscribeToTopic("postpaid");
        } else {
            FirebaseMessaging.getInstance().subscribeToTopic("prepaid");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife must bind before initView runs, because initView reads the bound views.
        View view = inflater.inflate(R.layout.fragment_home_tablet, container, false);
        ButterKnife.bind(this, view);

        initView();
        return view;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // On the first lazy init, shows the loading indicator and requests the service screen;
        // onResponse dismisses the indicator for any reply.
        hudLoading.show();
        apiMyMobifone.getServiceScreen("");
        apiMyMobifone.setCallBack(this);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // On every return to this screen, toasts are re-enabled, any refresh spinner is stopped
        // and the whole load chain restarts. onRefresh also routes through here.
        isShowToast = true;
        swipeRefresh.setRefreshing(false);
        appPref.setIsRefreshKey(true);
        loadData();

        // A notification id above -1 stored in preferences opens as a detail screen and is then
        // reset to -1, so it opens only once.
        if (appPref.getNotiId() > -1) {
            Notification notification = new Notification();
            notification.setNoticationId(appPref.getNotiId());
            notification.setTitle(appPref.getNotiTitle());
            notification.setType(1);

            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(NotificationDetailFragment.newInstance(notification)));
            appPref.setNotiId(-1);
        }

        // Slides advance automatically every 3 seconds.
        imageSlider.setScrollTimeInSec(3);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Replies that arrive while the fragment is hidden still update views but raise no toasts.
        isShowToast = false;
    }

    /**
     * Rebuilds the pager adapter over listDataInfo and resets the dots to page 0. An empty list
     * leaves the pager unchanged, and any exception is only logged.
     */
    private void loadDataInfoView() {
        try {
            if (listDataInfo.size() > 0) {
                // Tapping a page opens the detail sheet; the add-person callback does nothing on
                // this screen.
                dataInfoPagerAdapter = new DataInfoPagerAdapter(getChildFragmentManager(), _mActivity, listDataInfo, 1, new DataInfoFragment.DataInfoOnClick() {
                    @Override
                    public void onItemClick(DataPackage dataPackage) {
                        clickSeeMoreData();
                    }

                    @Override
                    public void onAddPersonClick(DataPackage dataPackage) {

                    }
                });
                vpDataInfo.setAdapter(dataInfoPagerAdapter);
                vpDataInfo.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        addBottomDots(position);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
                // clearOnPageChangeListeners drops every listener added before, including the one
                // just above and those from earlier calls. After this method the pager therefore
                // has exactly one listener, which redraws the dots.
                vpDataInfo.clearOnPageChangeListeners();
                vpDataInfo.setAdapter(dataInfoPagerAdapter);
                vpDataInfo.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        addBottomDots(position);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
                addBottomDots(0);
                // Notified after the dots are drawn so the pager picks up pages added to the list
                // since the adapter was built.
                dataInfoPagerAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }

    }

    /**
     * Redraws one dot per data page and colors the dot at position as active. For example, with 3
     * pages and position 1, three inactive dots are added and the second is recolored.
     */
    private void addBottomDots(int position) {
        llDots.removeAllViews();
        dots = new TextView[listDataInfo.size()];
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(_mActivity);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(40);
            dots[i].setTextColor(ContextCompat.getColor(_mActivity, R.color.dot_inactive));
            llDots.addView(dots[i]);
        }


        // With no pages the array is empty, and this check skips the recolor that would otherwise
        // index past the end.
        if (dots.length > 0)
            dots[position].setTextColor(ContextCompat.getColor(_mActivity, R.color.dot_active));
    }


    @OnClick(R.id.tvMsgSeeMoreData)
    public void clickSeeMoreData() {
        try {
            // Kiểm tra dialog có đang hiển thị không
            if(bottomDialog!=null && bottomDialog.isShow()){
                // Nếu dialog hiện tại thì cập nhật dữ liệu đã load xong
                dataDetailAdapter.notifyDataSetChanged();
            }else{
                // The analytics event is logged only when the sheet is actually opened, not when
                // it is refreshed.
                appUtils.logEvent(_mActivity, "home_seemoredata", null);

                dataDetailAdapter = new DataDetailAdapter(_mActivity, listDataInfo);
                // Tapping a row in the sheet opens the renew confirmation for that package.
                dataDetailAdapter.setOnClickItemListener(dataPackage -> onRenewData(dataPackage));
                LayoutInflater inflater = (LayoutInflater) _mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                View detailView = inflater.inflate(R.layout.dialog_detail_data, null);
                RelativeLayout rlUpdate = detailView.findViewById(R.id.rlUpdate);
                tvUpdate = detailView.findViewById(R.id.tvUpdate);
                ivUpdateRefresh = detailView.findViewById(R.id.ivUpdateRefresh);
                if (listDataInfo.size() > 0) {
                    // The update time of the first package is converted from the server format to
                    // a time-then-date display. The time row is hidden when the list is empty.
                    tvUpdate.setText(context.getString(R.string.msg_update_time) + " " + appUtils.convertDateV3(listDataInfo.get(0).getUpdateTime(), "yyyy-MM-dd HH:mm:ss.SSS", "HH:mm:ss・ dd/MM/yyyy"));
                    rlUpdate.setVisibility(View.VISIBLE);
                } else {
                    rlUpdate.setVisibility(View.GONE);
                }

                // The refresh icon spins for 1000 ms and requests a forced package update. The
                // force-update reply clears the spin and, on success, requests data packages
                // again; that reply then refreshes this open sheet.
                ivUpdateRefresh.setOnClickListener(v -> {
                    final Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_rotation);
                    anim.setDuration(1000);
                    ivUpdateRefresh.startAnimation(anim);
                    apiMyMobifone.forceUpdate("package");
                    apiMyMobifone.setCallBack(this);

                });

                // Closing only dismisses; bottomDialog keeps the reference, and isShow later tells
                // that the sheet is gone.
                detailView.findViewById(R.id.ivClose).setOnClickListener(v -> {
                    bottomDialog.dismiss();
                });

                Button btBuyData = detailView.findViewById(R.id.btBuyData);
                TextView tvTitle = detailView.findViewById(R.id.tvTitle);
                tvTitle.setText(context.getString(R.string.data_detail_banlace));
                btBuyData.setText(context.getString(R.string.home_buy_data));

                // Buying dismisses the sheet before switching tabs, so the sheet is not left on
                // top of the new tab.
                btBuyData.setOnClickListener(v -> {
                    bottomDialog.dismiss();

                    clickBuyData(v);
                });

                RecyclerView rvData = detailView.findViewById(R.id.rvData);
                rvData.setAdapter(dataDetailAdapter);
                rvData.setLayoutManager(new LinearLayoutManager(context));
                dataDetailAdapter.notifyDataSetChanged();

                // The sheet has zero padding on all sides and is kept in bottomDialog so later
                // clicks and replies can check whether it is still showing.
                bottomDialog = new BottomDialog.Builder(_mActivity)
                        .setCustomView(detailView, 0, 0, 0, 0)
                        .build();
                bottomDialog.show();
            }

        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Asks the user to confirm renewing one data package; a sum captcha guards the confirm button.
     */
    private void onRenewData(DataPackage data) {
        Dialog dialog = new Dialog(_mActivity);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm_package);
        Button btConfirm = dialog.findViewById(R.id.btConfirm);
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        tvTitle.setText(context.getString(R.string.notification));

        // The message is filled with the package code, the remaining and total sizes joined by a
        // slash, the expiry date, and the code a second time.
        String msg = String.format(context.getString(R.string.msg_renew_data), data.getDataCode(), appUtils.formatFileSize(data.getDataRemain()) + "/" + appUtils.formatFileSize(data.getDataTotal()), appUtils.convertDate(data.getExpireTime()), data.getDataCode());
        TextView tvContent = dialog.findViewById(R.id.tvContent);
        tvContent.setText(msg);

        Button btCancel = dialog.findViewById(R.id.btCancel);
        btCancel.setText(context.getString(R.string.cancel));
        dialog.findViewById(R.id.btCancel).setVisibility(View.VISIBLE);
        dialog.findViewById(R.id.btCancel).setOnClickListener(v -> {
            dialog.dismiss();
        });

        Button btConfirmRenew = dialog.findViewById(R.id.btConfirm);
        btConfirmRenew.setText(context.getString(R.string.confirm));
        // Confirm dismisses first, then sends the renewal with the captcha text. The renew reply
        // shows the result and, on success, reloads the screen.
        dialog.findViewById(R.id.btConfirm).setOnClickListener(v -> {
            dialog.dismiss();
            hudLoading.show();
            apiMyMobifone.renewData(String.valueOf(data.getDataCode()), textConfirm);
            apiMyMobifone.setCallBack(this);
        });

        dialog.findViewById(R.id.llConfirm).setVisibility(View.VISIBLE);
        // Confirm starts disabled and grey; only the text watcher below can enable it.
        btConfirm.setBackgroundResource(R.drawable.btn_disable);
        btConfirm.setEnabled(false);

        TextView tvMsgCal = dialog.findViewById(R.id.tvMsgCal);
        tvMsgCal.setText(context.getString(R.string.msg_confirm_register));

        TextView tvCal = dialog.findViewById(R.id.tvCal);

        EditText etResult = dialog.findViewById(R.id.etResult);
        Random rNumber1 = new Random();
        // Each operand is drawn from 1 to 9, so the expected sum ranges from 2 to 18.
        final int a = rNumber1.nextInt(9) + 1;
        Random rNumber2 = new Random();
        final int b = rNumber2.nextInt(9) + 1;
        tvCal.setText(String.valueOf(a) + " + " + String.valueOf(b) + " = ");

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
                    // For a = 3 and b = 5, typing 8 turns the button blue, enables it and stores
                    // "3 + 5 = 8" in textConfirm. Any other number disables it again. Text that is
                    // not a number is logged, and the button keeps its current state.
                    int result = Integer.parseInt(etResult.getText().toString().trim());
                    if ((a + b) == result) {
                        textConfirm = a + " + " + b + " = " + result;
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
        // The window animation is set just before show so it applies to this dialog's appearance.
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
        dialog.show();
    }

    private void initView() {
        // The toolbar gets a top margin equal to the status bar height so it sits below the status
        // bar.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, AppUtils.getStatusBarHeight(_mActivity), 0, 0);
        toolbar.setLayoutParams(params);
        // The fingerprint helper reports back through this fragment's FingerPrintAuthCallback
        // methods; it is started only from openEditProfile.
        mFingerPrintAuthHelper = FingerPrintAuthHelper.getHelper(_mActivity, this);
        swipeRefresh.setOnRefreshListener(this);

        tvDetailCharge.setText(context.getString(R.string.home_see_more));
        tvMsgMobiCall.setText(context.getString(R.string.home_mobifone_promotion));
        tvMsgOtherCall.setText(context.getString(R.string.home_other_promotion));
        tvMsgTopup.setText(context.getString(R.string.home_topup));
        tvMsgChargingHistory.setText(context.getString(R.string.home_charging_history));
        tvMsgDataBalance.setText(context.getString(R.string.home_data_balance));
        tvMsgSeeMoreData.setText(context.getString(R.string.home_see_more_data));
        tvMsgCare.setText(context.getString(R.string.home_your_promotion));
        tvMsgLoyalty.setText(context.getString(R.string.home_loyalty));
        btBuyData.setText(context.getString(R.string.home_buy_data));
        if (appPref.getTypePhone() == 2) {
            // For phone type 2, the charge title is shown without its period placeholder; the
            // profile reply later fills in the full string with the period.
            tvMsgCharge.setText(context.getString(R.string.home_charge_temp).replace(" (%s)", "").replace(" %s", ""));
        } else {
            tvMsgCharge.setText(context.getString(R.string.home_main_balance));
        }
        // Posted so other screens in the same activity scope refresh their user info.
        EventBusActivityScope.getDefault(_mActivity).post(new UpdateInfoEvent());

        // A stored phone number without a leading 0 gets one prepended before it goes into the
        // greeting.
        String phoneNumber = String.format(context.getString(R.string.home_msg_hello), appPref.getPhoneNumber().startsWith("0") ? appPref.getPhoneNumber() : "0" + appPref.getPhoneNumber());

        String msgHello;
        // Names of up to 24 characters go on a line above the greeting; longer names are left out,
        // and only the greeting line is shown.
        if (appPref.getUserName().length() <= 24) {
            msgHello = appPref.getUserName() + "\n" + String.format(context.getString(R.string.home_msg_hello), appPref.getPhoneNumber().startsWith("0") ? appPref.getPhoneNumber() : "0" + appPref.getPhoneNumber());
        } else {
            msgHello = phoneNumber;
        }


        tvTitle.setText(msgHello);

        // Falls back to the no-avatar drawable while the stored URL loads or when nothing can be
        // loaded.
        Glide.with(_mActivity).load(appPref.getUrlAvatar()).placeholder(R.drawable.ic_no_avatar).into(ivAvatar);

        comboPackageAdapter = new ComboPackageAdapter(_mActivity, listIntroPack);
        // Click handler for suggested items: type -1 entries open recharge, and all other types
        // open a confirm dialog whose text depends on balance, efficiency and registration state.
        comboPackageAdapter.setOnClickItemListener((list, position) -> {
            appUtils.logEvent(_mActivity, "home_subscribepackage", null);
            Package packagePromo = list.get(position);
            if (packagePromo.getType() == -1) {
                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(RechargeFragment.newInstance()));
            } else {
                dialog = new Dialog(_mActivity);
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_confirm_data);

                Button button = dialog.findViewById(R.id.btConfirm);
                TextView tvTitle = dialog.findViewById(R.id.tvTitle);
                tvTitle.setText(context.getString(R.string.notification));

                // When the price exceeds the stored total balance and the phone type is not 2, the
                // dialog becomes a top-up prompt with a close icon instead of a registration
                // offer.
                if (packagePromo.getPrice() > appPref.getTotalBalance() && appPref.getTypePhone() != 2) {
                    TextView tvContent = dialog.findViewById(R.id.tvContent);
                    tvContent.setText(context.getString(R.string.package_register_not_money));

                    Button btConfirm = dialog.findViewById(R.id.btConfirm);
                    btConfirm.setText(context.getString(R.string.home_topup).toUpperCase());

                    dialog.findViewById(R.id.ivClose).setVisibility(View.VISIBLE);
                    dialog.findViewById(R.id.ivClose).setOnClickListener(v -> {
                        dialog.dismiss();
                    });
                } else {
                    Button btConfirm = dialog.findViewById(R.id.btConfirm);
                    btConfirm.setText(context.getString(R.string.data_register));
                    SpannableString spannableString, spannableString2;
                    // Entries from the suggested-package reply always carry efficiency 0, so they
                    // take this single-price message, with the code and the price-plus-currency
                    // text colored blue.
                    if (packagePromo.getEfficiency() < 1) {
                        String content = String.format(context.getString(R.string.package_msg_confirm_4), packagePromo.getCode(), appUtils.formatNumber(packagePromo.getPrice()));
                        spannableString = new SpannableString(content);
                        spannableString2 = appUtils.getSpannableColor(spannableString, content, packagePromo.getCode(), ContextCompat.getColor(context, R.color.colorAppBlue));
                        // The currency sign is "d" for English and "đ" for any other language.
                        spannableString2 = appUtils.getSpannableColor(spannableString2, content, appUtils.formatNumber(packagePromo.getPrice()) + (appPref.getNativeLanguage().equals("en") ? " d?" : " đ?"), ContextCompat.getColor(context, R.color.colorAppBlue));
                    } else {
                        String content = String.format(context.getString(R.string.msg_register_package_combo), packagePromo.getCode(), appUtils.formatNumber(packagePromo.getPrice()), packagePromo.getEfficiencyText());
                        spannableString = new SpannableString(content);
                        spannableString2 = appUtils.getSpannableColor(spannableString, content, packagePromo.getCode(), Color.BLACK);
                        // Combo message: the code is black, and "price d/efficiency?" is blue.
                        spannableString2 = appUtils.getSpannableColor(spannableString2, content, appUtils.formatNumber(packagePromo.getPrice()) + (appPref.getNativeLanguage().equals("en") ? " d/" : " đ/") + packagePromo.getEfficiencyText() + "?", ContextCompat.getColor(context, R.color.colorAppBlue));
                    }
                    TextView tvContent = dialog.findViewById(R.id.tvContent);
                    tvContent.setText(spannableString2);
                    // Part Huy bo goi luc click dang ky neu da dang ky package

                    if (packagePromo.isRegister()) {
                        // For a registered package, the text becomes a cancel prompt with the code
                        // in red, and the button label reads unregister.
                        appUtils.logEvent(_mActivity, "package_unsubscribe", null);
                        String content = String.format(context.getString(R.string.package_msg_confirm_cancel_1), packagePromo.getCode());
                        SpannableString spannableString1 = new SpannableString(content);
                        SpannableString spannableString21 = appUtils.getSpannableColor(spannableString1, content, packagePromo.getCode(), Color.RED);
                        tvContent = dialog.findViewById(R.id.tvContent);
                        tvContent.setText(spannableString21);

                        btConfirm = dialog.findViewById(R.id.btConfirm);
                        btConfirm.setText(context.getString(R.string.data_unregister));
                    }
                }

                // The balance check is evaluated again at click time against the stored balance,
                // so a dialog built as a top-up prompt leads to recharge.
                dialog.findViewById(R.id.btConfirm).setOnClickListener(v -> {
                    dialog.dismiss();
                    if (packagePromo.getPrice() > appPref.getTotalBalance() && appPref.getTypePhone() != 2) {
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(RechargeFragment.newInstance()));
                    } else {
                        hudLoading.show();
                        // Type 1 sends a package registration with its rules, and type 2 a data
                        // registration. Both carry the captcha text and reply to onResponse.
                        switch (packagePromo.getType()) {
                            case 1:
                                // The package code is remembered just before the type-1
                                // registration request is sent.
                                insiderPackageCode = packagePromo.getCode();
                                apiMyMobifone.registerPackage(packagePromo.getId(), packagePromo.getRule(), "", textConfirm, 0, 0, "");
                                apiMyMobifone.setCallBack(this);
                                break;
                            case 2:
                                apiMyMobifone.registerData(packagePromo.getId(), "", textConfirm, "");
                                apiMyMobifone.setCallBack(this);
                                break;
                        }
                    }
                });

                // Same captcha as in onRenewData: the confirm button stays disabled until the
                // typed number equals a + b.
                dialog.findViewById(R.id.llConfirm).setVisibility(View.VISIBLE);
                button.setBackgroundResource(R.drawable.btn_disable);
                button.setEnabled(false);

                TextView tvMsgCal = dialog.findViewById(R.id.tvMsgCal);
                tvMsgCal.setText(context.getString(R.string.msg_confirm_register));

                TextView tvCal = dialog.findViewById(R.id.tvCal);

                EditText etResult = dialog.findViewById(R.id.etResult);
                Random rNumber1 = new Random();
                final int a = rNumber1.nextInt(9) + 1;
                Random rNumber2 = new Random();
                final int b = rNumber2.nextInt(9) + 1;
                tvCal.setText(String.valueOf(a) + " + " + String.valueOf(b) + " = ");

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
                            int result = Integer.parseInt(etResult.getText().toString().trim());
                            if ((a + b) == result) {
                                textConfirm = a + " + " + b + " = " + result;
                                button.setBackgroundResource(R.drawable.btn_blue);
                                button.setEnabled(true);
                            } else {
                                button.setBackgroundResource(R.drawable.btn_disable);
                                button.setEnabled(false);
                            }
                        } catch (Exception e) {
                            Logger.e(e.toString());
                        }
                    }
                });
                dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                dialog.show();


            }

        });
        // The list stays empty until the suggested-package reply fills it and notifies the
        // adapter.
        rvCare.setAdapter(comboPackageAdapter);
        rvCare.setLayoutManager(new LinearLayoutManager(_mActivity));
    }

    /**
     * Gives the pager a placeholder page before the first data arrives, then starts the load chain
     * with banners and the profile.
     */
    private void loadData() {

        // An empty list gets one blank DataPackage and the see-more link is hidden, so the pager
        // and dots have a page to draw.
        if (listDataInfo.size() < 1) {
            listDataInfo.add(new DataPackage());
            tvMsgSeeMoreData.setVisibility(View.INVISIBLE);
            loadDataInfoView();
        }

        // Both requests share one callback; the profile reply triggers the rest of the chain.
        apiMyMobifone.getBannerPromo("home");
        apiMyMobifone.getProfile();
        apiMyMobifone.setCallBack(this);

    }

    @OnClick(R.id.btBuyData)
    public void clickBuyData(View view) {
        appUtils.logEvent(_mActivity, "home_buydata", null);
        EventBusActivityScope.getDefault(_mActivity).post(new SwitchTabEvent(0, 3));
    }

    @OnClick(R.id.tvDetailCharge)
    public void clickDetailCharge(View view) {
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ProfileInfoFragment.newInstance(jsonProfileInfo)));
    }

    @OnClick(R.id.llOtherCall)
    public void clickLLCall(View view) {
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ProfileInfoFragment.newInstance(jsonProfileInfo)));
    }

    @OnClick(R.id.tvMsgMobiCall)
    public void clickDetail(View view) {
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ProfileInfoFragment.newInstance(jsonProfileInfo)));
    }

    @OnClick(R.id.llDetail)
    public void clickLLDetail(View view) {
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ProfileInfoFragment.newInstance(jsonProfileInfo)));
    }

    @OnClick(R.id.tvMsgLoyalty)
    public void clickLoyalty(View view) {
        appUtils.logEvent(_mActivity, "home_loyalty", null);
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(LoyaltyFragment.newInstance()));
    }

    @OnClick(R.id.tvMsgTopup)
    public void clickRecharge(View view) {
        appUtils.logEvent(_mActivity, "home_topup", null);
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(RechargeFragment.newInstance()));
    }

    @OnClick(R.id.tvMsgChargingHistory)
    public void clickChargeHistory(View view) {
        appUtils.logEvent(_mActivity, "home_charginghistory", null);
        if (appPref.getTypePhone() == 1) {
            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ChargePreHistoryFragment.newInstance()));
        } else {
            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ChargeHistoryFragment.newInstance()));
        }
    }

    @OnClick(R.id.ivShowNotification)
    public void clickShowNotification(View view) {
        appUtils.logEvent(_mActivity, "home_notification", null);
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(NotificationFragment.newInstance()));
    }

    @OnClick(R.id.ivAvatar)
    public void clickAvatar(View view) {
        // Opens the left menu by posting MenuLeftEvent(true).
        EventBusActivityScope.getDefault(_mActivity).post(new MenuLeftEvent(true));
    }

    @Override
    public void onResponse(JSONObject object, String apiDef) {
        super.onResponse(object, apiDef);
        hudLoading.dismiss();
        try {
            // A reply with an errors array shows a failure dialog with its first error message.
            // The recent-customer endpoint is the exception: its replies always fall through to
            // the switch.
            if (object.optJSONArray("errors") != null && !apiDef.equals("https://api.carrier.example/api/others/recent-customer")) {
                appUtils.showSuccessConfirmDialog(this, getFragmentManager(), "Thông báo", "Thất bại", R.drawable.img_cancel_failure, new SpannableString(object.optJSONArray("errors").getJSONObject(0).getString("message")));
            } else {
                switch (apiDef) {
                    case "https://api.carrier.example/api/user/getprofile":
                        // The next requests go out before this reply is parsed, so loyalty, data
                        // packages and the unread count still load if the parsing below fails.
                        apiMyMobifone.getCardLoyalty();
                        apiMyMobifone.getDataPackage();
                        apiMyMobifone.getCountUnreadNoti();
                        apiMyMobifone.setCallBack(this);
                        try {
                            JSONArray errs = object.optJSONArray("errors");
                            if (errs == null) {
                                JSONArray data = object.getJSONArray("data");
                                jsonProfileInfo = data.toString();
                                // Each profile entry overwrites the stored SIM type with its
                                // title, so the last entry wins; only type 1 entries carry the
                                // balance.
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject jsonObject = data.getJSONObject(i);
                                    appPref.setTypeSim(jsonObject.optString("title"));
                                    if (jsonObject.optInt("type") == 1) { // Balance
                                        appPref.setTotalBalance(jsonObject.optInt("balance"));
                                        // The balance counts up from 0 to its value over 600 ms.
                                        // The text is also set directly to the final value, and
                                        // each animation frame then replaces it until the same
                                        // value is reached.
                                        ValueAnimator animator = ValueAnimator.ofInt(0, appPref.getTotalBalance());
                                        animator.setDuration(600);
                                        animator.addUpdateListener(animation -> tvCharge.setText(appUtils.formatBalance(appUtils.formatNumber((Integer) animation.getAnimatedValue()) + (appPref.getNativeLanguage().equals("en") ? " d" : " đ"), (appPref.getNativeLanguage().equals("en") ? "d" : "đ"))));
                                        animator.start();
                                        tvCharge.setText(appUtils.formatBalance(appUtils.formatNumber(jsonObject.getInt("balance")) + (appPref.getNativeLanguage().equals("en") ? " d" : " đ"), (appPref.getNativeLanguage().equals("en") ? "d" : "đ")));
                                        // Phone type 2: the title gets the period, the debt rows
                                        // and the other-call row are hidden, the first row counts
                                        // up to the total debt, and the top-up label becomes
                                        // payment.
                                        if (appPref.getTypePhone() == 2) {
                                            String period = jsonObject.getString("period");
                                            tvMsgCharge.setText(String.format(context.getString(R.string.home_charge_temp), period));
                                            tvMobiCallDebt.setVisibility(View.GONE);
                                            tvMsgDebt.setVisibility(View.GONE);
                                            tvMsgDebt.setText(context.getString(R.string.home_charge_debt));
                                            llOtherCall.setVisibility(View.GONE);
                                            viewLine.setVisibility(View.GONE);

                                            tvMsgMobiCall.setText(context.getString(R.string.home_charge_debt));
                                            // Total debt is stored in preferences before its
                                            // count-up starts.
                                            appPref.setTotalDebt(jsonObject.getInt("totalDebt"));

                                            ValueAnimator animator1 = ValueAnimator.ofInt(0, jsonObject.getInt("totalDebt"));
                                            animator1.setDuration(600);
                                            animator1.addUpdateListener(animation -> tvMobiCall.setText(appUtils.formatNumber((Integer) animation.getAnimatedValue()) + (appPref.getNativeLanguage().equals("en") ? " d" : " đ")));
                                            animator1.start();
                                            tvMsgTopup.setText(context.getString(R.string.msg_payment));
                                        } else {
                                            tvMsgMobiCall.setVisibility(View.VISIBLE);
                                            tvMobiCall.setVisibility(View.VISIBLE);

                                            tvMsgDebt.setVisibility(View.GONE);
                                            tvMobiCallDebt.setVisibility(View.GONE);

                                            tvMsgMobiCall.setText(context.getString(R.string.home_mobifone_promotion));
                                            tvMsgOtherCall.setText(context.getString(R.string.home_other_promotion));
                                            ValueAnimator animator1 = ValueAnimator.ofInt(0, jsonObject.getInt("networkAccount"));
                                            animator1.setDuration(600);
                                            animator1.addUpdateListener(animation -> tvMobiCall.setText(appUtils.formatNumber((Integer) animation.getAnimatedValue()) + (appPref.getNativeLanguage().equals("en") ? " d" : " đ")));
                                            animator1.start();
                                            ValueAnimator animator2 = ValueAnimator.ofInt(0, jsonObject.getInt("othersAccount"));
                                            animator2.setDuration(600);
                                            animator2.addUpdateListener(animation -> tvOtherCall.setText(appUtils.formatNumber((Integer) animation.getAnimatedValue()) + (appPref.getNativeLanguage().equals("en") ? " d" : " đ")));
                                            animator2.start();
                                        }

                                    }
                                }
                            } else {
                                if (isShowToast) {
                                    Toast.makeText(_mActivity, errs.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception e) {
                            Logger.e(e.toString());
                        }

                        break;
                    case "https://api.carrier.example/api/user/getpackageanddata":
                        // Get intro package
                        apiMyMobifone.getIntroducePackage();
                        apiMyMobifone.setCallBack(this);
                        try {

                            // Both lists are cleared before parsing, so a failed parse leaves them
                            // empty, and the placeholder step below refills the pager.
                            listDataInfo.clear();
                            listPackageInfo.clear();
                            JSONArray errs = object.optJSONArray("errors");
                            if (errs == null) {
                                JSONArray data = object.optJSONObject("data").optJSONArray("data");
                                // A missing data array is still written as "[]" instead of being
                                // skipped, so the saved copy is cleared as well.
                                if (data == null) {
                                    appPref.setDataInfo("[]");
                                } else {
                                    appPref.setDataInfo(data.toString());
                                    for (int i = 0; i < data.length(); i++) {
                                        JSONObject jsonObject = data.getJSONObject(i);
                                        DataPackage dataPackage = new DataPackage();
                                        dataPackage.setDataName(jsonObject.getString("dataName"));
                                        dataPackage.setDataCode(jsonObject.getString("dataCode"));
                                        dataPackage.setDataTotal(jsonObject.getInt("total"));
                                        dataPackage.setDataRemain(jsonObject.getInt("remain"));
                                        dataPackage.setRegisterTime(jsonObject.getString("registerTime"));
                                        dataPackage.setExpireTime(jsonObject.getString("expireTime"));
                                        dataPackage.setUpdateTime(jsonObject.getString("updateTime"));
                                        // isPrimary is read with getBoolean and throws if absent;
                                        // the needConfirm, isService and isRoaming fields fall
                                        // back to 0 or false.
                                        dataPackage.setPrimary(jsonObject.getBoolean("isPrimary"));
                                        dataPackage.setNeedConfirm(jsonObject.optInt("needConfirm"));
                                        dataPackage.setIsService(jsonObject.optInt("isService"));
                                        dataPackage.setRoaming(jsonObject.optBoolean("isRoaming"));
                                        listDataInfo.add(dataPackage);
                                        try {
                                            // Cập nhật lại dialog
                                            if(bottomDialog!=null && bottomDialog.isShow()){
                                                // Stops the refresh spin and refreshes the open
                                                // sheet. This runs once per parsed package, each
                                                // time with the list as filled so far.
                                                ivUpdateRefresh.clearAnimation();
                                                clickSeeMoreData();
                                            }
                                        } catch (Exception er) {
                                            Logger.e(er.toString());
                                        }
                                    }
                                }

                                // Package codes are kept so the suggested-package step can mark
                                // matching packages as registered.
                                JSONArray packages = object.optJSONObject("data").optJSONArray("package");
                                if (packages != null) {
                                    for (int j = 0; j < packages.length(); j++) {
                                        JSONObject obj = packages.optJSONObject(j);
                                        PackageInfo pk = new PackageInfo();
                                        pk.setPackageCode(obj.optString("packageCode"));
                                        listPackageInfo.add(pk);
                                    }
                                }

                            } else {
                                if (isShowToast) {
                                    Toast.makeText(_mActivity, errs.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception e) {
                            Logger.e(e.toString());
                        }

                        // After parsing, an empty list again gets one blank page with see-more
                        // hidden; otherwise see-more is shown. The pager is rebuilt in both cases.
                        if (listDataInfo.size() < 1) {
                            listDataInfo.add(new DataPackage());
                            tvMsgSeeMoreData.setVisibility(View.INVISIBLE);
                        } else {
                            tvMsgSeeMoreData.setVisibility(View.VISIBLE);
                        }
                        loadDataInfoView();

                        break;
                    case "https://api.carrier.example/api/user/introducepackage":
                        try {
                            // The list is emptied and the adapter notified before parsing, so
                            // stale entries disappear even if the reply fails.
                            listIntroPack.clear();
                            comboPackageAdapter.notifyDataSetChanged();

                            JSONArray errs = object.optJSONArray("errors");
                            if (errs != null && isShowToast) {
                                Toast.makeText(_mActivity, errs.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                            } else {
                                // With no data object, the break leaves the switch and skips the
                                // visibility update below.
                                if (object.optJSONObject("data") == null) {
                                    break;
                                }
                                // Get bài viết
                                JSONArray intro = object.optJSONObject("data").optJSONArray("notification");
                                if (intro != null) {
                                    for (int j = 0; j < intro.length(); j++) {
                                        JSONObject obj = intro.getJSONObject(j);
                                        // Notification entries become list items with type -1,
                                        // which the click handler sends to recharge.
                                        Package pk = new Package();
                                        pk.setId(obj.optInt("notiId"));
                                        pk.setTitle(obj.getString("title"));
                                        pk.setDesc(obj.getString("description"));
                                        pk.setType(-1);
                                        // Type 3 entries pop up once per phone number and id,
                                        // tracked by a key made of the phone number followed by
                                        // the id in a comma-joined list. With phone P and id 7,
                                        // the key is P7. Appending a comma to the stored list lets
                                        // ",P7," match even when it is the last entry, and a match
                                        // means the popup was already shown.
                                        if (!(appPref.getListNotiPopup() + ",").contains("," + appPref.getPhoneNumber() + pk.getId() + ",") && obj.optInt("type") == 3) {
                                            // The key is recorded before the dialog is built, so a
                                            // failure while building the dialog still keeps the
                                            // popup from showing again.
                                            appPref.setListNotiPopup(appPref.getListNotiPopup() + "," + appPref.getPhoneNumber() + pk.getId());
                                            Dialog dialog = new Dialog(_mActivity);
                                            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                                            dialog.setContentView(R.layout.dialog_popup_km);

                                            // The banner is the first img element in the HTML
                                            // content. Its src has the png or jpeg data-URI prefix
                                            // stripped and is base64-decoded to a bitmap. With no
                                            // img element, the popup is shown without a banner.
                                            org.jsoup.nodes.Document doc = Jsoup.parse(obj.getString("content"));
                                            String base64String = doc.select("img[src]").attr("src").replace("data:image/png;base64,", "").replace("data:image/jpeg;base64,", "");
                                            BASE64Decoder decoder = new BASE64Decoder();
                                            byte[] imageData = decoder.decodeBuffer(base64String);
                                            Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);

                                            TextView tvTitle = dialog.findViewById(R.id.tvTitle);
                                            tvTitle.setText(pk.getTitle());

                                            TextView tvContent = dialog.findViewById(R.id.tvContent);
                                            tvContent.setText(pk.getDesc());

                                            ImageView ivBanner = dialog.findViewById(R.id.ivBanner);
                                            ivBanner.setImageBitmap(bitmap);

                                            Button btTopup = dialog.findViewById(R.id.btConfirm);
                                            btTopup.setText(context.getString(R.string.home_topup));
                                            // The popup's button dismisses it and then opens
                                            // recharge.
                                            dialog.findViewById(R.id.btConfirm).setOnClickListener(v -> {
                                                dialog.dismiss();

                                                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(RechargeFragment.newInstance()));
                                            });

                                            dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                                            dialog.show();

                                        }
                                        // Notification entries are added to the list whether or
                                        // not a popup was shown.
                                        listIntroPack.add(pk);
                                    }
                                }

                                JSONArray introPack = object.optJSONObject("data").optJSONArray("intropackage");
                                if (introPack != null) {
                                    for (int j = 0; j < introPack.length(); j++) {
                                        JSONObject obj = introPack.getJSONObject(j);
                                        Package pk = new Package();
                                        pk.setId(obj.getInt("id"));
                                        pk.setTitle(obj.getString("title"));
                                        pk.setCode(obj.getString("code"));
                                        pk.setRegister(false);
                                        // A suggested package counts as registered when its code
                                        // matches any package code or data code collected in the
                                        // previous step. Registered packages are not added to the
                                        // list.
                                        for (PackageInfo p : listPackageInfo) {
                                            if (p.getPackageCode().equals(pk.getCode())) {
                                                pk.setRegister(true);
                                            }
                                        }

                                        for (DataPackage p : listDataInfo) {
                                            if (p.getDataCode().equals(pk.getCode())) {
                                                pk.setRegister(true);
                                            }
                                        }

                                        if (!pk.isRegister()) {
                                            pk.setDesc(obj.getString("description"));
                                            pk.setMobiCall(obj.optInt("networkCall"));
                                            pk.setOtherCall(obj.optInt("othersCall"));
                                            pk.setMobiSms(obj.optInt("networkSms"));
                                            pk.setRule(obj.optString("rules"));
                                            pk.setOtherSms(obj.optInt("othersSms"));
                                            pk.setData(obj.optInt("data"));
                                            // Efficiency is fixed at 0, so the click dialog uses
                                            // the single-price message.
                                            pk.setEfficiency(0);
                                            pk.setPrice(obj.optInt("price"));
                                            pk.setType(obj.optInt("type"));
                                            pk.setEfficiencyType(obj.optInt("efficiencyType"));
                                            listIntroPack.add(pk);
                                        }
                                    }
                                }

                            }

                        } catch (Exception e) {
                            Logger.e(e.toString());
                        }

                        // The section title and list are shown only when there is at least one
                        // item.
                        if (listIntroPack.size() > 0) {
                            tvMsgCare.setVisibility(View.VISIBLE);
                            rvCare.setVisibility(View.VISIBLE);
                            comboPackageAdapter.notifyDataSetChanged();
                        } else {
                            tvMsgCare.setVisibility(View.GONE);
                            rvCare.setVisibility(View.GONE);
                        }

                        break;
                    case "https://api.carrier.example/api/user/getcardloyalty":

                        try {
                            JSONArray errs = object.optJSONArray("errors");
                            if (errs == null) {
                                JSONObject jsonObject = object.getJSONObject("data");
                                // Member type and points are stored in preferences before the
                                // views are set.
                                int type = jsonObject.getInt("type");
                                appPref.setMemberType(type);
                                int point = jsonObject.getInt("point");
                                appPref.setPoint(point);
                                tvPoint.setText(String.format(context.getString(R.string.loyalty_point_point), appUtils.formatNumber(point)));
                                // Types 0 to 5 each pick a label, a banner and an icon; any other
                                // value leaves those views unchanged.
                                switch (type) {
                                    case 0:
                                        tvLoyaltyType.setText(context.getString(R.string.loyalty_no));
                                        ivBannerLoyalty.setImageResource(R.drawable.card_no_tablet);
                                        ivLoyalty.setImageResource(R.drawable.ic_home_armorial_no);
                                        break;
                                    case 1:
                                        tvLoyaltyType.setText(context.getString(R.string.loyalty_dong));
                                        ivBannerLoyalty.setImageResource(R.drawable.card_dong_tablet);
                                        ivLoyalty.setImageResource(R.drawable.ic_home_armorial_dong);
                                        break;
                                    case 2:
                                        tvLoyaltyType.setText(context.getString(R.string.loyalty_bac));
                                        ivBannerLoyalty.setImageResource(R.drawable.card_bac_tablet);
                                        ivLoyalty.setImageResource(R.drawable.ic_home_armorial_bac);
                                        break;
                                    case 3:
                                        tvLoyaltyType.setText(context.getString(R.string.loyalty_titan));
                                        ivBannerLoyalty.setImageResource(R.drawable.card_titan_tablet);
                                        ivLoyalty.setImageResource(R.drawable.ic_home_armorial_titan);
                                        break;
                                    case 4:
                                        tvLoyaltyType.setText(context.getString(R.string.loyalty_gold));
                                        ivBannerLoyalty.setImageResource(R.drawable.card_vang_tablet);
                                        ivLoyalty.setImageResource(R.drawable.ic_home_armorial_vang);
                                        break;
                                    case 5:
                                        tvLoyaltyType.setText(context.getString(R.string.loyalty_kimcuong));
                                        ivBannerLoyalty.setImageResource(R.drawable.card_kimcuong_tablet);
                                        ivLoyalty.setImageResource(R.drawable.ic_home_armorial_kimcuong);
                                        break;
                                }
                                // A card number that is empty, "0", or "o" in either case ends
                                // handling here through break, leaving the title and stored card
                                // type unchanged.
                                String cardNo = jsonObject.optString("cardNO");
                                if (cardNo == null || cardNo.isEmpty() || cardNo.equals("0") || cardNo.toLowerCase().equals("o")) {
                                    break;
                                }
                                // Only a card with a non-blank expiry stores its type; if it also
                                // has a name, the name is saved as the user name and the title is
                                // rewritten.
                                if (jsonObject.has("cardExpire") && jsonObject.optString("cardExpire") != null && !jsonObject.optString("cardExpire").trim().isEmpty()) {
                                    appPref.setLoyaltyTypeCard(type);
                                    if (jsonObject.has("cardName")) {
                                        String cardName = jsonObject.getString("cardName");
                                        appPref.setUserName(cardName);
                                        // Names longer than 24 characters are cut to 23 characters
                                        // plus an ellipsis, so a 30-character name becomes 23
                                        // characters followed by "...".
                                        if (cardName.length() > 24) {
                                            cardName = cardName.substring(0, 23) + "...";
                                        }
                                        tvTitle.setText(cardName + "\n" + String.format(context.getString(R.string.home_msg_hello), appPref.getPhoneNumber().startsWith("0") ? appPref.getPhoneNumber() : "0" + appPref.getPhoneNumber()));
                                    }
                                    if (jsonObject.has("cardExpire")) {
                                        if (jsonObject.optString("cardExpire").contains("null")) {
                                        }
                                    }
                                }
                            } else {
                                if (isShowToast) {
                                    Toast.makeText(_mActivity, errs.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception e) {

                            Logger.e(e.toString());
                        }

                        break;
                    case "https://api.carrier.example/api/functionpromote/list_home":
                        try {
                            // The slider is hidden and emptied first, then shown again only if the
                            // reply has at least one banner.
                            rlSlider.setVisibility(View.GONE);
                            imageSlider.removeSlider();
                            JSONArray data = object.getJSONArray("data");

                            if (data.length() > 0) {
                                rlSlider.setVisibility(View.VISIBLE);
                            }

                            for (int i = 0; i < data.length(); i++) {
                                JSONObject jsonObject = data.getJSONObject(i);
                                // function and jsonObject are locals of each loop pass, so each
                                // slide's click handler uses its own banner's values.
                                int function = jsonObject.getInt("function");

                                SliderView sliderView = new SliderView(_mActivity);
                                sliderView.setImageUrl(jsonObject.getString("image"));
                                sliderView.setOnSliderClickListener(v -> {
                                    switch (function) {
                                        case 1:
                                            //Nap tien
                                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(RechargeFragment.newInstance()));
                                            break;
                                        case 2:
                                            //Ve so
                                            Ticket ticket = new Gson().fromJson(jsonObject.optString("eventInfo"), Ticket.class);
                                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(TicketFragment.newInstance(ticket)));
                                            break;
                                        case 3:
                                            // Khuyen mai
                                            Intent intent = new Intent(_mActivity, PromoActivity.class);
                                            // The promotion id is read with optInt and passed to
                                            // PromoActivity as an int extra.
                                            intent.putExtra("promotionId", jsonObject.optInt("promotion_id"));
                                            startActivity(intent);
                                            break;
                                        case 4:
                                            // Update thong tin ca nhan
                                            subId = jsonObject.optString("sub_id");
                                            openEditProfile(subId);
                                            break;
                                        case 5:
                                            // Chuyen huong link
                                            String link = jsonObject.optString("link");
                                            // Links to one specific host open an in-app screen.
                                            // Any other link goes to an external viewer, and a
                                            // missing handler is only logged.
                                            if (link.contains("chiase.mobifone.vn")) {
                                                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ShareWithMobifoneFragment.newInstance()));
                                            } else {
                                                // Chuyen huong qua trinh duyet
                                                try {
                                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                                                } catch (ActivityNotFoundException exception) {
                                                    Logger.e(exception.toString());
                                                }
                                            }
                                            break;
                                        case 7:
                                            // Gop y bao xau mang luoi
                                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(FeedbackFragment.newInstance()));
                                            break;
                                        case 8:
                                            // Dinh vi qua qua ctkm
                                            JSONObject ctkm = jsonObject.optJSONObject("ctkm");
                                            // A ctkm of type 11 leads to the gift screen, or to a
                                            // long toast of its error message when its id is
                                            // absent or equals "null". All other banners with this
                                            // function open soccer prediction, or its terms first
                                            // when they have not been accepted.
                                            if (ctkm != null && ctkm.optInt("type") == 11) {
                                                if (ctkm.optString("id") == null || ctkm.optString("id").equals("null")) {
                                                    Toast.makeText(_mActivity, ctkm.optString("errMsg"), Toast.LENGTH_LONG).show();
                                                } else {
                                                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(GiftFragment.newInstance(ctkm.optString("id"))));
                                                }
                                            } else {
                                                if (appPref.getIsTermSoccer()) {
                                                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(PredictionSoccerFragment.newInstance()));
                                                } else {
                                                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(TermsFragment.newInstance(0)));
                                                }
                                            }

                                            break;
                                        case 9:
                                            // Bài viết chi tiết
                                            try {
                                                JSONObject noti = jsonObject.optJSONObject("post");
                                                // The "vi" language reads title and content, and any
                                                // other language reads titleEn and contentEn. A
                                                // missing post throws, and the exception is logged.
                                                String title = noti.optString(appPref.getNativeLanguage().equals("vi") ? "title" : "titleEn");
                                                String content = noti.optString(appPref.getNativeLanguage().equals("vi") ? "content" : "contentEn");
                                                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(WebviewFragment.newInstance(title, content)));
                                            } catch (Exception e) {
                                                Logger.e(e.toString());
                                            }
                                            break;
                                    }
                                });

                                imageSlider.addSliderView(sliderView);
                            }

                        } catch (Exception e) {
                            Logger.e(e.toString());
                        }
                        break;
                    case "https://api.carrier.example/api/notification/unreadcount":
                        try {
                            JSONArray errs = object.optJSONArray("errors");
                            if (errs != null && isShowToast) {
                                Toast.makeText(_mActivity, errs.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
                                break;
                            }

                            // The count is read with optInt; zero or below hides the badge, and a
                            // positive count is shown as its number.
                            int countNoti = object.optInt("data");

                            if (countNoti > 0) {
                                tvUnreadCount.setVisibility(View.VISIBLE);
                                tvUnreadCount.setText(String.valueOf(countNoti));
                            } else {
                                tvUnreadCount.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            Logger.e(e.toString());
                        }
                        break;
                    case "https://api.carrier.example/api/package/register":
                        try {
                            // The registration result is shown in a dialog: failure with the first
                            // error message, or success with the reply's message.
                            if (object.optJSONArray("errors") != null && isShowToast) {
                                appUtils.showSuccessConfirmDialog(this, getFragmentManager(), context.getString(R.string.msg_lucky_register_pack), context.getString(R.string.register_pack_failure), R.drawable.img_cancel_failure, new SpannableString(object.getJSONArray("errors").getJSONObject(0).getString("message")));
                            } else {
                                SpannableString spannable = new SpannableString(object.optString("message"));
                                appUtils.showSuccessConfirmDialog(this, getFragmentManager(), context.getString(R.string.msg_lucky_register_pack), context.getString(R.string.register_pack_success), R.drawable.img_success_temp, spannable);

                            }
                        } catch (Exception e) {
                            Logger.e(e.toString());
                        }
                        break;
                    case "https://api.carrier.example/api/data/register":
                        try {
                            // Data registration results are toasts only: a short one for the first
                            // error, or a long one with the reply's message.
                            JSONArray errs = object.optJSONArray("errors");
                            if (errs != null && isShowToast) {
                                Toast.makeText(_mActivity, errs.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();

                            } else {
                                Toast.makeText(_mActivity, object.optString("message"), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            Logger.e(e.toString());
                        }
                        break;
                    case "https://api.carrier.example/api/user/force-update":
                        try {
                            // The null check covers a force-update reply arriving when the sheet
                            // was never opened.
                            if (ivUpdateRefresh != null)
                                ivUpdateRefresh.clearAnimation();
                            // A true result requests data packages again; that reply rebuilds the
                            // pager and, if the sheet is open, refreshes it.
                            if (object.optBoolean("data")) {
                                apiMyMobifone.getDataPackage();
                            }
                        } catch (Exception e) {
                            Logger.e(e.toString());
                        }
                        break;
                    case "https://api.carrier.example/api/data/renew":
                        try {
                            // A true result toasts success and reruns loadData, which restarts the
                            // whole load chain. Errors are toasted separately, so one reply can
                            // produce both toasts.
                            if (object.optBoolean("data")) {
                                if (isShowToast) {
                                    Toast.makeText(_mActivity, context.getString(R.string.renew_data_success), Toast.LENGTH_SHORT).show();
                                }

                                loadData();
                            }
                            JSONArray errs = object.optJSONArray("errors");
                            if (errs != null && isShowToast) {
                                Toast.makeText(_mActivity, errs.optJSONObject(0).optString("message"), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            Logger.e(e.toString());
                        }
                        break;
                }
            }

        } catch (Exception e) {
            // Anything not caught inside a branch, such as a null reply, is only printed.
            e.printStackTrace();
        }
    }

    /**
     * Chooses how to verify the user before the profile-update screen opens for id. The options
     * are no check within a recent window, smart OTP, a new or reused OTP, or the fingerprint
     * dialog.
     */
    private void openEditProfile(String id) {
        // Neu so giay > 0
        long seconds = 240000L - (System.currentTimeMillis() - appPref.getCurrenttimeUpdateInfo());
        if (seconds > 0) {
            // Open man hinh update ho so
            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(UpdateProfileFragment.newInstance(id)));
            return;
        }
        // A finger-auth value of 0 takes the OTP paths; any other value starts the fingerprint
        // dialog.
        if (appPref.getFingerAuth() == 0) {
            // The smart OTP token is looked up under the primary number chosen from the stored
            // phone list.
            String phone = appUtils.numberPrimary(appPref.getListPhone(), appPref.getPhoneNumber());
            // If a token is stored and OTPFactor2 is not among the functions excluded from smart
            // OTP, the user goes to SmartOtpActivity with type 11.
            if (!appPref.getString("token_smart_otp_" + phone).isEmpty() && !appPref.getString("func_not_use_smart_otp").contains("OTPFactor2")) {
                // go screen auth
                Intent intent = new Intent(_mActivity, SmartOtpActivity.class);
                intent.putExtra("type", 11);
                startActivityForResult(intent, OTP);
                return;
            }
            // An OTP of type 11 requested within the last 60000 ms is reused through
            // OtpAuthActivity. For example, one stored 20000 ms ago leaves 40000, so the auth
            // screen opens. A different type or an expired window requests a new OTP for update
            // info.
            seconds = 60000L - (System.currentTimeMillis() - appPref.getCurrentTime());
            if (appPref.getTypeOtp() != 11 || seconds <= 0) {
                hudLoading.show();
                apiMyMobifone.getOtpFactory("updateinfo");
                apiMyMobifone.setCallBack(this);
                // go screen otp
            } else {
                // go sccreen auth
                Intent intent = new Intent(_mActivity, OtpAuthActivity.class);
                intent.putExtra("type", 11);
                startActivityForResult(intent, OTP);
            }

        } else {
            // Listening starts first, then the dialog is shown; dismissing the dialog stops
            // listening.
            mFingerPrintAuthHelper.startAuth();
            showDialogAuth();
        }
    }

    private void showDialogAuth() {
        // Assigned to the shared dialog field so onAuthSuccess can dismiss it.
        dialog = new Dialog(_mActivity);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_fingerprint_auth);

        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        tvTitle.setText(context.getString(R.string.fingerprint_popup));

        TextView tvTryAgain = dialog.findViewById(R.id.tvTryAgain);
        tvTryAgain.setText(context.getString(R.string.fingerprint_tryagain));

        // Dismissing the dialog for any reason, including from onAuthSuccess, stops the
        // fingerprint helper; a failure while stopping is logged.
        dialog.setOnDismissListener(dialog -> {
            try {
                mFingerPrintAuthHelper.stopAuth();
            } catch (Exception e) {
                Logger.e(e.toString());
            }
        });

        dialog.show();
    }

    @Override

    public void onRefresh() {
        // onSupportVisible sets refreshing back to false right away while it reloads.
        swipeRefresh.setRefreshing(true);
        onSupportVisible();

    }

    /**
     * The no-hardware, not-registered and below-Marshmallow callbacks do nothing on this screen.
     */
    @Override
    public void onNoFingerPrintHardwareFound() {

    }

    @Override
    public void onNoFingerPrintRegistered() {

    }

    @Override
    public void onBelowMarshmallow() {

    }

    @Override
    public void onAuthSuccess(FingerprintManager.CryptoObject cryptoObject) {
        // Dismissing the shared dialog also stops the helper through its dismiss listener; the
        // profile-update screen then opens with the banner's subId.
        dialog.dismiss();
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(UpdateProfileFragment.newInstance(subId)));
    }

    @Override
    public void onAuthFailed(int errorCode, String errorMessage) {

    }
}
