/*
 * Hosts the main screen: five tab roots behind a bottom bar, and a left drawer that changes with
 * the sign-in state. onViewCreated builds the roots (or takes the restored ones), and initView
 * wires the bar, the drawer rows, the number list and the language switch. Both read the same
 * AppPref, where a non-empty phone number means signed in. Events from either bus switch tabs,
 * open screens over the main screen or refresh the drawer. Deleting a managed number takes three
 * steps: sendOtp, then OtpAuthActivity for the code, then deletePhone, with deletedPhone carrying
 * the number between them.
 */
package vms.com.vn.mymobi.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.GravityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.androidnetworking.error.ANError;
import com.bumptech.glide.Glide;
import com.google.android.material.navigation.NavigationView;
import com.nightonke.jellytogglebutton.JellyToggleButton;
import com.nightonke.jellytogglebutton.State;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.EnterPhoneActivity;
import vms.com.vn.mymobi.activities.LoginActivity;
import vms.com.vn.mymobi.activities.MainActivity;
import vms.com.vn.mymobi.activities.OtpAuthActivity;
import vms.com.vn.mymobi.activities.WebviewActivity;
import vms.com.vn.mymobi.adapters.AddPhoneAdapter;
import vms.com.vn.mymobi.customview.bottombar.BottomBar;
import vms.com.vn.mymobi.customview.bottombar.BottomBarTab;
import vms.com.vn.mymobi.customview.imageview.CircleImageView;
import vms.com.vn.mymobi.entity.GameSSOEvent;
import vms.com.vn.mymobi.entity.Phone;
import vms.com.vn.mymobi.entity.SearchDetail;
import vms.com.vn.mymobi.event.HomeBackEvent;
import vms.com.vn.mymobi.event.MenuLeftEvent;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.event.SwitchTabEvent;
import vms.com.vn.mymobi.event.SwitchTabPopEvent;
import vms.com.vn.mymobi.event.UpdateInfoEvent;
import vms.com.vn.mymobi.fragments.custom.MicrositeFragment;
import vms.com.vn.mymobi.fragments.custom.WebviewFragment;
import vms.com.vn.mymobi.fragments.home.HomeFragment;
import vms.com.vn.mymobi.fragments.home.HomeNotLoginFragment;
import vms.com.vn.mymobi.fragments.home.HomeTabletV4Fragment;
import vms.com.vn.mymobi.fragments.home.PhoneInformationFragment;
import vms.com.vn.mymobi.fragments.home.QRCodeFragment;
import vms.com.vn.mymobi.fragments.home.chat.ChatRoomFragment;
import vms.com.vn.mymobi.fragments.more.FaqFragment;
import vms.com.vn.mymobi.fragments.more.MoreFragment;
import vms.com.vn.mymobi.fragments.more.MoreNotLoginFragment;
import vms.com.vn.mymobi.fragments.more.ProfileFragment;
import vms.com.vn.mymobi.fragments.more.customercare.CustomerCareFragment;
import vms.com.vn.mymobi.fragments.more.gift.GiftFragment;
import vms.com.vn.mymobi.fragments.more.invite.InviteFriendFragment;
import vms.com.vn.mymobi.fragments.more.mobifonestore.StoreMobiFragment;
import vms.com.vn.mymobi.fragments.more.settings.SettingsFragment;
import vms.com.vn.mymobi.fragments.more.settings.smartotp.SmartOTPFragment;
import vms.com.vn.mymobi.fragments.pack.PackageFragment;
import vms.com.vn.mymobi.fragments.pack.PackageTablet2Fragment;
import vms.com.vn.mymobi.fragments.service.ServiceFragment;
import vms.com.vn.mymobi.network.ApiMyMobifone;
import vms.com.vn.mymobi.utils.AppPref;
import vms.com.vn.mymobi.utils.AppUtils;

/**
 * The main screen: the bottom bar with the five tab roots (home, packages, centre, services, more)
 * and the left drawer. Screens that the app posts as StartFragmentEvent are started over it, and
 * the tab and drawer events are handled here.
 */
public class MainFragment extends SupportFragment implements ApiMyMobifone.CallBack {

