/*
 * Shows a gift and promotion screen: fixed rows open the voucher and gift lists, and a pager plus
 * a list show promotions loaded from the server. onLazyInitView requests the promotion list and,
 * if an id came in the arguments, that promotion's status; onResponse then routes each reply by
 * its request URL. A status reply leads to a phone-registration check, a terms request or a detail
 * screen, and the terms and registration replies start further screens. currCtkm, ctaTitle and
 * deepLink carry data from the status reply to these later replies, so a status reply must arrive
 * before the terms reply. Every navigation is a StartFragmentEvent posted on the activity-scoped
 * event bus.
 */
package vms.com.vn.mymobi.fragments.more.gift;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.zhpan.indicator.IndicatorView;
import com.zhpan.indicator.enums.IndicatorSlideMode;
import com.zhpan.indicator.enums.IndicatorStyle;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.DealAdapter;
import vms.com.vn.mymobi.adapters.PagerDealCustomAdapter;
import vms.com.vn.mymobi.entity.Ctkm;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.event.SwitchTabEvent;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.fragments.home.ctkm.birthday2021.AddTurnsFragment;
import vms.com.vn.mymobi.fragments.home.ctkm.birthday2021.CtkmBirthday21Fragment;
import vms.com.vn.mymobi.utils.AppUtils;

