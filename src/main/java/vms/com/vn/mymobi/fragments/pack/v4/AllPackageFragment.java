/*
 * Shows every package group as a tab with a swipeable page per group, and a search box that swaps
 * those groups for server results. The groups arrive as parcelables in the arguments and are read
 * in onCreate. onCreateView binds the views and calls initView, which rebuilds the tab strip and
 * the pager through initPackageChild. A search term sends a request whose reply comes back through
 * onResponse, is parsed into new groups and passed to initView at tab 0. Clearing the box rebuilds
 * the tabs from the argument groups.
 */
package vms.com.vn.mymobi.fragments.pack.v4;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.PackageChildAdapter;
import vms.com.vn.mymobi.adapters.PagerPackageAllAdapter;
import vms.com.vn.mymobi.adapters.TitlePackageAdapter;
import vms.com.vn.mymobi.entity.Package;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;

public class AllPackageFragment extends BaseBackFragment {

    /**
     * Bundle keys; onCreate reads back exactly what newInstance writes under them.
     */
    private static final String ARG_PACKAGES = "listPackage";
    private static final String ARG_POSITION = "positionAllPackage";

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.vpPackage)
    ViewPager vpPackage;
    @BindView(R.id.tabNamePackage)
    TabLayout tabNamePackage;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.tvMsgNoData)
    TextView tvMsgNoData;

    /**
     * Passed into each pager adapter when it is built, so replacing it through
     * setOnClickItemlistener affects only adapters built after that call.
     */
    private PackageChildAdapter.OnClickItemListener OnClickItemlistener;
    /**
     * Groups from the arguments; stays the empty list when there are no arguments, and initView
     * then shows the no-data panel. Search results never overwrite it, which is what lets an empty
     * search box restore the original tabs.
     */
    private List<ExpandableGroup<Package>> listEGPackage = new ArrayList<>();
    private List<Package> listPackage = new ArrayList<>();
    private PagerPackageAllAdapter pagerPackageAllAdapter;
    private TitlePackageAdapter titlePackageAdapter;
    private FragmentManager manager;
    /**
     * Tab to open. initPackageChild selects by this field, not by its parameter, so the field must
     * hold the wanted index before each rebuild.
     */
    private int positionAllPackage;


    public AllPackageFragment() {
    }

    /**
     * The start tab also goes into the arguments (see newInstance). The listener is kept only in
     * its field: the packages tab hands it again to a screen the system restored (see
     * setOnClickItemlistener).
     */
    public AllPackageFragment(PackageChildAdapter.OnClickItemListener OnClickItemlistener,
                              int positionAllPackage) {
        this.OnClickItemlistener = OnClickItemlistener;
        this.positionAllPackage = positionAllPackage;
    }

    public static AllPackageFragment newInstance(List<ExpandableGroup<Package>> listEGPackage,
                                                 PackageChildAdapter.OnClickItemListener OnClickItemlistener,
                                                 int positionAllPackage) {
        // Bundle.putParcelableArrayList takes an ArrayList, so whatever List the caller passes is
        // first copied into one.
        ArrayList<ExpandableGroup<Package>> listTemp = new ArrayList(listEGPackage);
        AllPackageFragment fragment = new AllPackageFragment(OnClickItemlistener,positionAllPackage);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(ARG_PACKAGES, listTemp);
        bundle.putInt(ARG_POSITION, positionAllPackage);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Without arguments the group list stays empty, so the screen shows only the no-data panel.
     */
    public static AllPackageFragment newInstance() {
        return new AllPackageFragment();
    }

    public void setOnClickItemlistener(PackageChildAdapter.OnClickItemListener OnClickItemlistener) {
        this.OnClickItemlistener = OnClickItemlistener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            listEGPackage = getArguments().getParcelableArrayList(ARG_PACKAGES);
            positionAllPackage = getArguments().getInt(ARG_POSITION);
            // Flattens every non-empty group into listPackage; for example, groups of 3, 0 and 2
            // items give 5 entries.
            for (ExpandableGroup<Package> ex : listEGPackage) {
                if (ex.getItems().size() > 0) {
                    listPackage.addAll(ex.getItems());
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_package, container, false);
        ButterKnife.bind(this, view);

        tvTitle.setText(context.getString(R.string.all_packages));
        tvMsgNoData.setText(context.getString(R.string.msg_no_data));


        // The first build uses the argument groups and the requested start tab.
        initView(listEGPackage, positionAllPackage);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String key = etSearch.getText().toString().trim();
                // Reset so that whatever is built next, search results or restored groups, opens
                // on the first tab, because initPackageChild reads this field.
                positionAllPackage = 0;
                // Runs after every edit, so each change that leaves a non-empty trimmed term sends
                // a new request, and replies arrive in onResponse. The no-login variant is used
                // when no phone number is stored.
                if (key.length() > 0) {
                    if (appPref.getPhoneNumber().isEmpty())
                        apiMyMobifone.getPackageNoLogin(key);
                    else
                        apiMyMobifone.getListPackage(key);
                } else {
                    // An empty or blank-only box rebuilds the tabs from the original argument
                    // groups.
                    tabNamePackage.setVisibility(View.VISIBLE);
                    initView(listEGPackage, 0);
                }
            }
        });


        return view;
    }

    /**
     * Shows the no-data panel for an empty list, or otherwise rebuilds tabs and pager for the
     * given groups. The fragment manager is fetched here because initPackageChild passes it to the
     * pager adapter.
     */
    private void initView(List<ExpandableGroup<Package>> listEGPackage, int position) {
        if (listEGPackage.size() > 0) {

            tvTitle.setText(context.getString(R.string.all_packages));
            manager = _mActivity.getSupportFragmentManager();

            llNoData.setVisibility(View.GONE);

            tabNamePackage.setVisibility(View.VISIBLE);
            titlePackageAdapter = new TitlePackageAdapter(_mActivity, listEGPackage);
            // Tapping a title item rebuilds the pager for the group list that item supplies; the
            // index it also passes is not used.
            titlePackageAdapter.setOnClickItemListener((packages, pos) -> {
                initPackageChild(packages);
            });
            titlePackageAdapter.setIndexSelect(position);

            initPackageChild(listEGPackage);

        } else {
            llNoData.setVisibility(View.VISIBLE);
        }
    }

    private void initPackageChild(List<ExpandableGroup<Package>> packages) {
        // A new adapter is built on every call, so the pages always match the groups passed in.
        pagerPackageAllAdapter = new PagerPackageAllAdapter(manager, packages, OnClickItemlistener);
        vpPackage.setAdapter(pagerPackageAllAdapter);

        // Listeners from earlier rebuilds are cleared first; without this, every search or title
        // tap would add another set that keeps syncing tabs and pages.
        vpPackage.clearOnPageChangeListeners();
        tabNamePackage.clearOnTabSelectedListeners();
        tabNamePackage.setupWithViewPager(vpPackage);
        vpPackage.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabNamePackage));
        tabNamePackage.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vpPackage));

        // getTabAt returns null when the stored index is past the last tab. For example, index 3
        // with two groups selects nothing, and the pager stays on its first page.
        if (tabNamePackage.getTabAt(positionAllPackage) != null) {
            tabNamePackage.getTabAt(positionAllPackage).select();
            vpPackage.setCurrentItem(positionAllPackage, true);
        }
    }

    @OnClick(R.id.ivBack)
    void onBackTap() {
        pop();
    }

    @Override
    public void onResponse(JSONObject jsonObject, String url) {
        super.onResponse(jsonObject, url);
        try {
            // A reply carrying an errors array shows the no-data panel with the first error's
            // message. If that array is empty, optJSONObject returns null and the exception ends
            // in the generic error toast below.
            JSONArray errors = jsonObject.optJSONArray("errors");
            if (errors != null) {
                llNoData.setVisibility(View.VISIBLE);
                tvMsgNoData.setText(errors.optJSONObject(0).optString("message"));
            } else {
                // Only the two package-list replies, logged-in and no-login, are handled; replies
                // from any other URL change nothing here.
                switch (url) {
                    case "https://api.carrier.example/api/package/list-v2":
                    case "https://api.carrier.example/api/package/list-nologin-v2":

                        // data is an array of arrays, and each inner array becomes one tab group.
                        JSONArray array = jsonObject.optJSONArray("data");
                        List<ExpandableGroup<Package>> allPackages = new ArrayList<>();

                        for (int i = 0; i < array.length(); i++) {
                            List<Package> packagesTemp = new ArrayList<>();

                            JSONArray array1 = array.getJSONArray(i);
                            for (int j = 0; j < array1.length(); j++) {
                                JSONObject object = array1.getJSONObject(j);
                                // Entries whose type is 1 are left out of the groups.
                                if (object.getInt("type") != 1) {
                                    // Fields read with get... throw when they are missing or of
                                    // the wrong type, and the catch below then drops the whole
                                    // reply. Fields read with opt... fall back to 0, an empty
                                    // string or false.
                                    Package packages = new Package();
                                    packages.setId(object.getInt("id"));
                                    // The title follows the stored language: "vi" uses title, and
                                    // any other value uses titleEn.
                                    if(appPref.getNativeLanguage().equals("vi")) {
                                        packages.setTitle(object.getString("title"));
                                    } else {
                                        packages.setTitle(object.getString("titleEn"));
                                    }
                                    packages.setCode(object.getString("code"));
                                    packages.setDesc(object.optString("newDescription"));
                                    if(appPref.getNativeLanguage().equals("vi"))
                                        packages.setDesc(object.optString("newDescription"));
                                    else
                                        packages.setDesc(object.optString("newDescriptionEn"));
                                    packages.setMobiCall(object.getInt("networkCall"));
                                    packages.setDeeplink(object.optString("deeplink"));
                                    packages.setDomesticCall(object.optInt("domesticCall"));
                                    packages.setOtherCall(object.getInt("othersCall"));
                                    packages.setCommitedDays(object.optInt("commited_days"));
                                    packages.setMobiSms(object.optInt("networkSms"));
                                    packages.setOtherSms(object.optInt("othersSms"));
                                    packages.setData(object.getInt("data"));
                                    packages.setType(object.getInt("type"));
                                    packages.setNeedConfirm(object.optInt("needConfirm"));
                                    packages.setRegister(object.optBoolean("isRegisted"));
                                    packages.setShowOnSearchOnly(object.optInt("showOnSearchOnly"));
                                    packages.setTypeName(object.getString("type_name"));
                                    packages.setEfficiency(object.getInt("efficiency"));
                                    packages.setEfficiencyText(object.optString("efficiency_text"));
                                    packages.setPrice(object.getInt("price"));
                                    packages.setIconPackageActive(object.optString("iconPackageActive"));
                                    packages.setIconPackage(object.optString("iconPackage"));
                                    packages.setNetworkCallText(object.optString("networkCallText"));
                                    packages.setNetworkCallTextEn(object.optString("networkCallTextEn"));
                                    packages.setDataText(object.optString("dataText"));
                                    packages.setDataTextEn(object.optString("dataTextEn"));
                                    packages.setOthersSmsText(object.optString("othersSmsText"));
                                    packages.setOthersSmsTextEn(object.optString("othersSmsTextEn"));
                                    packages.setNetworkSmsText(object.optString("networkSmsText"));
                                    packages.setNetworkSmsTextEn(object.optString("networkSmsTextEn"));
                                    packages.setInternationalCallText(object.optString("internationalCallText"));
                                    packages.setInternationalCallTextEn(object.optString("internationalCallTextEn"));
                                    packages.setInternationalSmsText(object.optString("internationalSmsText"));
                                    packages.setInternationalSmsTextEn(object.optString("internationalSmsTextEn"));
                                    packages.setOthersCallText(object.optString("othersCallText"));
                                    packages.setOthersCallTextEn(object.optString("othersCallTextEn"));
                                    packages.setSharePackage(object.optInt("sharePackage"));
                                    packages.setIsEditAutoRenew(object.optInt("isEditAutoRenew"));
                                    packages.setAutoRenew(object.optInt("autoRenew"));
                                    packagesTemp.add(packages);
                                }
                            }

                            // sort danh sách, đẩy các gói registed lên đầu
                            if (packagesTemp.size() > 0) {
                                // When only o2 is registered the comparator returns 1 - 0 = 1, so
                                // o2 goes ahead of o1, and equal flags give 0. Collections.sort is
                                // stable, so server order is kept among packages with the same
                                // flag.
                                Collections.sort(packagesTemp, (o1, o2) -> (o2.isRegister() ? 1 : 0) - (o1.isRegister() ? 1 : 0)); // sort giảm dần
                                // The group is titled with the first package's type name after
                                // sorting. An inner array whose entries were all filtered out
                                // produces no group.
                                ExpandableGroup<Package> expandableGroup = new ExpandableGroup<>(packagesTemp.get(0).getTypeName(), packagesTemp);
                                allPackages.add(expandableGroup);
                            }
                        }
                        // Search results always open at tab 0 and are not stored in listEGPackage.
                        initView(allPackages,0);
                        break;
                }
            }
        } catch (Exception e) {
            // Any parse failure logs the stack trace and shows a generic system error toast.
            e.printStackTrace();
            Toast.makeText(context, context.getString(R.string.txt_sys_error), Toast.LENGTH_SHORT).show();
        }
    }
}
