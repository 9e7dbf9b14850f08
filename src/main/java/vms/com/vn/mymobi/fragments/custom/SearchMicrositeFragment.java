/*
 * Shows deal groups in an expandable list that can be searched, and opens a detail dialog for a
 * chosen deal. Each edit of the search field sends its text to the API client, and becoming
 * visible sends an empty query. onResponse turns the list-v2 reply into one ExpandableGroup per
 * inner array and calls initView, which copies those groups into a fresh MicrositeV4Adapter.
 * Tapping a deal opens the dialog built by clickMicrosite. Its confirm button posts a
 * StartFragmentEvent for a web page, and its note link opens the deal's terms in WebviewActivity.
 * listDataPackage is the state that onResponse writes and initView reads.
 */
package vms.com.vn.mymobi.fragments.custom;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.error.ANError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.WebviewActivity;
import vms.com.vn.mymobi.adapters.MicrositeV4Adapter;
import vms.com.vn.mymobi.entity.DealV4;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.utils.AppUtils;

public class SearchMicrositeFragment extends BaseBackFragment {

    @BindView(R.id.rvListService)
    RecyclerView rvListService;
    @BindView(R.id.etSearchMicrosite)
    EditText etSearchMicrosite;

    private MicrositeV4Adapter serviceAdapter;

    /**
     * Holds the groups parsed from the last list response. onResponse clears and refills it;
     * initView only reads it.
     */
    private List<ExpandableGroup<DealV4>> listDataPackage = new ArrayList<>();

    /**
     * Creates the fragment with an empty argument bundle; no arguments are read.
     */
    public static SearchMicrositeFragment newInstance() {
        Bundle args = new Bundle();
        SearchMicrositeFragment fragment = new SearchMicrositeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_microsite_v4, container, false);

        ButterKnife.bind(this, view);

