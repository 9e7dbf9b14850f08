/*
 * Shows one promotion handed in through the arguments and offers three ways on from it, each of
 * which leaves this screen by posting a StartFragmentEvent on the activity-scoped event bus.
 * onCreateView fills the texts from the Ctkm parcel and the HTML information string, picking the
 * Vietnamese or English title by the stored language. The terms choice first asks the server
 * through apiMyMobifone, and onResponse turns the answer into a TermFragment with no call to
 * action, so the terms open read-only.
 */
package vms.com.vn.mymobi.fragments.more.gift;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;

import org.json.JSONArray;
import org.json.JSONObject;

import butterknife.ButterKnife;
import es.dmoral.toasty.Toasty;
import me.yokeyword.eventbusactivityscope.EventBusActivityScope;
import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.entity.Ctkm;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.fragments.home.ctkm.birthday2021.AddTurnsFragment;

/**
 * One promotion the user already takes part in (status other than 0 and 1): its banner and the
 * server's information, with two choices, take part again (the turns screen) or see the gifts won
 * (the gift history of the promotion's code), and its terms.
 */
public class CtkmFragment extends BaseBackFragment {

    TextView tvTitle;
    Toolbar toolbar;
    Button btChoose1;
    Button btChoose2;
    ImageView ivBin;
    TextView tvName;
    TextView tvDesc;
    ImageView ivBanner;

    /**
     * Set from the arguments in onCreateView; the click handlers and onResponse read it, so they
     * rely on the view having been created first.
     */
    private Ctkm ctkm;

    /**
     * The argument keys here must match the ones read back in onCreateView and clickChoose2; code
     * is the promotion code later given to the gift history screen.
     */
    public static CtkmFragment newInstance(Ctkm ctkm, int status, String information, String code) {
        Bundle args = new Bundle();
        args.putParcelable("ctkm", ctkm);
        args.putInt("status", status);
        args.putString("information", information);
        args.putString("code", code);
        CtkmFragment fragment = new CtkmFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ctkm, container, false);
        ButterKnife.bind(this, view);
        ctkm = getArguments().getParcelable("ctkm");
        // Any language other than "vi" gets the English title, and the same title fills both the
        // toolbar and the name line.
        String title = appPref.getNativeLanguage().equals("vi") ? ctkm.getTitle() : ctkm.getTitleEn();
        tvTitle.setText(title);
        tvName.setText(title);
        // A missing information argument becomes an empty string, so Html.fromHtml yields empty
        // text.
        tvDesc.setText(Html.fromHtml(getArguments().getString("information", "")));
        btChoose1.setText(context.getString(R.string.ctkm_choose_join));
        btChoose2.setText(context.getString(R.string.ctkm_choose_history));
        // The banner is loaded only for a non-empty address; otherwise the image view keeps
        // whatever the layout gives it.
        if (ctkm.getBanner() != null && !ctkm.getBanner().isEmpty()) {
            Glide.with(_mActivity).load(ctkm.getBanner()).into(ivBanner);
        }
        return view;
    }

    void clickChoose1() {
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(AddTurnsFragment.newInstance(ctkm)));
    }

    void clickChoose2() {
        EventBusActivityScope.getDefault(_mActivity).post(
                new StartFragmentEvent(GiftHistoryFragment.newInstance(getArguments().getString("code"))));
    }

    /**
     * The promotion id goes as a string because termCtkm takes one; the answer is handled in
     * onResponse.
     */
    void clickTerm() {
        hudLoading.show();
        apiMyMobifone.termCtkm(String.valueOf(ctkm.getId()));
    }

    void clickBack() {
        pop();
    }

    /**
     * The tag is not checked, so any answer reaching this fragment is read as the terms: an errors
     * array shows its first message, and a data object such as {"title":"T","term":"<b>x</b>"}
     * opens TermFragment with an empty CTA title and deep link.
     */
    @Override
    public void onResponse(JSONObject response, String tag) {
        super.onResponse(response, tag);
        JSONArray errors = response.optJSONArray("errors");
        if (errors != null) {
            Toasty.normal(_mActivity, errors.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject data = response.optJSONObject("data");
        if (data != null) {
            boolean vi = appPref.getNativeLanguage().equals("vi");
            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(TermFragment.newInstance("", "",
                    data.optString(vi ? "title" : "titleEn"), data.optString(vi ? "term" : "termEn"), ctkm)));
        }
    }
}
