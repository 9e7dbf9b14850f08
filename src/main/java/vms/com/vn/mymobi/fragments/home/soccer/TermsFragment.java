/*
 * Shows the soccer prediction game's terms as HTML from a string resource in a WebView, with an
 * accept button that appears only when the fragment was created with type 0. Accepting stores the
 * acceptance in the app preferences, closes this screen and asks the activity, through the
 * activity-scoped event bus, to open the prediction screen; back only closes it.
 */
package vms.com.vn.mymobi.fragments.home.soccer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;
import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;

/**
 * Terms of the soccer prediction game. Type 0 asks for acceptance: accepting records it and opens
 * the game; any other type only shows the terms.
 */
public class TermsFragment extends BaseBackFragment {

    public static TermsFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        TermsFragment fragment = new TermsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_terms, container, false);
        ((TextView) view.findViewById(R.id.tvTitle)).setText(context.getString(R.string.term_term));
        WebView wvPolicy = view.findViewById(R.id.wvPolicy);
        // A null base URL and the UTF-8 text/html type make the resource string render as a
        // standalone HTML document.
        wvPolicy.loadDataWithBaseURL(null, context.getString(R.string.soccer_terms_html), "text/html", "UTF-8", null);
        Button btAccept = view.findViewById(R.id.btAccept);
        btAccept.setText(context.getString(R.string.agree));
        // The type is read from the arguments set in newInstance, so type 0 shows the button and,
        // for example, type 1 hides it and leaves the terms read-only.
        btAccept.setVisibility(getArguments().getInt("type") == 0 ? View.VISIBLE : View.GONE);
        // The flag is stored before anything else, then the terms are popped before the prediction
        // screen is started, so going back from the game does not land on the terms again.
        btAccept.setOnClickListener(v -> {
            appPref.setIsTermSoccer(true);
            pop();
            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(PredictionSoccerFragment.newInstance()));
        });
        view.findViewById(R.id.ivBack).setOnClickListener(v -> pop());
        return view;
    }
}
