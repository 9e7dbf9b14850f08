/*
 * Runs one promotion screen, and its buttons, grid items and requests depend on which substring
 * the promotion's code contains ("quaythuong", "gamesinhnhat", "game", "epoint", "vote_", or none
 * of them). initView takes the promotion from the arguments or from a JSON copy cached in
 * preferences, then builds placeholder item lists and the banner pager. Each time the fragment
 * becomes visible, onSupportVisible asks for the user's status and game points. onResponse
 * receives every reply, maps its endpoint path to a numeric type, rebuilds the item lists from the
 * status reply, and opens follow-up screens by posting StartFragmentEvent on the activity-scoped
 * event bus. Item taps go through getCase by item code, and the buttons check the allow flags from
 * the status reply before they launch games, activities or screens.
 */
package vms.com.vn.mymobi.fragments.home.ctkm.birthday2021;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.smarteist.autoimageslider.SliderLayout;
import com.smarteist.autoimageslider.SliderView;
import com.zhpan.indicator.IndicatorView;
import com.zhpan.indicator.enums.IndicatorSlideMode;
import com.zhpan.indicator.enums.IndicatorStyle;

import es.dmoral.toasty.Toasty;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.GameActivity;
import vms.com.vn.mymobi.activities.LacLiXiTet2023Activity;
import vms.com.vn.mymobi.adapters.Ctkm21Adapter;
import vms.com.vn.mymobi.adapters.PagerSliderBannerAdapter;
import vms.com.vn.mymobi.customview.viewpager.WrapContentViewPager;
import vms.com.vn.mymobi.entity.Ctkm;
import vms.com.vn.mymobi.entity.Ctkm21Item;
import vms.com.vn.mymobi.entity.GameRankUser;
import vms.com.vn.mymobi.entity.Gift;
import vms.com.vn.mymobi.entity.MiniGames;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.fragments.more.gift.GameChartFragment;
import vms.com.vn.mymobi.fragments.more.gift.GiftHistoryFragment;
import vms.com.vn.mymobi.fragments.more.gift.GiftProductFragment;
import vms.com.vn.mymobi.fragments.more.gift.ListGiftFragment;
import vms.com.vn.mymobi.fragments.more.gift.TermFragment;
import vms.com.vn.mymobi.utils.AppUtils;

/**
 * Implements TextWatcher so this one instance can watch all three fields of the registration
 * dialog, and afterTextChanged decides whether its confirm button is enabled.
 */