    /**
     * Tab indexes. The bar's item order in initView and the slots of mFragments use the same
     * numbers, so onTabSelected can index mFragments by position.
     */
    public static final int HOME = 0;
    public static final int PACKAGE = 1;
    public static final int CENTER = 2;
    public static final int SERVICE = 3;
    public static final int MORE = 4;
    /**
     * Dialled by clickHotline once the call permission is granted.
     */
    private static final String HOTLINE = "18000000";
    /**
     * Opened by clickPolicy; the terms page passes its link inline in clickTerm.
     */
    private static final String LINK_POLICY = "https://www.operator.example/bao-mat-thong-tin";
    /**
     * Request code for OtpAuthActivity during a number deletion; onActivityResult matches on it.
     */
    private static final int REQUEST_DELETE_PHONE = 22;

    /** A search result that the packages or data tab opens when it is next shown. */
    public static SearchDetail searchDetail;

    BottomBar mBottomBar;
    DrawerLayout dlMenuLeft;
    NavigationView nvMenuLeft;
    CircleImageView civAvatar;
    TextView tvUser;
    TextView tvPhone;
    RecyclerView rvPhone;
    TextView tvAddPhone;
    TextView tvLogout;
    RelativeLayout rlAddPhone;
    TextView tvVersion;
    TextView tvNotLoginVersion;
    ImageView ivInformation;
    NestedScrollView nsvLogin;
    LinearLayout llNotLogin;
    RelativeLayout rlSettings;
    TextView tvMsgLoginCustomer;
    TextView tvMsgCustomer;
    TextView tvLoginSearch;
    TextView tvSearch;
    TextView tvLoginStore;
    TextView tvLoginQrCode;
    TextView tvLoginSetting;
    TextView tvLoginHotline;
    Button btLogin;
    TextView tvStore;
    TextView tvQrCode;
    TextView tvHotline;
    TextView tvSetting;
    ImageView ivVip;
    TextView tvTerms;
    TextView tvPolicy;
    TextView tvTermsNotLogin;
    TextView tvPolicyNotLogin;
    RelativeLayout rlSmartOtp;
    RelativeLayout rlChatRoom;
    LinearLayout layoutPhoneNumber;
    RelativeLayout rlGift;
    RelativeLayout rlQuestion;
    RelativeLayout rlRating;
    RelativeLayout rlIntroduce;
    ImageView ivAvatarSideBar;
    JellyToggleButton jtbSwitchLanguage;
    AppCompatImageView ivHeaderSidebar;
    AppCompatImageView ivHeaderSidebarNotLogin;

    /**
     * Tab roots indexed by HOME to MORE, filled in onViewCreated either fresh or from the restored
     * child fragments.
     */
    private final SupportFragment[] mFragments = new SupportFragment[5];
    /**
     * Backs the drawer's AddPhoneAdapter. updateInfo refills it in place, so the adapter keeps
     * working on the same list object.
     */
    private final List<Phone> listPhone = new ArrayList<>();
    private AppPref appPref;
    private AppUtils appUtils;
    private Context context;
    private ApiMyMobifone apiMyMobifone;
    /** The managed number whose deletion waits for its OTP. */
    private Phone deletedPhone;

