/*
 * Shows the outcome of one lucky-wheel spin, taken from a JSON result that newInstance passes in.
 * For one outcome type it also lets the user register a data reward. The arguments carry the
 * result and ctkmId, onCreate parses them back, and initView chooses which messages and button to
 * show from the result's type. The continue button either sends a request through the API client,
 * whose reply arrives in onResponse, or sets AppUtils.ctkmPop and pops back. The history icon
 * opens HistoryFragment for the same ctkmId through the activity-scoped event bus.
 */
package vms.com.vn.mymobi.fragments.home.ctkm;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidnetworking.error.ANError;
import com.orhanobut.logger.Logger;

import es.dmoral.toasty.Toasty;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.utils.AppUtils;

public class LuckyResultFragment extends BaseBackFragment {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvMessage)
    TextView tvMessage;
    @BindView(R.id.tvMessage2)
    TextView tvMessage2;
    @BindView(R.id.tvMessage3)
    TextView tvMessage3;
    @BindView(R.id.btContinue)
    Button btContinue;
    @BindView(R.id.ivBin)
    ImageView ivBin;
    @BindView(R.id.ivBanner)
    ImageView ivBanner;
    /**
     * If the argument fails to parse, this stays an empty object. The later optInt and optString
     * calls then yield 0 and empty strings instead of throwing.
     */
    private JSONObject data = new JSONObject();
    private int ctkmId = 0;
    /**
     * The result type, read in initView. Only 0, 7 and 8 get their own handling, in initView and
     * clickRegister.
     */
    private int type = 0;
    /**
     * The result's history_id, sent back with the data-registration request so the server can
     * match it to this spin.
     */
    private int historyId = 0;

    public static LuckyResultFragment newInstance(int ctkmId, JSONObject data) {
        Bundle args = new Bundle();
        // JSONObject cannot be put into a Bundle directly, so it travels as its string form and is
        // parsed again in onCreate.
        args.putString("data", data.toString());
        args.putInt("ctkmId", ctkmId);
        LuckyResultFragment fragment = new LuckyResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            ctkmId = getArguments().getInt("ctkmId");
            data = new JSONObject(getArguments().getString("data"));
        } catch (JSONException e) {
            Logger.e(e.toString());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_result_lucky_wheel, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        tvTitle.setText(context.getString(R.string.msg_lucky));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A top margin equal to the status bar height pushes the toolbar below the status bar.
        params.setMargins(0, AppUtils.getStatusBarHeight(_mActivity), 0, 0);
        toolbar.setLayoutParams(params);
        ivBin.setImageResource(R.drawable.ic_history);
        type = data.optInt("type");
        historyId = data.optInt("history_id");
        btContinue.setText(context.getString(R.string.data_register));
        // Type 0 shows only message_2, placed in tvMessage3, together with the not-lucky banner.
        // Every other type shows message, message_2 and message_3 in order. INVISIBLE keeps the
        // hidden views' space, so the layout does not shift between cases.
        if (type == 0) {
            tvMessage.setVisibility(View.INVISIBLE);
            tvMessage3.setVisibility(View.VISIBLE);
            tvMessage2.setVisibility(View.INVISIBLE);
            tvMessage3.setText(data.optString("message_2"));
            ivBanner.setImageResource(R.drawable.ic_not_lucky);
        } else {
            tvMessage.setText(data.optString("message"));
            tvMessage.setVisibility(View.VISIBLE);
            tvMessage2.setVisibility(View.VISIBLE);
            tvMessage3.setVisibility(View.VISIBLE);
            tvMessage2.setText(data.optString("message_2"));
            tvMessage3.setText(data.optString("message_3"));
        }
        // Only types 7 and 8 show the continue button. For example, type 3 shows all three
        // messages but no button.
        if (type == 7 || type == 8) {
            btContinue.setVisibility(View.VISIBLE);
        } else {
            btContinue.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick(R.id.btContinue)
    void clickRegister() {
        // Type 8 registers the data reward with code D10 and this result's history_id, and
        // setCallBack routes the reply to onResponse. Type 7 sets the shared AppUtils.ctkmPop flag
        // before popping; LuckyWheelFragment checks that flag in onSupportVisible and pops itself
        // too. Any other type does nothing here.
        if (type == 8) {
            hudLoading.show();
            apiMyMobifone.ctkmBirthdayRegisterData(ctkmId, "D10", historyId);
            apiMyMobifone.setCallBack(this);
        } else {
            if (type == 7) {
                AppUtils.ctkmPop = true;
                pop();
            }
        }
    }

    @OnClick(R.id.ivBin)
    void clickBin() {
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(HistoryFragment.newInstance(ctkmId)));
    }

    @OnClick(R.id.ivBack)
    public void clickBack() {
        pop();
    }

    @Override
    public void onResponse(JSONObject response, String url) {
        super.onResponse(response, url);
        hudLoading.dismiss();
        JSONArray errors = response.optJSONArray("errors");
        // An error reply received while the fragment is visible shows the first error's message.
        // Otherwise, a true data field hides the continue button so the reward cannot be requested
        // again from this screen, and a success toast is shown.
        if (errors != null && isVisible()) {
            Toasty.normal(_mActivity, errors.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
        } else {
            if (response.optBoolean("data")) {
                btContinue.setVisibility(View.INVISIBLE);
                Toasty.normal(_mActivity, context.getString(R.string.data_success), Toast.LENGTH_SHORT).show();
                hudLoading.dismiss();
            }
        }
    }

    @Override
    public void onError(ANError anError, String url) {
        super.onError(anError, url);
        hudLoading.dismiss();
    }
}