public class CtkmBirthday21Fragment extends BaseBackFragment implements TextWatcher {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvCmnd)
    TextView tvCmnd;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.ivBin)
    ImageView ivBin;
    @BindView(R.id.rvItem)
    RecyclerView rvItem;
    @BindView(R.id.rvItemOther)
    RecyclerView rvItemOther;
    @BindView(R.id.btAdd)
    Button btAdd;
    @BindView(R.id.btPlay)
    Button btPlay;
    @BindView(R.id.imageSlider)
    SliderLayout mSlider;
    @BindView(R.id.rlSlider)
    RelativeLayout rlSlider;
    @BindView(R.id.rlSliderBannerCTKM)
    WrapContentViewPager rlSliderBannerCTKM;
    @BindView(R.id.indicatorViewBannerCTKM)
    IndicatorView indicatorViewBannerCTKM;
    @BindView(R.id.tvOther)
    TextView tvOther;
    @BindView(R.id.btChange)
    Button btChange;
    /**
     * These are the registration dialog's views, and popupFormRegister assigns them.
     * afterTextChanged reads etName, etCmnd, etAddress and btAccept, so it relies on that dialog
     * having been built.
     */
    private EditText etName;
    private EditText etCmnd;
    private EditText etAddress;
    private Button btAccept;
    /**
     * ctkmCurrent is set together with ctkm. In the code shown it is read only to build the banner
     * list, while ctkm drives every request and branch.
     */
    private Ctkm ctkmCurrent;
    private Ctkm ctkm;
    /**
     * gameIDs is sent with gameGetSession. It stays empty until a status reply carries a gameIDs
     * key.
     */
    private String gameIDs = "";
    /**
     * Both flags start at 0, and 0 makes the buttons show the matching error message instead of
     * acting. Before the first status reply that message is still the empty string. A later reply
     * without the key keeps the previous value.
     */
    private int isAllowGetPoint = 0;
    private int isAllowUsePoint = 0;
    private String messageErrorGetPoint = "";
    private String messageErrorUsePoint = "";

    private Ctkm21Adapter adapter;
    private Ctkm21Adapter adapterOther;
    /**
     * These lists are passed to the two adapters at construction, so every later update clears and
     * refills these same objects in place rather than assigning new lists.
     */
    private List<Ctkm21Item> list = new ArrayList<>();
    private List<Ctkm21Item> listOther = new ArrayList<>();
    /**
     * The status reply fills these values, and popupFormRegister uses them to prefill the dialog
     * fields. cmt, fullname and addressGift only change when the reply contains their keys.
     */
    private String phone = "";
    private String cmt = "";
    private String fullname = "";
    private String addressGift = "";
    private String characterId = "0";
    /**
     * pieces is set from the status reply with every "I" character removed, or left empty when the
     * reply holds the text "null". It goes to the piece collection screen together with arrImg.
     */
    private String pieces = "";
    private JSONArray arrImg = new JSONArray();

    /**
     * Because onSupportVisible requests the status on every visit, this flag limits the automatic
     * empty registration call in the status handler to once per fragment instance.
     */
    private boolean isShowPopup = false;
    private int point;
    /**
     * totalTurn holds the status reply's totalSpinTurn. clickPlay passes it as countSpin to the
     * "quaythuong" activity.
     */
    private int totalTurn = 0;
    private String remainGift;
    private MiniGames miniGames;
    private PagerSliderBannerAdapter adapterSlider;
    /**
     * These three totals are 0 until a point-user reply (type 8) sets them. totalPointItem and
     * showTotalPointDialog read them as they stand at that moment.
     */
    private int gameTotalPoint = 0;
    private int gameInitPoint = 0;
    private int gameUsedPoint = 0;
    /**
     * gift is created in both constructors so it is never null. The type 6 reply fills its fields,
     * and the "epoint" branch of clickPlay passes it on even if that reply has not arrived yet.
     */
    private Gift gift;
    private ActivityResultLauncher<Intent> activityResultLauncher;
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");

    /**
     * This constructor leaves ctkmCurrent null. initView fills it from the arguments or from the
     * cached copy.
     */
    public CtkmBirthday21Fragment() {
        gift = new Gift();
    }

    /**
     * The promotion is kept both in this field and, through newInstance, in the argument bundle.
     * Only the bundle is kept when the framework rebuilds the fragment with the no-argument
     * constructor.
     */
    public CtkmBirthday21Fragment(Ctkm ctkm) {
        ctkmCurrent = ctkm;
        gift = new Gift();
    }

    /**
     * The promotion is stored under "ctkm", the key that initView reads back.
     */
    public static CtkmBirthday21Fragment newInstance(Ctkm ctkm) {
        Bundle args = new Bundle();
        args.putParcelable("ctkm", ctkm);
        CtkmBirthday21Fragment fragment = new CtkmBirthday21Fragment(ctkm);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The bundle is left empty, so initView finds no "ctkm" there and falls back to the JSON
     * cached under "ctkmLocal".
     */
    public static CtkmBirthday21Fragment newInstance() {
        Bundle args = new Bundle();

        CtkmBirthday21Fragment fragment = new CtkmBirthday21Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ctkm_birthday_21, container, false);
        // The views must be bound first, because initView reads the bound views right away.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        ivBin.setVisibility(View.VISIBLE);
        ivBin.setImageResource(R.drawable.ic_information);
        // getParcelable returns null when "ctkm" is absent, which is the case after the
        // no-argument newInstance. The else branch then reuses the copy written by an earlier call
        // that did receive a promotion.
        ctkm = getArguments().getParcelable("ctkm");
        if (ctkm != null) {
            appPref.setString("ctkmLocal", new Gson().toJson(ctkm));
            ctkmCurrent = ctkm;
        } else {
            String ctkmJson = appPref.getString("ctkmLocal");
            ctkm = new Gson().fromJson(ctkmJson, new TypeToken<Ctkm>() {
            }.getType());
            ctkmCurrent = ctkm;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The top margin equals the status bar height, so the toolbar sits below the status bar.
        params.setMargins(0, AppUtils.getStatusBarHeight(_mActivity), 0, 0);
        toolbar.setLayoutParams(params);
        // Chooses the Vietnamese title when the native language is "vi", and the English title
        // otherwise.
        tvTitle.setText(appPref.getNativeLanguage().equals("vi") ? ctkm.getTitle() : ctkm.getTitleEn());
        adapter = new Ctkm21Adapter(_mActivity, list);
        // Both adapters send taps to getCase, so the item's code decides the action no matter
        // which grid holds it.
        adapter.setOnClickListener(this::getCase);
        adapterOther = new Ctkm21Adapter(_mActivity, listOther);
        adapterOther.setOnClickListener(this::getCase);
        rvItem.setLayoutManager(new GridLayoutManager(context, 2));
        rvItem.setAdapter(adapter);
        rvItemOther.setAdapter(adapterOther);
        // The order of these checks matters because they use contains. A code that contains
        // "quaythuong" wins over all others, and "gamesinhnhat_2023" has to be tested before
        // "game", since such a code also contains "game" and would otherwise get the game labels
        // and a visible btAdd.
        if (this.ctkm.getCode().contains("quaythuong")) {
            btAdd.setText(context.getString(R.string.birthday_21_button_addturn));
            btPlay.setText(context.getString(R.string.mo_li_xi));
            btChange.setText(context.getString(R.string.birthday_21_button_changepoint));
        } else if (this.ctkm.getCode().contains("gamesinhnhat_2023")) {
            btAdd.setVisibility(View.GONE);
            btPlay.setText("Tham gia chương trình");
        } else if (this.ctkm.getCode().contains("game")) {
            btAdd.setText("Thêm lượt");
            btPlay.setText("Chơi game");
        } else if (this.ctkm.getCode().contains("epoint")) {
            // For "epoint" the subscription check starts at once. btPlay stays hidden until the
            // type 6 reply shows it, and an error reply on that path keeps it hidden.
            hudLoading.show();
            apiMyMobifone.checkGiftSubsProgram(this.ctkm.getCode(), 0);
            btAdd.setText("Tích điểm");
            btPlay.setText(context.getString(R.string.redeem_gift));
            btPlay.setVisibility(View.GONE);
        } else if (this.ctkm.getCode().contains("vote_")) {
            btAdd.setText("Tích lượt");
            btPlay.setText("Bình chọn");
        } else {
            btAdd.setText("Tích điểm");
            btPlay.setText(context.getString(R.string.redeem_gift));
            btChange.setText(context.getString(R.string.birthday_21_button_changepoint));
        }
        // These are placeholder items with empty values. The status reply replaces them with
        // counted versions. Here every code containing "game" takes the game branch, while the
        // status handler gives "gamesinhnhat" its own layout.
        list.add(new Ctkm21Item(R.drawable.ic_ctkm_info_v4, context.getString(R.string.the_le_chuong_trinh), "", "the_le", 2));
        if (this.ctkm.getCode().contains("quaythuong")) {
            list.add(new Ctkm21Item(R.drawable.ic_ctkm_history_v4, context.getString(R.string.lich_su_tich_luot), "", "lich_su_tich_luot", 2));
            list.add(new Ctkm21Item(R.drawable.ic_ctkm_collection_v4, context.getString(R.string.bo_su_tap_manh_ghep), "", "bo_suu_tap", 2));
            list.add(new Ctkm21Item(R.drawable.ic_ctkm_history_take_v4, context.getString(R.string.lich_su_mo_li_xi), "", "lich_su_li_xi", 2));
            list.add(new Ctkm21Item(R.drawable.ic_cktm_luot_con_lai, context.getString(R.string.luot_choi_con_lai), "", "luot_choi", 1));
            listOther.add(new Ctkm21Item(R.drawable.ic_ctkm_gift_v4, context.getString(R.string.giai_thuong_con_lai), "", "giai_thuong", 2));
            listOther.add(new Ctkm21Item(R.drawable.ic_ctkm_total_point_v4, context.getString(R.string.tong_tien_da_nhan_duoc), "", "tong_tien", 1));
        } else if (this.ctkm.getCode().contains("game")) {
            list.add(new Ctkm21Item(R.drawable.ic_cktm_luot_con_lai, context.getString(R.string.luot_choi_con_lai), "", "luot_choi", 1));
            list.add(new Ctkm21Item(R.drawable.ic_ctkm_history_v4, context.getString(R.string.lich_su_tich_luot), "", "lich_su_tich_luot", 2));
            list.add(new Ctkm21Item(R.drawable.ic_cktm_luot_con_lai, context.getString(R.string.luot_choi_con_lai), "", "lich_su_tich_diem", 1));
        } else if (this.ctkm.getCode().contains("epoint")) {
            list.add(new Ctkm21Item(R.drawable.ic_ctkm_collection_v4, "Tổng điểm", "", "tong_diem", 3));
            list.add(new Ctkm21Item(R.drawable.ic_ctkm_history_v4, "Lịch sử tích điểm", "", "lich_su_tich_luot", 2));
            list.add(new Ctkm21Item(R.drawable.ic_ctkm_history_take_v4, "Lịch sử nhận quà", "", "giai_thuong", 2));

            listOther.add(new Ctkm21Item(R.drawable.ic_xep_hang_tich_diem, "Bảng xếp hạng tích điểm", "", "bxh_tich_diem", 2));
        } else if (this.ctkm.getCode().contains("vote_")) {
            list.add(new Ctkm21Item(R.drawable.ic_ctkm_history_v4, context.getString(R.string.lich_su_tich_luot), "", "lich_su_tich_luot", 2));
        } else {
            list.add(new Ctkm21Item(R.drawable.ic_tet_tong_tien, "Tổng điểm còn lại", "", "lich_su_tich_luot", 1));
            list.add(new Ctkm21Item(R.drawable.ic_tet_lich_su_tich_luot, "Lịch sử tích điểm", "", "lich_su_tich_luot", 2));
            list.add(new Ctkm21Item(R.drawable.ic_tet_giai_thuong, "Lịch sử đổi quà", "", "giai_thuong", 2));
        }

        // Both adapters must be notified after the lists are filled in place, or the grids keep
        // showing the empty lists they were created with.
        adapter.notifyDataSetChanged();
        adapterOther.notifyDataSetChanged();

        FragmentManager fm = _mActivity.getSupportFragmentManager();
        List<String> listSlider = new ArrayList<>();
        // The banner is a comma-separated list of entries, so "a,b" gives two pages. A null banner
        // leaves the list empty, and the pager has no pages.
        if (ctkmCurrent.getBanner() != null) {
            listSlider = Arrays.asList(ctkmCurrent.getBanner().split(","));
        }
        // Arrays.asList gives a fixed-size list, and it is copied into a new ArrayList typed for
        // the adapter.
        adapterSlider = new PagerSliderBannerAdapter(fm, new ArrayList<Object>(listSlider));
        rlSliderBannerCTKM.setAdapter(adapterSlider);

        // Sets the indicator's colors, size, worm slide mode and rounded-rectangle style, then
        // links it to the banner pager so it follows the page changes.
        indicatorViewBannerCTKM
                .setSliderColor(getResources().getColor(R.color.dot_inactive_new), getResources().getColor(R.color.colorPrimary))
                .setSliderWidth(getResources().getDimension(R.dimen.size_20))
                .setSliderHeight(getResources().getDimension(R.dimen.size_3))
                .setSlideMode(IndicatorSlideMode.WORM)
                .setIndicatorStyle(IndicatorStyle.ROUND_RECT)
                .setupWithViewPager(rlSliderBannerCTKM);
        // The launcher is registered during view creation, which comes before the fragment starts,
        // as the Activity Result API requires. The type 1 reply launches the game through it, and
        // the game's result is handled below.
        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            // Only a RESULT_OK with GAMI_POP equal to 1 closes screens. It pops
                            // three fragments when the back stack holds exactly 4 entries and two
                            // otherwise, so a back stack of 5 loses two.
                            int gamePop = data.getIntExtra("GAMI_POP", 0);
                            if (gamePop == 1) {
                                if (4 == _mActivity.getSupportFragmentManager().getBackStackEntryCount()) {
                                    pop();
                                    pop();
                                    pop();
                                } else {
                                    pop();
                                    pop();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Dispatches on the item code. Codes not listed here, such as the empty codes that the status
     * handler gives to the game counters, fall through, and a tap on them does nothing.
     */
    private void getCase(Ctkm21Item item) {
        switch (item.getCode()) {
            case "the_le":
                hudLoading.show();
                // The terms reply comes back as type 3 in onResponse, which opens TermFragment.
                apiMyMobifone.termCtkm(String.valueOf(ctkm.getId()));
                break;
            case "lich_su_tich_luot":
                // "gamesinhnhat" is checked before "game" for the same contains reason as in
                // initView. The two game variants open the history with kinds 5 and 0, and every
                // other code opens the point history with kind 0.
                if (ctkm.getCode().contains("gamesinhnhat"))
                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(HistoryFragment.newInstance("Lịch sử hành trình", ctkm.getId(), 5)));
                else if (ctkm.getCode().contains("game"))
                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(HistoryFragment.newInstance("Lịch sử hành trình", ctkm.getId(), 0)));
                else
                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(HistoryFragment.newInstance("Lịch sử tích điểm", ctkm.getId(), 0)));
                break;
            case "lich_su_luot_choi":
                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(HistoryFragment.newInstance("Lịch sử lượt chơi", ctkm.getId(), 3)));
                break;
            case "lich_su_tich_diem":
                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(HistoryFragment.newInstance("Lịch sử tích điểm", ctkm.getId(), 1)));
                break;
            case "lich_su_li_xi":
                // The tapped item's own label becomes the history screen's title.
                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(HistoryFragment.newInstance(item.getName(), ctkm.getId(), 1)));
                break;
            case "giai_thuong":
                // "quaythuong" asks for the reward list, which comes back as type 5 and opens
                // GiaiThuongFragment. "epoint" opens the gift history filtered by the promotion
                // code, "gamesinhnhat" opens the session gift list, and every other code opens the
                // unfiltered gift history.
                if (ctkm.getCode().contains("quaythuong"))
                    apiMyMobifone.ctkmGetListReward2023(ctkm.getId());
                else if (ctkm.getCode().contains("epoint")) {
                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(GiftHistoryFragment.newInstance(ctkm.getCode())));
                } else if (ctkm.getCode().contains("gamesinhnhat"))
                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(GiftSessionFragment.newInstance(ctkm.getId())));
                else
                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(GiftHistoryFragment.newInstance()));
                break;
            case "luot_choi":
                // For "quaythuong" this item acts like the play button, including the
                // isAllowUsePoint check in clickPlay.
                if (ctkm.getCode().contains("quaythuong")) {
                    clickPlay();
                } else
                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(HistoryFragment.newInstance(item.getName(), ctkm.getId(), 0)));
                break;
            case "tong_tien":
                if (ctkm.getCode().contains("quaythuong")) {
                    // For "quaythuong" a dialog shows the text stored under "noti_deadline_award_"
                    // followed by the promotion id. Its confirm button opens the history with kind
                    // 2.
                    Dialog dialog = new Dialog(_mActivity);
                    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_confirm_data);
                    ((TextView) dialog.findViewById(R.id.tvTitle)).setText(context.getString(R.string.notification));
                    ((TextView) dialog.findViewById(R.id.tvContent)).setText(appPref.getString("noti_deadline_award_" + ctkm.getId()));
                    ((Button) dialog.findViewById(R.id.btConfirm)).setText(context.getString(R.string.home_accept));
                    dialog.findViewById(R.id.btConfirm).setOnClickListener(view -> {
                        dialog.dismiss();
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(HistoryFragment.newInstance(context.getString(R.string.lich_su_mo_li_xi), ctkm.getId(), 2)));
                    });
                    dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;

                    dialog.show();
                    // return rather than break, so the general history fallback below never runs
                    // after the dialog has been shown.
                    return;
                }
                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(HistoryFragment.newInstance(item.getName(), ctkm.getId(), 0)));
                break;
            case "tong_tien_mypoint":
                // Shows a fixed message. The confirm button opens an external page with
                // ACTION_VIEW, and startActivity throws ActivityNotFoundException when no app can
                // handle it.
                Dialog dialog = new Dialog(_mActivity);
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_confirm_data);
                ((TextView) dialog.findViewById(R.id.tvTitle)).setText(context.getString(R.string.notification));
                ((TextView) dialog.findViewById(R.id.tvContent))
                        .setText("Phần thưởng điểm MyPoint sẽ được cộng dồn và gửi Quý khách khi kết thúc " +
                                "chương trình. Điểm MyPoint có thể đổi Voucher/Mã giảm giá hoặc mua thẻ nạp " +
                                "qua ứng dụng MyPoint. Để sử dụng điểm, vui lòng tải ứng dụng MyPoint.");
                ((Button) dialog.findViewById(R.id.btConfirm)).setText("Tải ngay");
                dialog.findViewById(R.id.btConfirm).setOnClickListener(view -> {
                    dialog.dismiss();
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse("https://mypoint.onelink.me/W5wZ/mobifone"));
                    startActivity(i);
                });
                dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;

                dialog.show();
                break;
            case "giai_thuong_nhan_qua":
                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(GiftSessionFragment.newInstance(ctkm.getId())));
                break;
            case "tong_tien_nhan_duoc":
                // The dialog cannot be cancelled and its cancel button is hidden, so the confirm
                // button is the only way to close it.
                Dialog dialogConfirm = new Dialog(_mActivity);
                dialogConfirm.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                dialogConfirm.setContentView(R.layout.dialog_confirm);

                dialogConfirm.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogConfirm.setCancelable(false);
                dialogConfirm.findViewById(R.id.btCancel).setVisibility(View.GONE);

                dialogConfirm.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                ((TextView) dialogConfirm.findViewById(R.id.tvTitleHeader)).setText("Thông báo");

                ((TextView) dialogConfirm.findViewById(R.id.tvMessage)).setText(appPref.getString("noti_deadline_award_" + 442));

                ((Button) dialogConfirm.findViewById(R.id.btConfirm)).setText("Đóng");
                dialogConfirm.findViewById(R.id.btConfirm).setOnClickListener(view -> {
                    dialogConfirm.dismiss();
                });
                dialogConfirm.show();
                break;
            case "giai_thuong_con_lai":
                // Sends the same reward-list request as the "quaythuong" giai_thuong item, and the
                // reply is handled as type 5.
                apiMyMobifone.ctkmGetListReward2023(ctkm.getId());
                break;
            case "bo_suu_tap":
                // Passes the cleaned pieces string and the image array from the last status reply,
                // as JSON text.
                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(Cmsn21PieceFragment.newInstance(item.getName(), pieces, arrImg.toString())));
                break;
            case "tong_diem":
                showTotalPointDialog();
                break;
            case "bxh_tich_diem":
                // The ranking reply comes back as type 7, which opens GameChartFragment.
                apiMyMobifone.getGameChart(String.valueOf(ctkm.getId()));
                break;
        }
    }

    /** The e-point promotion's "Tổng điểm" item, from gameTotalPoint as it stands. */
    private Ctkm21Item totalPointItem() {
        // Builds a new item from the current total each time, for example 150 becomes the value
        // "150". The type 8 handler therefore replaces the list entry instead of changing it.
        return new Ctkm21Item(R.drawable.ic_ctkm_collection_v4, "Tổng điểm", String.valueOf(gameTotalPoint), "tong_diem", 3);
    }

    /**
     * Shows gameInitPoint and gameUsedPoint as they are when the dialog is opened. Both read 0
     * until a type 8 reply has arrived. The dialog does not update while it is open.
     */
    private void showTotalPointDialog() {
        Dialog dialog = new Dialog(_mActivity);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_ctkm_total_point);

        // Removes the default window background, so only the layout's own drawing shows.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView tvInitPoint = dialog.findViewById(R.id.tvInitPoint);
        TextView tvJourneyPoint = dialog.findViewById(R.id.tvJourneyPoint);
        TextView btnClose2 = dialog.findViewById(R.id.btnClose2);
        ImageView btnClose = dialog.findViewById(R.id.btnClose);

        tvInitPoint.setText(String.valueOf(gameInitPoint));
        tvJourneyPoint.setText(String.valueOf(gameUsedPoint));

        // The text button and the icon button both only dismiss the dialog.
        btnClose2.setOnClickListener(view -> dialog.dismiss());
        btnClose.setOnClickListener(view -> dialog.dismiss());

        dialog.show();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        // Only calls the superclass. All setup happens in initView and onSupportVisible.
        super.onLazyInitView(savedInstanceState);
    }

    @OnClick(R.id.tvTerm)
    void clickTerm() {
        // Makes the same request as the "the_le" item, and the reply opens the terms screen as
        // type 3.
        hudLoading.show();
        apiMyMobifone.termCtkm(String.valueOf(ctkm.getId()));
    }

    /**
     * Builds a registration dialog that cannot be cancelled. Its close icon also pops this
     * fragment, so the only way to stay on the screen is to submit the form.
     */
    private void popupFormRegister() {
        Dialog dialog = new Dialog(_mActivity, R.style.Theme_Dialog);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_update_info_person);
        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
        TextView tvDialogTitle = dialog.findViewById(R.id.tvTitle);
        btAccept = dialog.findViewById(R.id.btAccept);
        tvDialogTitle.setText(context.getString(R.string.msg_update_info_person).toUpperCase());
        TextView tvNote = dialog.findViewById(R.id.tvDesc);
        tvNote.setText(context.getString(R.string.note_update_info));
        etName = dialog.findViewById(R.id.etName);
        etCmnd = dialog.findViewById(R.id.etCmnd);
        etAddress = dialog.findViewById(R.id.etAddress);
        etName.setHint(context.getString(R.string.birthday_21_label_name));
        etCmnd.setHint(context.getString(R.string.birthday_21_label_cmnd));
        etAddress.setHint(context.getString(R.string.birthday_21_label_address));
        // The listeners are attached before the prefill, so each setText below already runs
        // afterTextChanged. All the views it reads were assigned above.
        etName.addTextChangedListener(this);
        etCmnd.addTextChangedListener(this);
        etAddress.addTextChangedListener(this);
        etName.setText(fullname);
        etCmnd.setText(cmt);
        etAddress.setText(addressGift);
        // This runs after the prefill, so the confirm button starts disabled even when the
        // prefilled values pass the checks, and it turns on at the user's first edit.
        btAccept.setEnabled(false);
        btAccept.setBackgroundResource(R.drawable.btn_disable);
        btAccept.setText(context.getString(R.string.confirm));
        dialog.findViewById(R.id.ivClose).setOnClickListener(view -> {
            dialog.dismiss();
            this.pop();
        });
        btAccept.setOnClickListener(view -> {
            // The register reply comes back as type 2. On success it asks for the status again,
            // which rebuilds the lists with the new details.
            apiMyMobifone.ctkmBirthdayRegister(ctkm.getId(), etCmnd.getText().toString(), etName.getText().toString(), etAddress.getText().toString());
            hudLoading.show();
            dialog.dismiss();

        });
        dialog.show();
    }

    @Override
    public void onResponse(JSONObject response, String path) {
        super.onResponse(response, path);
        hudLoading.dismiss();
        try {
            JSONArray arrayErrors = response.optJSONArray("errors");
            // Errors are handled only while the fragment is visible. When it is not, a reply with
            // errors skips this block and goes through the type switch below like a successful
            // one.
            if (arrayErrors != null && isVisible()) {
                // On the subscription-check path, any error except the one message quoted here
                // hides btPlay with no toast. That one message goes on to the toast below.
                if (!"Quý khách đã đổi quà".equals(arrayErrors.optJSONObject(0).optString("message"))
                        && "https://api.carrier.example/api/gift/check-subs-program".equals(path)) {
                    btPlay.setVisibility(View.GONE);
                    return;
                }
                // A failed registration closes this screen and then shows the server's first error
                // message.
                if ("https://api.carrier.example/api/ctkm/register".equals(path)) {
                    this.pop();
                }
                Toasty.normal(_mActivity, arrayErrors.optJSONObject(0)
                        .optString("message"), Toast.LENGTH_SHORT).show();
                return;
            }
            // Each known endpoint path maps to a small number, and paths not listed keep -1, which
            // matches no case below. The numbers only connect the two switches.
            int type = -1;
            switch (path) {
                case "https://api.carrier.example/api/ctkm/register":
                    type = 2;
                    break;
                case "https://api.carrier.example/api/ctkm/check-phone-register":
                    type = 4;
                    break;
                case "https://api.carrier.example/api/ctkm/get-term-and-condition-ctkm":
                    type = 3;
                    break;
                case "https://api.carrier.example/api/ctkm/get-list-rewards-v2":
                    type = 5;
                    break;
                case "https://api.carrier.example/api/gift/check-subs-program":
                    type = 6;
                    break;
                case "https://api.carrier.example/api/ctkm/use-point":
                    type = 0;
                    break;
                case "https://api.carrier.example/api/ctkm/get-session":
                    type = 1;
                    break;
                case "https://api.carrier.example/api/ctkm/ranks":
                    type = 7;
                    break;
                case "https://api.carrier.example/api/ctkm/point-user":
                    type = 8;
                    break;
            }
            switch (type) {
                case 0:
                    // The use-point reply opens the gift list only when data is true.
                    if (response.optBoolean("data")) {
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ListGiftFragment.newInstance()));
                    }
                    break;
                case 1:
                    // The session string and the title in the current language go with the launch.
                    // The launch goes through activityResultLauncher so the GAMI_POP handler in
                    // initView receives the result.
                    Intent intent = new Intent(_mActivity, PlayGameFragment.class);
                    intent.putExtra("session", response.optString("data"));
                    intent.putExtra("title", appPref.getNativeLanguage().equals("vi") ? ctkm.getTitle() : ctkm.getTitleEn());
                    activityResultLauncher.launch(intent);
                    break;
                case 2:
                    if (response.optBoolean("data")) {
                        // A successful registration asks for the status again, and its type 4
                        // reply refreshes the details and the lists.
                        apiMyMobifone.ctkmBirthdayCheckPhone(ctkm.getId());
                    }
                    break;
                case 3:
                    JSONObject data = response.optJSONObject("data");
                    // The title and the terms text are taken in the current language from the keys
                    // title/term or titleEn/termEn.
                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(TermFragment.newInstance("", "",
                            appPref.getNativeLanguage().equals("vi") ? data.optString("title") : data.optString("titleEn"),
                            data.optString(appPref.getNativeLanguage().equals("vi") ? "term" : "termEn"), ctkm)));
                    break;
                case 4:
                    // The status reply is the main refresh. It stores the user's details and
                    // flags, rebuilds the banner slider, and rebuilds both item lists with counts
                    // from info.
                    JSONObject object = response.optJSONObject("data");
                    JSONObject info = object.optJSONObject("info");
                    phone = info.optString("phone");
                    // getString is used only when the key exists, so a reply without cmt, fullname
                    // or addressReceiveGift keeps the values from the previous reply.
                    if (info.has("cmt")) {
                        cmt = info.getString("cmt");
                    }
                    if (info.has("fullname")) {
                        fullname = info.getString("fullname");
                    }
                    if (info.has("addressReceiveGift")) {
                        addressGift = info.getString("addressReceiveGift");
                    }
                    // When status is anything but 1, an empty registration is sent once per
                    // fragment instance. Its reply comes back through type 2 and asks for the
                    // status again.
                    if (object.optInt("status") != 1 && !isShowPopup) {
                        isShowPopup = true;
                        apiMyMobifone.ctkmBirthdayRegister(ctkm.getId(), "", "", "");
                    }
                    characterId = info.optString("characterId");

                    try {
                        // If the reply lacks ctkm or banner_link, this chained lookup throws
                        // before the slider is touched. The empty catch below then swallows it,
                        // and the slider keeps its old slides while the rest of the handling
                        // continues.
                        JSONArray arrLink = object.optJSONObject("ctkm").optJSONArray("banner_link");
                        rlSlider.setVisibility(View.GONE);
                        mSlider.removeSlider();
                        if (arrLink.length() > 0) {
                            rlSlider.setVisibility(View.GONE);
                        }
                        for (int i = 0; i < arrLink.length(); i++) {
                            SliderView sliderView = new SliderView(_mActivity);
                            JSONObject object1 = arrLink.optJSONObject(i);
                            String img = object1.optString("banner");
                            // A banner path that does not start with "http" gets the API host
                            // prefixed.
                            if (!img.startsWith("http")) {
                                img = "https://api.carrier.example" + object1.optString("banner");
                            }
                            sliderView.setImageUrl(img);
                            // Each slide opens its own "link" with ACTION_VIEW. A failure, such as
                            // no app to handle it, is only printed.
                            sliderView.setOnSliderClickListener(slider -> {
                                try {
                                    Intent i1 = new Intent(Intent.ACTION_VIEW);
                                    i1.setData(Uri.parse(object1.optString("link")));
                                    startActivity(i1);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            });
                            mSlider.addSliderView(sliderView);
                        }

                    } catch (Exception e) {

                    }

                    tvName.setText(fullname);
                    tvCmnd.setText(cmt);
                    tvAddress.setText(addressGift);
                    // The shared lists are cleared and refilled in place, so the adapters keep the
                    // references they were built with.
                    list.clear();
                    listOther.clear();
                    arrImg = object.optJSONArray("arrayImages");
                    list.clear();
                    // The gameIDs and the allow flags with their messages change only when their
                    // keys are present, so older values survive a reply that lacks them.
                    if (info.has("gameIDs")) {
                        gameIDs = info.optString("gameIDs");
                    }
                    if (info.has("isAllowGetPoint")) {
                        isAllowGetPoint = info.optInt("isAllowGetPoint");
                        messageErrorGetPoint = info.optString("messageErrorGetPoint");
                    }
                    if (info.has("isAllowUsePoint")) {
                        isAllowUsePoint = info.optInt("isAllowUsePoint");
                        messageErrorUsePoint = info.optString("messageErrorUsePoint");
                    }
                    list.add(new Ctkm21Item(R.drawable.ic_ctkm_info_v4, context.getString(R.string.the_le_chuong_trinh), "", "the_le", 2));
                    // The branches come in the same order as initView, but here any code
                    // containing "gamesinhnhat" gets its own layout, while initView tests only
                    // "gamesinhnhat_2023".
                    if (this.ctkm.getCode().contains("quaythuong")) {
                        list.add(new Ctkm21Item(R.drawable.ic_ctkm_history_v4, context.getString(R.string.lich_su_tich_luot), String.valueOf(info.optInt("totalTurn")), "lich_su_tich_luot", 1));
                        list.add(new Ctkm21Item(R.drawable.ic_ctkm_collection_v4, context.getString(R.string.bo_su_tap_manh_ghep), "", "bo_suu_tap", 2));
                        list.add(new Ctkm21Item(R.drawable.ic_ctkm_history_take_v4, context.getString(R.string.lich_su_mo_li_xi), String.valueOf(info.optInt("totalUsePoint")), "lich_su_li_xi", 1));
                        totalTurn = info.optInt("totalSpinTurn");
                        list.add(new Ctkm21Item(R.drawable.ic_cktm_luot_con_lai, context.getString(R.string.luot_choi_con_lai), String.valueOf(totalTurn), "luot_choi", 1));
                        listOther.add(new Ctkm21Item(R.drawable.ic_ctkm_gift_v4, context.getString(R.string.giai_thuong_con_lai), "", "giai_thuong", 2));
                        listOther.add(new Ctkm21Item(R.drawable.ic_ctkm_total_point_v4, context.getString(R.string.tong_tien_da_nhan_duoc), object.optString("totalTopupWin"), "tong_tien", 1));
                    } else if (this.ctkm.getCode().contains("gamesinhnhat")) {
                        list.add(new Ctkm21Item(R.drawable.ic_ctkm_history_v4, "Lịch sử lượt chơi", String.valueOf(info.optInt("totalTurn")), "lich_su_luot_choi", 1));
                        list.add(new Ctkm21Item(R.drawable.ic_cktm_luot_con_lai, "Lịch sử hành trình", String.valueOf(info.optInt("totalSession")), "lich_su_tich_luot", 3));
                        list.add(new Ctkm21Item(R.drawable.ic_ctkm_history_take_v4, "Lịch sử nhận quà", String.valueOf(info.optInt("totalGift")), "giai_thuong_nhan_qua", 3));
                        listOther.add(new Ctkm21Item(R.drawable.ic_ctkm_gift_v4, context.getString(R.string.giai_thuong_con_lai), "", "giai_thuong_con_lai", 2));
                        // The sum is turned into a string before valueOf, so a totalAmount of
                        // 50000 gives "50000 đ".
                        listOther.add(new Ctkm21Item(R.drawable.ic_xep_hang_tich_diem, "Tổng tiền nhận được", String.valueOf(info.optInt("totalAmount")+" đ"), "tong_tien_nhan_duoc", 3));
                    } else if (this.ctkm.getCode().contains("game")) {
                        totalTurn = info.optInt("totalSpinTurn");

                        // These two counters have empty codes, so getCase ignores taps on them.
                        list.add(new Ctkm21Item(R.drawable.ic_cktm_luot_con_lai, context.getString(R.string.luot_choi_con_lai), String.valueOf(totalTurn), "", 3));
                        list.add(new Ctkm21Item(R.drawable.ic_diem_xep_hang, context.getString(R.string.total_poin_gamification), info.optString("totalPoint"), "", 3));
                        list.add(new Ctkm21Item(R.drawable.ic_ctkm_history_v4, context.getString(R.string.lich_su_tich_luot), String.valueOf(info.optInt("totalTurn")), "lich_su_tich_luot", 1));
                        list.add(new Ctkm21Item(R.drawable.ic_tet_lich_su_li_xi, "Lịch sử tích điểm", String.valueOf(info.optInt("totalGetPoint")), "lich_su_tich_diem", 1));
                    } else if (this.ctkm.getCode().contains("epoint")) {
                        // gameTotalPoint comes from the point-user response (type 8), which sets this
                        // item again when it comes after this one.
                        list.add(totalPointItem());
                        list.add(new Ctkm21Item(R.drawable.ic_ctkm_history_v4, "Lịch sử tích điểm", "", "lich_su_tich_luot", 2));
                        list.add(new Ctkm21Item(R.drawable.ic_ctkm_history_take_v4, "Lịch sử nhận quà", "", "giai_thuong", 2));

                        listOther.add(new Ctkm21Item(R.drawable.ic_xep_hang_tich_diem, "Bảng xếp hạng tích điểm", "", "bxh_tich_diem", 2));
                    } else if (this.ctkm.getCode().contains("vote_")) {
                        list.add(new Ctkm21Item(R.drawable.ic_ctkm_history_v4, context.getString(R.string.lich_su_tich_luot), String.valueOf(info.optInt("totalTurn")), "lich_su_tich_luot", 1));
                    } else {
                        list.add(new Ctkm21Item(R.drawable.ic_tet_tong_tien, "Tổng điểm còn lại", String.valueOf(info.optInt("totalGetPoint")), "lich_su_tich_luot", 1));
                        list.add(new Ctkm21Item(R.drawable.ic_ctkm_history_v4, "Lịch sử tích điểm", "", "lich_su_tich_luot", 2));
                        list.add(new Ctkm21Item(R.drawable.ic_ctkm_history_take_v4, "Lịch sử đổi quà", "", "giai_thuong", 2));
                    }
                    // tvOther is hidden when no secondary items were added, as in the "game",
                    // "epoint" and other branches that leave listOther empty.
                    if (listOther.size() == 0) {
                        tvOther.setVisibility(View.GONE);
                    }

                    adapter.notifyDataSetChanged();
                    adapterOther.notifyDataSetChanged();

                    remainGift = object.optString("remainGift");
                    // pieces drops the text "null" and otherwise removes every "I", so "I3I5"
                    // becomes "35".
                    pieces = !info.optString("pieces").equals("null") ? info.optString("pieces").replaceAll("I", "") : "";
                    adapter.notifyDataSetChanged();
                    adapterOther.notifyDataSetChanged();
                    break;
                case 5:
                    String data1 = response.optString("data");
                    // The raw data string is passed on unparsed to the remaining-rewards screen.
                    EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(GiaiThuongFragment.newInstance(context.getString(R.string.giai_thuong_con_lai), data1)));
                    break;
                case 6:
                    JSONObject dataObject = response.optJSONObject("data");
                    // Only the first entry of data.data fills gift. If that array is empty or
                    // missing, the lookup throws, the catch handles it, and btPlay stays hidden.
                    JSONArray jsonArray = dataObject.optJSONArray("data");
                    JSONObject objectChild = jsonArray.optJSONObject(0);
                    gift.setPromCode(objectChild.optString("promCode"));
                    gift.setPromName(objectChild.optString("promName"));
                    gift.setPinCode(objectChild.optString("pinCode"));
                    gift.setPhone(objectChild.optString("isdn"));
                    gift.setYear(objectChild.optString("year"));
                    gift.setExpDate(objectChild.optString("expDate"));
                    gift.setIsPayment(objectChild.optString("isPayment"));
                    gift.setBirthDate(objectChild.optString("suggestDeliveryDate"));
                    btPlay.setVisibility(View.VISIBLE);
                    break;
                case 7:
                    Gson gson = new Gson();
                    // Gson turns the ranks JSON text into GameRankUser objects. The user's own
                    // rank is the first element of rankUser when that array is present, and
                    // otherwise null is passed.
                    List<GameRankUser> ranksUser = gson.fromJson(response.optJSONObject("data").optString("ranks"),
                            new TypeToken<List<GameRankUser>>() {
                            }.getType());
                    GameRankUser rankUser = null;
                    if (response.optJSONObject("data").optJSONArray("rankUser") != null) {
                        rankUser = gson.fromJson(String.valueOf(response.optJSONObject("data").
                                optJSONArray("rankUser").getJSONObject(0)), GameRankUser.class);
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(GameChartFragment.newInstance(ranksUser, rankUser)));
                    } else {
                        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(GameChartFragment.newInstance(ranksUser, null)));
                    }
                    break;
                case 8:
                    JSONObject data2 = response.optJSONObject("data");
                    // These point totals feed the "tong_diem" item and the total-point dialog.
                    gameTotalPoint = data2.optInt("totalPoint");
                    gameInitPoint = data2.optInt("pointInit");
                    gameUsedPoint = data2.optInt("pointUse");
                    // Replaces every "tong_diem" entry with a fresh item, including the
                    // placeholder from initView if the status reply has not rebuilt the list yet.
                    // Lists without that code only get the stored totals.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getCode().equals("tong_diem")) {
                            list.set(i, totalPointItem());
                        }
                    }
                    adapter.notifyDataSetChanged();
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // If the promotion was lost, it is restored from the JSON cached in initView under
        // "ctkmLocal".
        if (ctkm == null) {
            String ctkmJson = appPref.getString("ctkmLocal");
            ctkm = new Gson().fromJson(ctkmJson, new TypeToken<Ctkm>() {
            }.getType());
            ctkmCurrent = ctkm;
        }
        hudLoading.show();
        apiMyMobifone.ctkmBirthdayCheckPhone(ctkm.getId());
        apiMyMobifone.getGamePoint(String.valueOf(ctkm.getId()));
        // When the shared AppUtils.ctkmPop flag is set, the fragment pops itself right after
        // sending both requests, and their replies may arrive after it has gone.
        if (AppUtils.ctkmPop) {
            pop();
        }
    }

    @OnClick(R.id.btAdd)
    void clickAdd() {
        // isAllowGetPoint of 0, its value before any status reply, shows the server's message
        // instead of opening the add-turns screen.
        if (isAllowGetPoint == 0) {
            Toasty.normal(_mActivity, messageErrorGetPoint, Toast.LENGTH_LONG).show();
        } else {
            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(AddTurnsFragment.newInstance(ctkm)));
        }
    }

    @OnClick(R.id.btPlay)
    void clickPlay() {
        // "epoint" skips the allow check and opens the product screen with gift as the
        // subscription check left it. Every other code needs isAllowUsePoint to be non-zero.
        if (ctkm.getCode().contains("epoint")) {
            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(GiftProductFragment.newInstance(gift)));
        } else if (isAllowUsePoint == 0) {
            Toasty.normal(_mActivity, messageErrorUsePoint, Toast.LENGTH_LONG).show();
        } else if (ctkm.getCode().contains("quaythuong")) {
            Intent intent = new Intent(_mActivity, LacLiXiTet2023Activity.class);
            intent.putExtra("ctkmId", ctkm.getId());
            intent.putExtra("countSpin", totalTurn);
            startActivity(intent);
        } else if (ctkm.getCode().contains("gamesinhnhat_2023")) {
            appPref.setString("ctkmId_gamesinhnhat", String.valueOf(ctkm.getId()));
            Intent intent = new Intent(_mActivity, GameActivity.class);
            startActivity(intent);
        } else if (ctkm.getCode().contains("game") || ctkm.getCode().contains("vote_")) {
            // Game and vote codes ask for a session, and its reply comes back as type 1 and
            // launches the game screen for a result.
            hudLoading.show();
            apiMyMobifone.gameGetSession(gameIDs, String.valueOf(ctkm.getId()));
        } else {
            hudLoading.show();
            // All other codes use points with quantity 1, and a true reply comes back as type 0
            // and opens the gift list.
            apiMyMobifone.ctkm21UsePoint(ctkm.getId(), 1);
        }
    }

    @OnClick(R.id.btChange)
    void clickChangePoint() {
        // The same isAllowUsePoint gate as clickPlay applies here. When it passes, the promotion
        // and the point field go to the point-exchange screen.
        if (isAllowUsePoint == 0) {
            Toasty.normal(_mActivity, messageErrorUsePoint, Toast.LENGTH_LONG).show();
        } else {
            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ChangePointFragment.newInstance(ctkm, point)));
        }
    }

    @OnClick(R.id.ivBack)
    void clickBack() {
        this.pop();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        try {
            if (etName.getText().toString().trim().isEmpty()
                    || etAddress.getText().toString().trim().isEmpty()
                    || !(etCmnd.getText().toString().trim().length() == 9 || etCmnd.getText().toString().trim().length() == 12)) {
                btAccept.setBackgroundResource(R.drawable.btn_disable);
                btAccept.setEnabled(false);
                return;
            }
            btAccept.setEnabled(true);
            btAccept.setBackgroundResource(R.drawable.btn_blue);
        } catch (Exception e) {
            // Any exception here is only logged, and the button keeps its previous state.
            Logger.e(e.toString());
        }
    }
}