    /**
     * The arguments bundle stays empty; the fragment reads everything it needs from AppPref.
     */
    public static MainFragment newInstance() {
        Bundle args = new Bundle();
        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appPref = new AppPref(_mActivity);
        appUtils = new AppUtils();
        // Texts in initView and in the dialogs are read through this context rather than through
        // _mActivity.
        context = appUtils.getContext(_mActivity);
        apiMyMobifone = new ApiMyMobifone(_mActivity);
        // The screens post on the activity's bus; the game and SIM activities, which close before
        // the main screen shows again, post on the default bus.
        EventBusActivityScope.getDefault(_mActivity).register(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Leaves both buses joined in onCreate; otherwise the buses would keep this fragment and
        // deliver events to it after it is destroyed.
        EventBusActivityScope.getDefault(_mActivity).unregister(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            // Recreated: the child manager has restored the tab roots in the order they were added.
            List<Fragment> restored = getChildFragmentManager().getFragments();
            for (int i = 0; i < mFragments.length && i < restored.size(); i++) {
                mFragments[i] = (SupportFragment) restored.get(i);
            }
            // Returns before building new roots, which would otherwise be loaded over the restored
            // ones.
            return;
        }
        // Signed-in users get the full home and more tabs; tablets get their own home and packages
        // layouts.
        boolean isLogin = isLogin();
        boolean isTablet = getResources().getBoolean(R.bool.isTablet);
        mFragments[HOME] = !isLogin ? HomeNotLoginFragment.newInstance()
                : isTablet ? HomeTabletV4Fragment.newInstance() : HomeFragment.newInstance();
        mFragments[PACKAGE] = isTablet ? PackageTablet2Fragment.newInstance() : PackageFragment.newInstance();
        // The centre tab is the partner page that getconfig's center_tab_bottom gives, else the deals.
        mFragments[CENTER] = appPref.getString("custom_tab_url").isEmpty()
                ? MicrositeFragment.newInstance() : WebviewFragment.newInstance();
        mFragments[SERVICE] = ServiceFragment.newInstance();
        mFragments[MORE] = isLogin ? MoreFragment.newInstance() : MoreNotLoginFragment.newInstance();
        // Adds all five roots to the tab container and shows the one at HOME.
        loadMultipleRootFragment(R.id.fl_tab_container, HOME, mFragments);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // A push opened the app: the screen it names opens once (with its data), then it is reset.
        if (!appPref.getString("screen").isEmpty()) {
            appUtils.deepLink(appPref.getString("screen"), _mActivity, appPref);
            appPref.setString("screen", "");
        }
    }

    /**
     * Signed in means a stored phone number; clickLogout empties it.
     */
    private boolean isLogin() {
        return !appPref.getPhoneNumber().isEmpty();
    }

    private void initView() {
        // Five tabs added in the order HOME to MORE, so a bar position is also an index into
        // mFragments.
        mBottomBar.addItem(new BottomBarTab(_mActivity, R.drawable.ic_tab_main, context.getString(R.string.main_tab_home)))
                .addItem(new BottomBarTab(_mActivity, R.drawable.ic_tab_main, context.getString(R.string.main_tab_package)))
                .addItem(new BottomBarTab(_mActivity, R.drawable.ic_tab_main, context.getString(R.string.loyalty_deals)))
                .addItem(new BottomBarTab(_mActivity, R.drawable.ic_tab_main, context.getString(R.string.service)))
                .addItem(new BottomBarTab(_mActivity, R.drawable.ic_tab_main, context.getString(R.string.main_tab_more)));
        mBottomBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prePosition) {
                // Position and prePosition index mFragments directly, so the bar must hold exactly
                // five items.
                showHideFragment(mFragments[position], mFragments[prePosition]);
            }

            @Override
            public void onTabUnselected(int position) {
            }

            @Override
            public void onTabReselected(int position) {
            }
        });

        // The drawer has two bodies, nsvLogin for signed-in users and llNotLogin for others. Each
        // has its own copy of the search, store, QR, hotline, settings, support, terms and policy
        // texts, which is why they are set in pairs below.
        boolean isLogin = isLogin();
        nsvLogin.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        llNotLogin.setVisibility(isLogin ? View.GONE : View.VISIBLE);
        String version = String.format(context.getString(R.string.home_version_app), "4.8.3 (291)");
        tvVersion.setText(version);
        tvNotLoginVersion.setText(version);
        btLogin.setText(context.getString(R.string.login));
        tvLogout.setText(context.getString(R.string.main_logout));
        tvAddPhone.setText(context.getString(R.string.main_add_phone));
        tvSearch.setText(context.getString(R.string.main_search));
        tvLoginSearch.setText(context.getString(R.string.main_search));
        tvStore.setText(context.getString(R.string.more_store));
        tvLoginStore.setText(context.getString(R.string.more_store));
        tvQrCode.setText(context.getString(R.string.main_qr_code));
        tvLoginQrCode.setText(context.getString(R.string.main_qr_code));
        tvHotline.setText(context.getString(R.string.main_hotline));
        tvLoginHotline.setText(context.getString(R.string.main_hotline));
        tvSetting.setText(context.getString(R.string.more_setting));
        tvLoginSetting.setText(context.getString(R.string.more_setting));
        tvMsgCustomer.setText(context.getString(R.string.more_support));
        tvMsgLoginCustomer.setText(context.getString(R.string.more_support));
        tvTerms.setText(context.getString(R.string.terms));
        tvTermsNotLogin.setText(context.getString(R.string.terms));
        tvPolicy.setText(context.getString(R.string.privacy_policy));
        tvPolicyNotLogin.setText(context.getString(R.string.privacy_policy));
        // The Smart OTP and chat rows appear only when the stored flag is 1; a missing flag reads
        // as 0 and keeps them hidden.
        rlSmartOtp.setVisibility(appPref.getInt("enable_smartotp", 0) == 1 ? View.VISIBLE : View.GONE);
        rlChatRoom.setVisibility(appPref.getInt("enable_chat", 0) == 1 ? View.VISIBLE : View.GONE);

        AddPhoneAdapter addPhoneAdapter = new AddPhoneAdapter(_mActivity, listPhone);
        addPhoneAdapter.setOnClickItemListener(new AddPhoneAdapter.OnClickItemListener() {
            // As the home's number sheet: a number tapped becomes the one in use (the main screen
            // starts again on it), its delete icon deletes it after a confirmation and its OTP.
            @Override
            public void onClick(Phone phone) {
                switchTab(HOME);
                // Both numbers are compared after convertPhone; when they are equal, the tap only
                // shows the home tab.
                if (!AppUtils.convertPhone(phone.getPhone()).equals(AppUtils.convertPhone(appPref.getPhoneNumber()))) {
                    // Stored with a leading 0: for example, 123456789 becomes 0123456789, while
                    // 0123456789 is stored unchanged.
                    appPref.setPhoneNumber(phone.getPhone().startsWith("0") ? phone.getPhone() : "0" + phone.getPhone());
                    appPref.setTypePhone(phone.getType());
                    _mActivity.finish();
                    startActivity(new Intent(_mActivity, MainActivity.class));
                }
            }

            @Override
            public void deletePhone(Phone phone) {
                dlMenuLeft.closeDrawer(GravityCompat.START);
                // Kept for onActivityResult and onResponse, which run after the OTP screen and the
                // delete call. Only this line assigns it, so it names the number picked most
                // recently.
                deletedPhone = phone;
                Dialog dialog = new Dialog(_mActivity);
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_confirm_data);
                ((TextView) dialog.findViewById(R.id.tvTitle)).setText(context.getString(R.string.notification));
                ((TextView) dialog.findViewById(R.id.tvContent)).setText(context.getString(R.string.home_confirm_delete_phone));
                ((Button) dialog.findViewById(R.id.btConfirm)).setText(context.getString(R.string.home_accept));
                dialog.findViewById(R.id.btConfirm).setOnClickListener(v -> {
                    dialog.dismiss();
                    // the OTP goes to the number in use, not the one deleted
                    apiMyMobifone.setCallBack(MainFragment.this);
                    // The reply arrives in onResponse, whose getotp branch opens OtpAuthActivity
                    // to collect the code.
                    apiMyMobifone.sendOtp(appPref.getPhoneNumber(), "deleteNumber", "");
                });
                dialog.show();
            }
        });
        rvPhone.setLayoutManager(new LinearLayoutManager(_mActivity));
        rvPhone.setAdapter(addPhoneAdapter);
        // Fills the header and the list once now; the drawer listener below refreshes them each
        // time the drawer opens.
        updateInfo();
        // the numbers may have changed since (one added, another chosen on the home tab)
        dlMenuLeft.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                updateInfo();
            }
        });

        // Checked means English: the right state stands for en and the left for vi, so any stored
        // language other than vi shows the switch checked.
        jtbSwitchLanguage.setChecked(!appPref.getNativeLanguage().equals("vi"));
        jtbSwitchLanguage.setOnStateChangeListener((process, state, button) -> {
            // Only LEFT and RIGHT map to a language; any other state gives null and changes
            // nothing.
            String language = state == State.LEFT ? "vi" : state == State.RIGHT ? "en" : null;
            // Acts only on a real change, so choosing the language already stored leaves the
            // screen alone.
            if (language != null && !appPref.getNativeLanguage().equals(language)) {
                appPref.setNativeLanguage(language);
                // Changes the locale, then restarts MainActivity so its texts load again in the
                // new language.
                appUtils.changeLocale(appPref, _mActivity);
                _mActivity.finish();
                startActivity(new Intent(_mActivity, MainActivity.class));
            }
        });
    }

    /** The drawer header: the signed-in user, the number and the managed numbers. */
    private void updateInfo() {
        // Signed-out users have no header to fill, so listPhone and the list stay as they were.
        if (!isLogin()) {
            return;
        }
        tvUser.setText(appPref.getUserName());
        tvPhone.setText("0" + AppUtils.convertPhone(appPref.getPhoneNumber()));
        Glide.with(_mActivity).load(appPref.getUrlAvatar()).placeholder(R.drawable.ic_no_avatar).into(civAvatar);
        // If the stored text is not a JSON array, or an entry is not an object, the catch logs it
        // and the list keeps the entries read before the failure.
        listPhone.clear();
        try {
            JSONArray arrayPhone = new JSONArray(appPref.getListPhone());
            for (int i = 0; i < arrayPhone.length(); i++) {
                JSONObject phoneObj = arrayPhone.optJSONObject(i);
                Phone phone = new Phone();
                // Each field is read with an opt method, so a missing key gives 0 or an empty
                // string instead of throwing.
                phone.setPrimary(phoneObj.optInt("isPrimary"));
                phone.setPhone(phoneObj.optString("phone"));
                phone.setType(phoneObj.optInt("type"));
                phone.setName(phoneObj.optString("name"));
                listPhone.add(phone);
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
        // Runs after a parse failure too, so the list always shows whatever was read.
        rvPhone.getAdapter().notifyDataSetChanged();
    }

    private void switchTab(int position) {
        dlMenuLeft.closeDrawer(GravityCompat.START);
        // A position outside HOME to MORE only closes the drawer.
        if (position >= HOME && position <= MORE) {
            mBottomBar.setCurrentItem(position);
        }
    }

    /** Starts a screen over the main screen (tabs and bottom bar), after closing the drawer. */
    private void startScreen(ISupportFragment fragment) {
        dlMenuLeft.closeDrawer(GravityCompat.START);
        start(fragment);
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back first closes an open drawer and counts as handled; otherwise the Fragmentation
        // default runs.
        if (dlMenuLeft.isDrawerOpen(GravityCompat.START)) {
            dlMenuLeft.closeDrawer(GravityCompat.START);
            return true;
        }
        return super.onBackPressedSupport();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartFragment(StartFragmentEvent event) {
        startScreen(event.targetFragment);
    }

    /** The second value is the tab to show (the first names the tab that asks). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchTab(SwitchTabEvent event) {
        switchTab(event.getSubTab());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchTabPop(SwitchTabPopEvent event) {
        // Pops at most getPopCount screens and stops early once this fragment is on top, so a
        // count larger than the stack never pops the main screen itself.
        for (int i = 0; i < event.getPopCount() && getTopFragment() != this; i++) {
            pop();
        }
        switchTab(event.getSubTab());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMenuLeft(MenuLeftEvent event) {
        if (event.isOpen()) {
            dlMenuLeft.openDrawer(GravityCompat.START);
        } else {
            dlMenuLeft.closeDrawer(GravityCompat.START);
        }
    }

    /** Back from a flow that ended (SIM registration): the home tab over nothing else. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeBack(HomeBackEvent event) {
        if (event.isBack()) {
            // With false, MainFragment itself stays and only the screens above it are removed.
            popTo(MainFragment.class, false);
            switchTab(HOME);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateInfo(UpdateInfoEvent event) {
        updateInfo();
    }

    /** A game mission that opens a partner's page through its SSO link. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameSSO(GameSSOEvent event) {
        // Uses the home package's WebviewFragment, not the custom one imported for the centre tab;
        // the page key is partnerId_ followed by the event's code.
        startScreen(vms.com.vn.mymobi.fragments.home.WebviewFragment.newInstance(event.getTitle(), "partnerId_" + event.getCode()));
    }

    void clickAvatar() {
        startScreen(ProfileFragment.newInstance());
    }

    void clickProfile() {
        startScreen(ProfileFragment.newInstance());
    }

    void clickInformation() {
        startScreen(PhoneInformationFragment.newInstance());
    }

    void clickAddPhone(View view) {
        dlMenuLeft.closeDrawer(GravityCompat.START);
        startActivity(new Intent(_mActivity, EnterPhoneActivity.class).putExtra("type", 1));
    }

    void clickLogin() {
        dlMenuLeft.closeDrawer(GravityCompat.START);
        startActivity(new Intent(_mActivity, LoginActivity.class));
    }

    void clickSettings() {
        startScreen(SettingsFragment.newInstance());
    }

    void clickSearch() {
        startScreen(SearchFragment.newInstance());
    }

    void clickSearch2() {
        startScreen(SearchFragment.newInstance());
    }

    void clickSmartOtp() {
        startScreen(SmartOTPFragment.newInstance());
    }

    void clickChatRoom() {
        startScreen(ChatRoomFragment.newInstance());
    }

    void clickGift() {
        startScreen(GiftFragment.newInstance());
    }

    void clickQuestion() {
        startScreen(FaqFragment.newInstance());
    }

    void clickIntroduce() {
        startScreen(InviteFriendFragment.newInstance());
    }

    void clickSupport() {
        startScreen(CustomerCareFragment.newInstance());
    }

    void clickStore() {
        startScreen(StoreMobiFragment.newInstance());
    }

    void clickQrCode() {
        // The QR scanner opens only after camera permission is granted. No denial handler is set,
        // so a refusal leaves the drawer as it is.
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.CAMERA)
                .onGranted(data -> startScreen(QRCodeFragment.newInstance()))
                .start();
    }

    void clickHotline() {
        // ACTION_CALL dials straight away, which needs CALL_PHONE; the call starts only after that
        // permission is granted.
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.CALL_PHONE)
                .onGranted(data -> startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + HOTLINE))))
                .start();
    }

    void clickRating() {
        final String appPackageName = _mActivity.getPackageName();
        // Tries the store app's market link first; if no app handles it, ActivityNotFoundException
        // falls back to the store's web page for the same package.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    void clickTerm() {
        openWebview(context.getString(R.string.terms), "https://www.operator.example/dieu-khoan-su-dung");
    }

    void clickPolicy() {
        openWebview(context.getString(R.string.privacy_policy), LINK_POLICY);
    }

    /**
     * Terms and policy open in WebviewActivity with title and link extras, rather than as a
     * fragment over the tabs.
     */
    private void openWebview(String title, String link) {
        dlMenuLeft.closeDrawer(GravityCompat.START);
        Intent intent = new Intent(_mActivity, WebviewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("link", link);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The second step of a deletion runs only when the OTP screen returns OK and a number was
        // picked; the code arrives in the otp extra.
        if (requestCode == REQUEST_DELETE_PHONE && resultCode == Activity.RESULT_OK && deletedPhone != null) {
            apiMyMobifone.setCallBack(this);
            // The server gets the convertPhone form of the picked number together with the OTP.
            apiMyMobifone.deletePhone(AppUtils.convertPhone(deletedPhone.getPhone()), data.getStringExtra("otp"));
        }
    }

    @Override
    public void onResponse(JSONObject response, String url) {
        // Any errors array takes precedence: its first message is shown and neither deletion step
        // continues.
        JSONArray errors = response.optJSONArray("errors");
        if (errors != null) {
            Toast.makeText(_mActivity, errors.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
        } else if (url.equals("https://api.carrier.example/api/auth/getotp")) {
            startActivityForResult(new Intent(_mActivity, OtpAuthActivity.class).putExtra("type", 22), REQUEST_DELETE_PHONE);
        } else if (url.equals("https://api.carrier.example/api/auth/deletephonev2")) {
            // the deleted number leaves the stored numbers and the drawer
            try {
                JSONArray phones = new JSONArray(appPref.getListPhone());
                // Walks backwards so remove(i) does not shift entries not yet checked; every
                // stored entry equal to the deleted number is removed, not just the first.
                for (int i = phones.length() - 1; i >= 0; i--) {
                    if (AppUtils.convertPhone(phones.optJSONObject(i).optString("phone")).equals(AppUtils.convertPhone(deletedPhone.getPhone()))) {
                        phones.remove(i);
                    }
                }
                appPref.setListPhone(phones.toString());
            } catch (Exception e) {
                Logger.e(e.toString());
            }
            // Rebuilds the drawer list from the rewritten storage.
            updateInfo();
        }
    }

    @Override
    public void onError(ANError anError, String url) {
        // Network failures are only logged, with the URL and the error code.
        Logger.e(url + ": " + anError.getErrorCode());
    }

    /** Signs out after a confirmation: the stored session is dropped and the main screen restarts. */
    void clickLogout(View view) {
        Dialog dialog = new Dialog(_mActivity);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm);
        ((TextView) dialog.findViewById(R.id.tvTitleHeader)).setText(context.getString(R.string.notification));
        ((TextView) dialog.findViewById(R.id.tvMessage)).setText(context.getString(R.string.main_logout_confirm));
        ((Button) dialog.findViewById(R.id.btConfirm)).setText(context.getString(R.string.main_logout));
        dialog.findViewById(R.id.btCancel).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.btConfirm).setOnClickListener(v -> {
            dialog.dismiss();
            // The empty phone number is what isLogin reads, so the restarted MainActivity builds
            // the signed-out home, more tab and drawer.
            appPref.setApiSecret("API_SECRET_PLACEHOLDER");
            appPref.setPhoneNumber("");
            // Reset to an empty JSON array, which updateInfo's parse still accepts.
            appPref.setListPhone("[]");
            _mActivity.finish();
            startActivity(new Intent(_mActivity, MainActivity.class));
        });
        dialog.show();
    }
}
