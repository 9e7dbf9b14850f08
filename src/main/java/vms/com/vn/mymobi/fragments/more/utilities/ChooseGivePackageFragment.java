/*
 * Shows the packages available for a person-to-person transfer and returns the one the user taps.
 * onLazyInitView shows the loader and requests the package list. onResponse dismisses the loader,
 * then either toasts an error or refills the list the adapter already holds. A tap stores the
 * package in a static field of the give or sell screen, chosen by the type argument, and pops this
 * screen.
 */
package vms.com.vn.mymobi.fragments.more.utilities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.ChooseGivePackageAdapter;
import vms.com.vn.mymobi.entity.GivePackage;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.utils.AppUtils;

public class ChooseGivePackageFragment extends BaseBackFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.rvItem)
    RecyclerView rvItem;

    /**
     * Mode read from the arguments in initView (default 0); only 0 routes the choice to the give
     * screen, and any other value routes it to the sell screen.
     */
    private int type;
    /**
     * The adapter holds this same list instance, so onResponse changes it in place instead of
     * replacing the reference.
     */
    private List<GivePackage> list = new ArrayList<>();
    private ChooseGivePackageAdapter adapter;

    /**
     * Keeps the mode in the arguments bundle under "type", which initView reads back.
     */
    public static ChooseGivePackageFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        ChooseGivePackageFragment fragment = new ChooseGivePackageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_choose_give_package, container, false);
        ButterKnife.bind(this, view);

        initView();

        return view;
    }

    private void initView() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Pushes the toolbar down by the status bar height so its controls sit below the status
        // bar.
        params.setMargins(0, AppUtils.getStatusBarHeight(_mActivity), 0, 0);
        toolbar.setLayoutParams(params);

        type = getArguments().getInt("type", 0);
        tvTitle.setText(context.getString(R.string.give_package_choose_title));
        adapter = new ChooseGivePackageAdapter(_mActivity, list);
        // Hand the chosen package back to the give (type 0) or sell screen
        adapter.setOnClickListener(givePackage -> {
            if (type == 0)
                GivePackageFragment.givePackage = givePackage;
            else
                SellPackageFragment.sellPackage = givePackage;
            // The selection is written before pop, so the static field already holds it when
            // control returns to the previous screen.
            pop();
        });
        rvItem.setAdapter(adapter);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // onResponse dismisses this loader for every reply, including error replies.
        hudLoading.show();
        apiMyMobifone.c2cGetPackage();
    }

    @Override
    public void onResponse(JSONObject response, String url) {
        super.onResponse(response, url);
        hudLoading.dismiss();

        // Any reply carrying an errors array counts as a failure: only the first message is shown
        // and the current list is left untouched.
        JSONArray errors = response.optJSONArray("errors");
        if (errors != null) {
            Toast.makeText(_mActivity, errors.optJSONObject(0).optString("message"), Toast.LENGTH_SHORT).show();
            return;
        }

        // Only the available-packages reply is handled; replies from other urls just dismiss the
        // loader.
        switch (url) {
            case "https://api.carrier.example/api/c2c/get-package-available":
                list.clear();
                // The data field is parsed as a JSON array; the TypeToken keeps the generic
                // element type, which Gson otherwise cannot see.
                list.addAll(new Gson().fromJson(response.optString("data"), new TypeToken<List<GivePackage>>(){}.getType()));
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @OnClick(R.id.ivBack)
    void clickBack() {
        pop();
    }
}
