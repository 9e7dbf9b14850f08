/*
 * Lets the user spend a typed number of points in one promotion and then opens the gift list.
 * clickChange checks the input and sends the use-point request with the promotion id. onResponse
 * shows the first server error, or, when the data flag is true, pops this screen and posts a
 * StartFragmentEvent for ListGiftFragment on the activity-scoped bus.
 */
package vms.com.vn.mymobi.fragments.home.ctkm.birthday2021;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
import vms.com.vn.mymobi.fragments.more.gift.ListGiftFragment;

/**
 * Exchanges promotion points: the user types how many points to use, the exchange is sent
 * (use-point; the server answers whether the points suffice) and, once done, the gifts to choose
 * from open.
 */
public class ChangePointFragment extends BaseBackFragment {

    /**
     * Read from the arguments in onCreateView; its id goes with every use-point request.
     */
    private Ctkm ctkm;
    private EditText etPoint;

    public static ChangePointFragment newInstance(Ctkm ctkm, int point) {
        Bundle args = new Bundle();
        args.putParcelable("ctkm", ctkm);
        args.putInt("point", point);
        ChangePointFragment fragment = new ChangePointFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_point, container, false);
        ctkm = getArguments().getParcelable("ctkm");
        ((TextView) view.findViewById(R.id.tvTitle)).setText(context.getString(R.string.change_point_title));
        etPoint = view.findViewById(R.id.etPoint);
        Button btChange = view.findViewById(R.id.btChange);
        btChange.setText(context.getString(R.string.change_point_title));
        btChange.setOnClickListener(v -> clickChange());
        view.findViewById(R.id.ivBack).setOnClickListener(v -> pop());
        return view;
    }

    private void clickChange() {
        // Trimmed so input made only of spaces counts as empty.
        String text = etPoint.getText().toString().trim();
        // Empty text short-circuits before parseInt, and zero or negative amounts get the same
        // warning. Example: 0 shows the warning, while 150 sends 150.
        if (text.isEmpty() || Integer.parseInt(text) <= 0) {
            Toasty.normal(_mActivity, context.getString(R.string.change_point_empty), Toast.LENGTH_SHORT).show();
        } else {
            // The loading indicator is shown before sending; the answer arrives later in
            // onResponse.
            hudLoading.show();
            apiMyMobifone.ctkm21UsePoint(ctkm.getId(), Integer.parseInt(text));
        }
    }

    @Override
    public void onResponse(JSONObject response, String tag) {
        super.onResponse(response, tag);
        JSONArray errors = response.optJSONArray("errors");
        if (errors != null) {
            Toasty.normal(_mActivity, errors.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
        } else if (response.optBoolean("data")) {
            Toasty.normal(_mActivity, context.getString(R.string.change_point_success), Toast.LENGTH_SHORT).show();
            // This screen is popped first, and the gift list is then requested through the event
            // bus, whose receiver opens it.
            pop();
            EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ListGiftFragment.newInstance()));
        }
    }
}