        etSearchMicrosite.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, so each keystroke sends a new search with the whole
                // current text. Results arrive through onResponse, which rebuilds the list.
                apiMyMobifone.searchMicrosite(etSearchMicrosite.getText().toString());
            }
        });

        etSearchMicrosite.setHint("Tìm kiếm ưu đãi");

        // Builds the list from whatever listDataPackage holds now. On a new fragment that is the
        // empty initial list, so rows appear only after onResponse.
        initView();

        return view;
    }


    /**
     * Rebuilds the adapter from listDataPackage. Each non-empty group is copied into a new group
     * titled with its first deal's type name, and empty groups are dropped; for example, groups of
     * 3 and 0 deals give one group of 3. A new adapter and layout manager are set on every call,
     * so any earlier expansion state is replaced.
     */
    private void initView() {

        List<ExpandableGroup<DealV4>> listData = new ArrayList<>();
        for (ExpandableGroup<DealV4> item : listDataPackage) {
            List<DealV4> items = new ArrayList<>();
            for (DealV4 detailItem : item.getItems()) {
                items.add(detailItem);
            }
            if (items.size() > 0) {
                ExpandableGroup<DealV4> group = new ExpandableGroup<>(items.get(0).getTypeName(), items);
                listData.add(group);
            }

        }

        serviceAdapter = new MicrositeV4Adapter(_mActivity, listData);
        serviceAdapter.setOnClickItemListener(deal -> {
            clickMicrosite(deal);
        });
        rvListService.setAdapter(serviceAdapter);
        rvListService.setLayoutManager(new LinearLayoutManager(_mActivity));
        // Expand groups from the last one; stop as soon as one is already expanded
        for (int i = serviceAdapter.getGroups().size() - 1; i >= 0; i--) {
            if (serviceAdapter.isGroupExpanded(i)) {
                // Returning here also skips notifyDataSetChanged below, so that call runs only
                // when the loop reaches index -1.
                return;
            }
            serviceAdapter.toggleGroup(i);
        }
        serviceAdapter.notifyDataSetChanged();
    }


    /**
     * Builds and shows a confirm dialog for one deal: the title, the description rendered as HTML,
     * a terms note, and continue and close actions. The dialog is a local, so each tap creates a
     * new one.
     */
    private void clickMicrosite(DealV4 deal) {
        final Dialog dialog = new Dialog(_mActivity, R.style.Theme_Dialog);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm_data);

        dialog.findViewById(R.id.ivClose).setVisibility(View.VISIBLE);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        tvTitle.setText(deal.getTitle());

        TextView tvContent = dialog.findViewById(R.id.tvContent);
        tvContent.setText(Html.fromHtml(deal.getDescription()));


        String label = "Lưu ý: Thông tin chi tiết về điều kiện và điều khoản dịch vụ vui lòng xem tại đây.";
        SpannableString spannableString = new SpannableString(label);
        // Makes characters 74 through 80 of the label a link to the deal's terms; the end index 81
        // is exclusive. The indices are tied to this exact label text, so editing the sentence
        // means moving them.
        spannableString.setSpan(getClickableSpan(deal), 74, 81, 0);
        // The note is only switched to visible here. When the deal has no terms, the note keeps
        // whatever visibility the layout gives it.
        if (deal.getTerm() != null && !deal.getTerm().isEmpty()) {
            ((TextView) dialog.findViewById(R.id.tvNote)).setVisibility(View.VISIBLE);
        }

        ((TextView) dialog.findViewById(R.id.tvNote)).setMovementMethod(new LinkMovementMethod());
        ((TextView) dialog.findViewById(R.id.tvNote)).setText(spannableString);


        ((Button) dialog.findViewById(R.id.btConfirm)).setText(context.getString(R.string.msg_continue));
        dialog.findViewById(R.id.btConfirm).setOnClickListener(view -> {
            // Navigation goes through the activity-scoped event bus. The event carries the deal's
            // title and url to the WebviewFragment from the home package, not to this package's
            // class of the same name.
            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(vms.com.vn.mymobi.fragments.home.WebviewFragment.newInstance(deal.getTitle(), deal.getUrl())));
            dialog.dismiss();
        });

        dialog.findViewById(R.id.ivClose).setOnClickListener(view -> {
            dialog.dismiss();
        });

        dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
        dialog.show();
    }


    /**
     * Returns a link span bound to one deal. A tap opens WebviewActivity, titled with the deal
     * title after the prefix "Điều khoản ". It uses the Vietnamese terms link when the stored
     * native language is exactly "vi", and the English one otherwise.
     */
    private ClickableSpan getClickableSpan(DealV4 input) {
        return new ClickableSpan() {
            DealV4 microsite = input;

            @Override
            public void onClick(View widget) {

                Intent intent = new Intent(_mActivity, WebviewActivity.class);
                intent.putExtra("title", "Điều khoản " + microsite.getTitle());
                intent.putExtra("link", appPref.getNativeLanguage().equals("vi") ? microsite.getTerm() : microsite.getTermEn());
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(_mActivity, R.color.colorAppBlue));
                ds.setUnderlineText(true);
            }
        };
    }

    /**
     * Each time the fragment becomes visible, it asks for the unfiltered list with an empty query.
     * It also makes itself the client's callback, so replies reach onResponse.
     */
    @Override
    public void onSupportVisible() {
        apiMyMobifone.searchMicrosite("");
        apiMyMobifone.setCallBack(this);
        super.onSupportVisible();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }

    @Override
    public void onResponse(JSONObject response, String url) {
        super.onResponse(response, url);
        // The loading indicator is dismissed for every reply, whatever its url.
        hudLoading.dismiss();
        switch (url) {
            case "https://api.carrier.example/api/microsite/list-v2":



                try {
                    // A reply that carries an errors array leaves listDataPackage and the shown
                    // list unchanged.
                    if (response.optJSONArray("errors") != null) {
                        return;
                    } else {

                        // Cleared before parsing, so a failure partway through leaves only the
                        // groups parsed so far. The adapter keeps its own copies until initView
                        // runs.
                        listDataPackage.clear();

                        JSONArray jsonArray = response.optJSONArray("data");

                        // data is an array of arrays. Each inner array becomes one group titled by
                        // its first deal's type name, and empty inner arrays are skipped.
                        for (int i = 0; i < jsonArray.length(); i++) {

                            List<DealV4> listData = new ArrayList<>();

                            JSONArray jsonArray1 = jsonArray.getJSONArray(i);

                            listData.addAll(new Gson().fromJson(jsonArray1.toString()
                                    , new TypeToken<List<DealV4>>() {
                                    }.getType()));

                            if (listData.size() > 0) {
                                ExpandableGroup<DealV4> package_v2 = new ExpandableGroup<>
                                        (listData.get(0).getTypeName(), listData);
                                listDataPackage.add(package_v2);
                            }
                        }
                        initView();

                    }

                } catch (Exception e) {
                    // Any parse error is printed and initView is skipped, so the screen keeps the
                    // previous groups.
                    e.printStackTrace();
                }

                break;
        }
    }

    /**
     * Tells whether a text contains the current search text. Both sides are lowercased and passed
     * through AppUtils.removeAccent. null and the literal string "null" never match.
     */
    private boolean checkContain(String item) {
        if (item == null || item.equals("null")) {
            return false;
        } else
            return AppUtils.removeAccent(item.toLowerCase()).contains(AppUtils.removeAccent(etSearchMicrosite.getText().toString().toLowerCase()));
    }

    @Override
    public void onError(ANError anError, String url) {
        super.onError(anError, url);
        hudLoading.dismiss();
    }
}
