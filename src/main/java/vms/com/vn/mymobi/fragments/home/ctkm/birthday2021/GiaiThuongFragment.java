/*
 * Lists entries that arrive as a JSON array string. Each object's "name" and "remain" become the
 * action and point of a Cmsn21History. The list is shown in rvItem through
 * PromotionBirthdayAdapter set to type 2. The title comes from the arguments, and the back icon
 * calls pop().
 */
package vms.com.vn.mymobi.fragments.home.ctkm.birthday2021;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.PromotionBirthdayAdapter;
import vms.com.vn.mymobi.entity.Cmsn21History;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;

public class GiaiThuongFragment extends BaseBackFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.llRoot)
    LinearLayout llRoot;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.rvItem)
    RecyclerView rvItem;

    /**
     * Filled in onCreateView, which appends to it without clearing it first, and then handed to
     * the adapter.
     */
    private List<Object> list = new ArrayList<>();
    private PromotionBirthdayAdapter adapter;

    public static GiaiThuongFragment newInstance(String title, String data) {

        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("data", data);

        GiaiThuongFragment fragment = new GiaiThuongFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_gift, container, false);
        ButterKnife.bind(this, view);

        // A single try covers both parsing and adapter setup. A parse failure is logged and leaves
        // rvItem without an adapter. An array element that is not an object makes optJSONObject
        // return null, so the next access throws, and the same thing happens. In both cases the
        // entries already read are dropped.
        try {
            llRoot.setBackgroundColor(Color.WHITE);
            tvTitle.setText(getArguments().getString("title"));
            JSONArray array = new JSONArray(getArguments().getString("data"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.optJSONObject(i);
                Cmsn21History history = new Cmsn21History();
                history.setAction(jsonObject.optString("name"));
                // optString keeps "remain" as text, and a missing key gives an empty string
                // instead of an exception.
                history.setPoint(jsonObject.optString("remain"));
                list.add(history);
            }
            adapter = new PromotionBirthdayAdapter(_mActivity, list);
            // Type 2 is set before the adapter is attached to rvItem.
            adapter.setType(2);

            rvItem.setLayoutManager(new LinearLayoutManager(_mActivity));
            rvItem.setAdapter(adapter);
        } catch (Exception e) {
            Logger.e(e.toString());
        }

        return view;
    }

    @OnClick(R.id.ivBack)
    void clickBack() {
        pop();
    }
}
