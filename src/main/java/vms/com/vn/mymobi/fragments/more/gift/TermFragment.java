/*
 * Shows a promotion's terms from the arguments and, when a call-to-action title is given, lets the
 * user accept them. onCreateView stores the Ctkm and the deep link in fields because onResponse,
 * which runs after the accept request, needs both to choose the next screen. Accepting sends
 * ctkmBirthdayAcceptTerm with the promotion id, and a true data answer closes this screen and then
 * opens the next one.
 */
package vms.com.vn.mymobi.fragments.more.gift;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

import es.dmoral.toasty.Toasty;
import me.yokeyword.eventbusactivityscope.EventBusActivityScope;
import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.entity.Ctkm;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.fragments.home.ctkm.birthday2021.AddTurnsFragment;
import vms.com.vn.mymobi.fragments.home.ctkm.birthday2021.CtkmBirthday21Fragment;

/**
 * Terms of one promotion. With a call to action (ctaTitle) the user accepts the terms here: the
 * acceptance is sent, then the deep link of the promotion opens, or its own screen (the game screen
 * for game codes, the turns screen for the others). Without one the terms are only shown.
 */
public class TermFragment extends BaseBackFragment {

    private Ctkm ctkm;
    /**
     * Never null: onCreateView reads it with an empty-string default, which Bundle also returns
     * when null was stored.
     */
    private String deepLink;

    /**
     * CtkmFragment passes an empty ctaTitle and deepLink, which gives the read-only form of this
     * screen.
     */
    public static TermFragment newInstance(String ctaTitle, String deepLink, String title, String term, Ctkm ctkm) {
        Bundle args = new Bundle();
        args.putString("ctaTitle", ctaTitle);
        args.putString("deepLink", deepLink);
        args.putString("title", title);
        args.putString("term", term);
        args.putParcelable("ctkm", ctkm);
        TermFragment fragment = new TermFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_term_ctkm, container, false);
        ctkm = getArguments().getParcelable("ctkm");
        deepLink = getArguments().getString("deepLink", "");
        String ctaTitle = getArguments().getString("ctaTitle", "");
        ((TextView) view.findViewById(R.id.tvTitle)).setText(getArguments().getString("title"));
        ((TextView) view.findViewById(R.id.tvTerm)).setText(Html.fromHtml(getArguments().getString("term", "")));
        view.findViewById(R.id.ivBack).setOnClickListener(v -> pop());
        Button btAccept = view.findViewById(R.id.btAccept);
        // The click listener is still attached below, but a GONE button cannot be tapped.
        if (ctaTitle == null || ctaTitle.isEmpty()) {
            btAccept.setVisibility(View.GONE);
        } else {
            btAccept.setText(ctaTitle);
        }
        btAccept.setOnClickListener(v -> {
            hudLoading.show();
            apiMyMobifone.ctkmBirthdayAcceptTerm(ctkm.getId());
        });
        return view;
    }

    @Override
    public void onResponse(JSONObject response, String tag) {
        super.onResponse(response, tag);
        JSONArray errors = response.optJSONArray("errors");
        if (errors != null) {
            Toasty.normal(_mActivity, errors.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
            return;
        }
        // Only a data value of true goes on; false or a missing value leaves the screen open with
        // no message.
        if (!response.optBoolean("data")) {
            return;
        }
        // Popping comes first, so the next screen is requested only after this one has left.
        pop();
        // A null code is treated as empty, so the checks below cannot throw and an empty code
        // falls through to the turns screen.
        String code = ctkm.getCode() == null ? "" : ctkm.getCode();
        // Order matters: a deep link wins over the code. With no link, "game_a" or "x_vote_1"
        // opens the game screen, while "xgame" fails every test and opens the turns screen.
        if (!deepLink.isEmpty()) {
            appUtils.deepLink(deepLink, _mActivity, appPref);
        } else if (code.startsWith("game") || code.startsWith("epoint") || code.startsWith("quaythuong") || code.contains("vote_")) {
            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(CtkmBirthday21Fragment.newInstance(ctkm)));
        } else {
            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(AddTurnsFragment.newInstance(ctkm)));
        }
    }
}