public class GiftFragment extends BaseBackFragment {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvCodeVoucher)
    TextView tvCodeVoucher;
    @BindView(R.id.tvGift)
    TextView tvGift;
    @BindView(R.id.rvCTKMHot)
    ViewPager rvCTKMHot;
    @BindView(R.id.indicatorKMHot)
    IndicatorView indicatorKMHot;
    @BindView(R.id.tvTitleCTKM)
    TextView tvTitleCTKM;
    @BindView(R.id.rvListEvent)
    RecyclerView rvListEvent;
    private PagerDealCustomAdapter adapterCTKM;
    private DealAdapter adapterListEvent;
    private int ctkmForSpin;
    /**
     * Backing list shared by the pager adapter and the list adapter; it is cleared and refilled on
     * each list reply.
     */
    private List<Object> list = new ArrayList<>();
    /**
     * Promotion id read from the arguments; an empty value means no status check runs on first
     * display.
     */
    private String ctkmId = "";
    /**
     * Set from the status reply and consumed later, together with deepLink, when the terms reply
     * opens TermFragment.
     */
    private String ctaTitle = "";
    private String deepLink = "";
    /**
     * Promotion currently being handled: set by the one-argument constructor or by a list tap, or
     * built from the status reply when still null.
     */
    private Ctkm currCtkm;

    public GiftFragment() {
    }

    /**
     * The promotion is held only in the field, not in the argument Bundle.
     */
    public GiftFragment(Ctkm ctkm) {
        this.currCtkm = ctkm;
    }

    public static GiftFragment newInstance() {
        Bundle args = new Bundle();
        GiftFragment fragment = new GiftFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Pairs an id for the status check with an already known promotion, so the status reply
     * updates that object instead of building a new one.
     */
    public static GiftFragment newInstance(String id, Ctkm ctkm) {
        Bundle args = new Bundle();
        args.putString("ctkmId", id);
        GiftFragment fragment = new GiftFragment(ctkm);
        fragment.setArguments(args);
        return fragment;
    }

    public static GiftFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("ctkmId", id);
        GiftFragment fragment = new GiftFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every factory sets arguments, so getArguments is non-null for fragments made through
        // them; a missing key yields the empty default.
        ctkmId = getArguments().getString("ctkmId", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gift, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // The flag is set elsewhere. When popCount is 3, the loop pops 3 - 1 = 2 times and resets
        // the count; any other count pops once. The tab switch follows, and clearing the flag
        // keeps this to one run per setting.
        if (AppUtils.ctkmPop) {
            if (appPref.getInt("popCount", 0) == 3) {
                for (int i = 0; i < appPref.getInt("popCount", 0) - 1; i++) {
                    pop();
                }
                appPref.setInt("popCount", 0);
            } else {
                pop();
            }
            EventBusActivityScope.getDefault(_mActivity).post(new SwitchTabEvent(0, 1));
            AppUtils.ctkmPop = false;
        }
    }

    private void initView() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Top margin equal to the status bar height places the toolbar below the status bar.
        layoutParams.setMargins(0, AppUtils.getStatusBarHeight(_mActivity), 0, 0);
        toolbar.setLayoutParams(layoutParams);
        tvTitle.setText(context.getString(R.string.gift_customer));
        tvGift.setText(context.getString(R.string.gift_title_choose_mobifone));
        tvCodeVoucher.setText(context.getString(R.string.voucher_code_gift));
    }

    @OnClick(R.id.layoutVoucher)
    void clickVoucher() {
        EventBusActivityScope.getDefault(_mActivity).post(
                new StartFragmentEvent(ListVoucherFragment.newInstance())
        );
    }

    @OnClick(R.id.layoutGift)
    void clickGiftFragment() {
        EventBusActivityScope.getDefault(_mActivity).post(
                new StartFragmentEvent(ListGiftFragment.newInstance())
        );
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        hudLoading.show();
        // The list request and the optional status check run together; each reply is handled
        // independently in onResponse.
        apiMyMobifone.listCtkm2();
        if (!ctkmId.isEmpty()) {
            apiMyMobifone.checkStatusCtkm(ctkmId);
            // Arguments are replaced with an empty id, so a later onCreate reads an empty id and
            // the status check is not repeated.
            Bundle bundle = new Bundle();
            bundle.putString("ctkmId", "");
            setArguments(bundle);
        }
    }

    @Override
    public void onResponse(JSONObject response, String functionName) {
        super.onResponse(response, functionName);
        // Dismissed for every reply; branches that issue a follow-up term request show it again
        // first.
        hudLoading.dismiss();
        try {
            JSONArray errors = response.optJSONArray("errors");
            // A reply that carries an errors array only shows the first message as a toast, and no
            // case below runs.
            if (errors != null) {
                Toast.makeText(_mActivity, errors.optJSONObject(0).optString("message"), Toast.LENGTH_LONG).show();
            } else {
                switch (functionName) {
                    case "https://api.carrier.example/api/ctkm/list-ctkm":
                        ctkmForSpin = response.optInt("ctkm_id_for_spin");
                        // Adapters are rebuilt on each list reply. If Gson yields null, the list
                        // stays empty and the views are left as they are; an empty result hides
                        // the pager and its title.
                        list.clear();
                        List<Ctkm> listCtkm = new Gson().fromJson(response.optString("data"), new TypeToken<List<Ctkm>>() {
                        }.getType());
                        if (listCtkm != null) {
                            if (listCtkm.size() > 0) {
                                list.addAll(listCtkm);
                                FragmentManager fragmentManager = _mActivity.getSupportFragmentManager();
                                adapterCTKM = new PagerDealCustomAdapter(fragmentManager, list);
                                adapterListEvent = new DealAdapter(_mActivity, list);
                                // A tap remembers the promotion in currCtkm and asks for its
                                // status; the reply is handled in the check-status case.
                                adapterListEvent.setOnClickListener(new DealAdapter.OnClickListener() {
                                    @Override
                                    public void onItemClick(Object data) {
                                        Ctkm ctkm = (Ctkm) data;
                                        currCtkm = ctkm;
                                        hudLoading.show();
                                        apiMyMobifone.checkStatusCtkm(String.valueOf(ctkm.getId()));
                                    }

                                    @Override
                                    public void handleInAppEvent(JSONObject response) {

                                    }
                                });
                                rvCTKMHot.setAdapter(adapterCTKM);
                                adapterCTKM.notifyDataSetChanged();
                                rvListEvent.setAdapter(adapterListEvent);
                                adapterListEvent.notifyDataSetChanged();

                                // The indicator is set up only for more than two promotions: with
                                // 3 it is shown, with 2 it keeps its layout state.
                                if (list.size() > 2) {
                                    indicatorKMHot.setVisibility(View.VISIBLE);
                                    indicatorKMHot.setSliderColor(getResources().getColor(R.color.dot_inactive_new),
                                            getResources().getColor(R.color.colorPrimary))
                                            .setSliderWidth(getResources().getDimension(R.dimen.size_20))
                                            .setSliderHeight(getResources().getDimension(R.dimen.size_3))
                                            .setSlideMode(IndicatorSlideMode.WORM)
                                            .setIndicatorStyle(IndicatorStyle.ROUND_RECT)
                                            .setupWithViewPager(rvCTKMHot);
                                }
                            } else {
                                rvCTKMHot.setVisibility(View.GONE);
                                tvTitleCTKM.setVisibility(View.GONE);
                            }
                        }
                    break;
                    case "https://api.carrier.example/api/ctkm/check-status-in-ctkm":
                        JSONObject data = response.optJSONObject("data");
                        int status = data.optInt("status");
                        // A native language of "vi" selects the Vietnamese keys; any other
                        // language selects the English keys.
                        ctaTitle = data.optString(appPref.getNativeLanguage().equals("vi") ? "ctaTitle" : "ctaTitleEn");
                        // A "screen" value takes precedence over "deepLink" when both are present.
                        deepLink = data.has("screen") ? data.getString("screen") : data.optString("deepLink");
                        // When the fragment was opened only by id, the promotion is built from the
                        // nested ctkm object of the reply.
                        if (currCtkm == null) {
                            currCtkm = new Ctkm();
                            JSONObject ctkmObj = data.optJSONObject("ctkm");
                            currCtkm.setId(data.optInt("ctkmID"));
                            currCtkm.setTitle(ctkmObj.optString("title"));
                            currCtkm.setTitleEn(ctkmObj.optString("titleEn"));
                            currCtkm.setStatus(status);
                            currCtkm.setBanner(ctkmObj.optString("banner"));
                        }
                        currCtkm.setGiftName(data.optString("giftName"));
                        String code = data.optJSONObject("ctkm").optString("code");
                        currCtkm.setCode(code);
                        // Game-type promotions check the phone registration first
                        if (code != null && (code.startsWith("game") || code.startsWith("epoint") || code.startsWith("quaythuong") || code.contains("vote_"))) {
                            apiMyMobifone.ctkmBirthdayCheckPhone(currCtkm.getId());
                        } else if (status == 0) {
                            hudLoading.show();
                            apiMyMobifone.termCtkm(String.valueOf(currCtkm.getId()));
                        } else if (status == 1) {
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(AddTurnsFragment.newInstance(currCtkm)));
                        } else {
                            String information = data.optString(appPref.getNativeLanguage().equals("vi") ? "information" : "informationEn");
                            EventBusActivityScope.getDefault(_mActivity).post(
                                    new StartFragmentEvent(CtkmFragment.newInstance(currCtkm,
                                            status, information, data.optJSONObject("ctkm").optString("code")))
                            );
                        }
                        break;
                    case "https://api.carrier.example/api/ctkm/get-term-and-condition-ctkm":
                        // Reuses the data variable; the CTA title, deep link and promotion come
                        // from the earlier status reply.
                        data = response.optJSONObject("data");
                        EventBusActivityScope.getDefault(_mActivity).post(
                                new StartFragmentEvent(TermFragment.newInstance(ctaTitle, deepLink,
                                        appPref.getNativeLanguage().equals("vi") ? data.optString("title") : data.optString("titleEn"),
                                        appPref.getNativeLanguage().equals("vi") ? data.optString("term") : data.optString("termEn"),
                                        currCtkm))
                        );
                        break;
                    case "https://api.carrier.example/api/ctkm/check-phone-register":
                        // acceptTerm 1 opens the birthday promotion screen directly; any other
                        // value requests terms first, whose reply opens TermFragment.
                        if (response.optJSONObject("data").optInt("acceptTerm") == 1) {
                            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(
                                    CtkmBirthday21Fragment.newInstance(currCtkm)));
                        } else {
                            hudLoading.show();
                            apiMyMobifone.termCtkm(String.valueOf(currCtkm.getId()));
                        }
                        break;
                }
            }
        } catch (Exception ex) {
            // Any exception, such as a missing nested object, is only logged; the loading hud has
            // already been dismissed.
            Logger.e(ex.toString());
        }
    }

    @OnClick(R.id.rlGift)
    void clickGift() {
        EventBusActivityScope.getDefault(_mActivity).post(
                new StartFragmentEvent(ListGiftFragment.newInstance()));
    }

    @OnClick(R.id.rlCodeVoucher)
    void clickCodeVoucher() {
        EventBusActivityScope.getDefault(_mActivity).post(
                new StartFragmentEvent(ListVoucherFragment.newInstance()));
    }

    @OnClick(R.id.ivBack)
    void clickBack() {
        pop();
    }
}
