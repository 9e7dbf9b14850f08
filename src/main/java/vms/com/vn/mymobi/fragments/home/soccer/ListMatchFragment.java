/*
 * Lists soccer matches and lets the user submit a win, draw or win prediction for each.
 * onLazyInitView and the swipe-to-refresh listener both request the match list. onResponse tells
 * replies apart by request URL: a list reply replaces the contents of the list shared with
 * MatchAdapter, and a prediction reply requests the list again and shows a confirmation. Tapping a
 * match opens a prediction dialog only when the user has no guess yet and its start time, parsed
 * by convertDateLong, is still in the future. Every reply or error hides both the loading
 * indicator and the refresh spinner.
 */
package vms.com.vn.mymobi.fragments.home.soccer;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.error.ANError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.MatchAdapter;
import vms.com.vn.mymobi.entity.Match;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;

public class ListMatchFragment extends BaseBackFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rvList)
    RecyclerView rvList;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;

    /**
     * Shared by reference with MatchAdapter; it is cleared and refilled in place so the adapter
     * sees the new rows.
     */
    private List<Match> listMatch = new ArrayList<>();
    private MatchAdapter matchAdapter;

    public static ListMatchFragment newInstance() {
        Bundle args = new Bundle();
        ListMatchFragment fragment = new ListMatchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_match, container, false);
        ButterKnife.bind(this, view);

        initView();

        return view;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        hudLoading.show();
        apiMyMobifone.listMatch();
        apiMyMobifone.setCallBack(this);
    }

    private void initView() {
        swipeRefresh.setOnRefreshListener(this);
        matchAdapter = new MatchAdapter(_mActivity, listMatch);
        matchAdapter.setOnClickListener((matches, position) -> {
            // If the start time cannot be parsed, convertDateLong returns 0, which is never later
            // than now, so the tap does nothing.
            Match match = matches.get(position);
            // Prediction is only possible for matches not yet guessed and not yet started
            if (match.getUser_guess() == null && convertDateLong(match.getStartTime()) > new Date().getTime()) {
                Dialog dialogPredict = new Dialog(_mActivity, R.style.Theme_Dialog);
                dialogPredict.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                dialogPredict.setContentView(R.layout.dialog_predict_soccer);

                ((TextView) dialogPredict.findViewById(R.id.tvPenalty)).setText(context.getString(R.string.soccer_penalty));
                ((TextView) dialogPredict.findViewById(R.id.tvMyPredict)).setText(context.getString(R.string.soccer_my_predict));
                ((TextView) dialogPredict.findViewById(R.id.tvRound)).setText(appPref.getNativeLanguage().equals("vi") ? match.getRound() : match.getRoundEn());
                ((TextView) dialogPredict.findViewById(R.id.tvTeam1)).setText(match.getTeam1_text());
                ((TextView) dialogPredict.findViewById(R.id.tvTeam2)).setText(match.getTeam2_text());

                Glide.with(_mActivity)
                        .load(appUtils.getFlag(match.getTeam1()))
                        .apply(
                                RequestOptions.circleCropTransform()
                        )
                        .into(((ImageView) dialogPredict.findViewById(R.id.ivThumb1)));

                Glide.with(_mActivity)
                        .load(appUtils.getFlag(match.getTeam2()))
                        .apply(
                                RequestOptions.circleCropTransform()
                        )
                        .into(((ImageView) dialogPredict.findViewById(R.id.ivThumb2)));

                ((TextView) dialogPredict.findViewById(R.id.tvTime)).setText(appUtils.convertDateV2(match.getStartTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "dd/MM/yyyy HH:mm"));
                ((TextView) dialogPredict.findViewById(R.id.tvAddress)).setText(match.getLocation());
                ((Button) dialogPredict.findViewById(R.id.btConfirm)).setText(context.getString(R.string.more_setting));


                // rb1 stands for team 1 winning, rb2 for a draw and rb3 for team 2 winning,
                // matching the texts set below.
                RadioGroup rgPredict = dialogPredict.findViewById(R.id.rgPredict);
                RadioButton rb1 = dialogPredict.findViewById(R.id.rb1);
                RadioButton rb2 = dialogPredict.findViewById(R.id.rb2);
                RadioButton rb3 = dialogPredict.findViewById(R.id.rb3);

                // The radio buttons use custom drawables. Each listener below swaps its own button
                // between the true and false drawable, which also covers the group unchecking the
                // others.
                rb1.setButtonDrawable(R.drawable.ic_rb_false);
                rb2.setButtonDrawable(R.drawable.ic_rb_false);
                rb3.setButtonDrawable(R.drawable.ic_rb_false);

                rb1.setOnCheckedChangeListener((buttonView, checked) -> {
                    if (checked) {
                        rb1.setButtonDrawable(R.drawable.ic_rb_true);
                    } else {
                        rb1.setButtonDrawable(R.drawable.ic_rb_false);
                    }
                });

                rb2.setOnCheckedChangeListener((buttonView, checked) -> {
                    if (checked) {
                        rb2.setButtonDrawable(R.drawable.ic_rb_true);
                    } else {
                        rb2.setButtonDrawable(R.drawable.ic_rb_false);
                    }
                });

                rb3.setOnCheckedChangeListener((buttonView, checked) -> {
                    if (checked) {
                        rb3.setButtonDrawable(R.drawable.ic_rb_true);
                    } else {
                        rb3.setButtonDrawable(R.drawable.ic_rb_false);
                    }
                });


                Button btConfirm = dialogPredict.findViewById(R.id.btConfirm);

                // Any change of choice turns the confirm button red, marking that a choice exists.
                rgPredict.setOnCheckedChangeListener((group, checkedId) -> btConfirm.setBackgroundResource(R.drawable.btn_red));

                rb1.setText(String.format(context.getString(R.string.soccer_win), match.getTeam1_text()));
                rb2.setText(context.getString(R.string.soccer_draw));
                rb3.setText(String.format(context.getString(R.string.soccer_win), match.getTeam2_text()));
                btConfirm.setText(context.getString(R.string.soccer_send));

                btConfirm.setOnClickListener(v -> {
                    // Maps the choice to the code sent to the server: rb1 gives 1, rb3 gives 2,
                    // rb2 gives 0, and no choice gives -1. For example, picking a draw sends "0".
                    int predictTeamID;
                    if (rb1.isChecked()) {
                        predictTeamID = 1;
                    } else if (rb3.isChecked()) {
                        predictTeamID = 2;
                    } else if (rb2.isChecked()) {
                        predictTeamID = 0;
                    } else predictTeamID = -1;

                    // With no choice the click does nothing and the dialog stays open. Otherwise
                    // the request is sent, the dialog closes, and the result arrives in onResponse
                    // under the predict URL.
                    if(predictTeamID> -1){
                        hudLoading.show();
                        apiMyMobifone.soccerPredict(String.valueOf(match.getId()), String.valueOf(predictTeamID));
                        apiMyMobifone.setCallBack(this);
                        dialogPredict.dismiss();
                    }

                });
                dialogPredict.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
                dialogPredict.show();
            }
        });
        rvList.setAdapter(matchAdapter);
        rvList.setLayoutManager(new LinearLayoutManager(_mActivity));
    }

    /**
     * Turns the match timestamp into epoch milliseconds. A trailing literal Z is rewritten to
     * +0000, so a value ending in .000Z becomes one ending in .000+0000, which the Z pattern
     * letter parses as a numeric offset. On a parse failure it logs and returns 0; a null argument
     * throws from replaceAll instead.
     */
    public long convertDateLong(String dateStart) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        try {
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date startDate = formatter.parse(dateStart.replaceAll("Z$", "+0000"));
            return startDate.getTime();
        } catch (ParseException e) {
            Logger.e(e.toString());
        }
        return 0L;
    }

    @Override
    public void onResponse(JSONObject response, String url) {
        super.onResponse(response, url);
        Logger.e(response.toString());
        hudLoading.dismiss();
        swipeRefresh.setRefreshing(false);
        try {
            // A reply carrying an errors array counts as a failure whatever its URL, and only the
            // first error's message is shown.
            JSONArray errors = response.optJSONArray("errors");
            if (errors != null) {
                Toast.makeText(_mActivity, errors.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
            } else {
                // Replies are matched by exact request URL, so these strings must equal what the
                // API client calls; a reply from any other URL is ignored.
                if (url.equals("https://api.carrier.example/api/matchs/listmatchs")) {
                    // Clearing before adding makes each list reply replace the rows, so a
                    // pull-to-refresh does not duplicate matches.
                    listMatch.clear();
                    listMatch.addAll(new Gson().fromJson(response.getJSONArray("data").toString(), new TypeToken<List<Match>>() {
                    }.getType()));
                    matchAdapter.notifyDataSetChanged();
                } else if (url.equals("https://api.carrier.example/api/matchs/predict")) {
                    // After a prediction the list is fetched again, so the refreshed data can
                    // carry the user's guess.
                    apiMyMobifone.listMatch();
                    apiMyMobifone.setCallBack(this);
                    Toast.makeText(_mActivity, context.getString(R.string.soccer_toast_predict), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            // Failures are only logged; the indicator and spinner were already dismissed above, so
            // the screen is not left loading.
            Logger.e(e.toString());
        }
    }

    @Override
    public void onError(ANError anError, String url) {
        super.onError(anError, url);
        Logger.e(anError.toString());
        hudLoading.dismiss();
        // Stopping the spinner here as well as in onResponse keeps a failed refresh from spinning
        // forever.
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // The spinner is turned on explicitly here; onResponse or onError turns it off.
        swipeRefresh.setRefreshing(true);
        apiMyMobifone.listMatch();
        apiMyMobifone.setCallBack(this);
    }
}
