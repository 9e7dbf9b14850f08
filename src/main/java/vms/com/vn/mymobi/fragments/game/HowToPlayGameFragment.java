/*
 * Shows the how-to-play text: a string resource is formatted with numberCount and rendered as HTML
 * into one TextView, and a close icon pops the screen. numberCount arrives both through the
 * constructor and as a bundle argument. onCreateView prefers the bundle, which Android restores
 * when it recreates the fragment through the no-argument constructor.
 */
package vms.com.vn.mymobi.fragments.game;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidnetworking.error.ANError;

import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.network.ApiMyMobifone;

public class HowToPlayGameFragment extends BaseBackFragment implements ApiMyMobifone.CallBack {
    @BindView(R.id.tvHowToPlayGame)
    TextView tvHowToPlayGame;
    private static final String ARG_NUMBER_COUNT = "numberCount";
    /**
     * Stays empty unless set, so if neither the constructor nor the bundle supplies a value, the
     * text gets an empty string where the count goes.
     */
    private String numberCount = "";

    public HowToPlayGameFragment() {
    }

    /**
     * numberCount is held in this field. The bundle from newInstance carries it as well.
     */
    public HowToPlayGameFragment(String numberCount) {
        this.numberCount = numberCount;
    }

    public static HowToPlayGameFragment newInstance(String numberCount) {
        Bundle args = new Bundle();
        args.putString(ARG_NUMBER_COUNT, numberCount);
        HowToPlayGameFragment fragment = new HowToPlayGameFragment(numberCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_how_to, container, false);
        ButterKnife.bind(this, view);
        if (getArguments() != null) {
            // The field's current value is the fallback when the key is absent, so a bundle
            // without the key keeps what the constructor stored.
            numberCount = getArguments().getString(ARG_NUMBER_COUNT, numberCount);
        }
        // Must run after ButterKnife.bind, because it writes to tvHowToPlayGame.
        initView();
        return view;
    }

    private void initView() {
        // API 24 and above use the overload with FROM_HTML_MODE_LEGACY; older releases only have
        // the one-argument fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvHowToPlayGame.setText(Html.fromHtml(String.format(getString(R.string.txt_tips_how_to_game), numberCount), Html.FROM_HTML_MODE_LEGACY));
        } else {
            tvHowToPlayGame.setText(Html.fromHtml(String.format(getString(R.string.txt_tips_how_to_game), numberCount)));
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }

    /**
     * Close UI
     */
    @OnClick(R.id.ivCloseGuide)
    public void clickCloseGuide() {
        pop();
    }

    @Override
    public void onResponse(JSONObject response, String method) {
        super.onResponse(response, method);
    }

    @Override
    public void onError(ANError error, String method) {
        super.onError(error, method);
    }
}
