/*
 * Shows trending deals in one or two RecyclerViews and pops up a game prompt when a microsite
 * report reply carries popup text. Deals come in through the constructor, and DealV4 deals are
 * also written to the arguments so that onCreate can reload them on recreation. initView sends the
 * first two DealV4 deals to rvServiceTrend and the rest to rvServiceTrend2, which becomes visible
 * only on tablets. An empty list, or one not led by a DealV4, shows two placeholder items instead.
 * Every adapter gets this fragment, plus the OnMicrositeClicked listener when one is set.
 */
package vms.com.vn.mymobi.fragments.more.slider;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.DealHotAdapter;
import vms.com.vn.mymobi.entity.DealV4;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.fragments.custom.OnMicrositeClicked;

public class ListDealTrendFragment extends BaseBackFragment {
    private DealHotAdapter dealHotAdapter;
    private DealHotAdapter dealHotAdapter2;
    private ListDealTrendFragment callback;
    /**
     * Holds only the two placeholder items 1 and 2 for the empty and non-DealV4 cases.
     */
    private ArrayList<Object> dealList = new ArrayList<>();
    /**
     * The deals to show; initView reads only this field.
     */
    private List<Object> listDeal = new ArrayList<>();
    private OnMicrositeClicked onMicrositeClicked;

    @BindView(R.id.rvServiceTrend)
    RecyclerView rvServiceTrend;
    @BindView(R.id.rvServiceTrend2)
    RecyclerView rvServiceTrend2;

    public ListDealTrendFragment(){

        }
    /**
     * Without a listener the adapters are built without one, unless setOnMicrositeClicked is
     * called before onCreateView.
     */
    public ListDealTrendFragment(List<Object> dealList) {
        this.listDeal = dealList;
    }
    public ListDealTrendFragment(List<Object> dealList, OnMicrositeClicked mListener) {
        this.listDeal = dealList;
        this.onMicrositeClicked = mListener;
    }

    /**
     * The DealV4 deals also go into the arguments, and onCreate reads them back when the system
     * recreates the page. The callback is held only in its field: PagerDealTrendAdapter hands it
     * again to a page restored from saved state.
     */
    private static Bundle arguments(List<Object> dealList) {
        Bundle args = new Bundle();
        // Every item is cast, so a list whose first item is a DealV4 must hold only DealV4
        // objects. Other lists store nothing, and a recreated page keeps the empty default list.
        if (dealList != null && !dealList.isEmpty() && dealList.get(0) instanceof DealV4) {
            ArrayList<DealV4> deals = new ArrayList<>();
            for (Object deal : dealList) {
                deals.add((DealV4) deal);
            }
            args.putParcelableArrayList("deals", deals);
        }
        return args;
    }

    public static ListDealTrendFragment newInstance(List<Object> dealList) {

        Bundle args = arguments(dealList);
        ListDealTrendFragment fragment = new ListDealTrendFragment(dealList);
        fragment.setArguments(args);
        return fragment;
    }
    public static ListDealTrendFragment newInstance(List<Object> dealList, OnMicrositeClicked mListener) {

        Bundle args = arguments(dealList);
        ListDealTrendFragment fragment = new ListDealTrendFragment(dealList, mListener);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * listDeal stays an empty list here, so this page shows the two placeholders.
     */
    public static ListDealTrendFragment newInstance() {

        Bundle args = new Bundle();
        ListDealTrendFragment fragment = new ListDealTrendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Adapters take the listener when they are built, so this only reaches adapters built by a
     * later initView.
     */
    public void setOnMicrositeClicked(OnMicrositeClicked onMicrositeClicked) {
        this.onMicrositeClicked = onMicrositeClicked;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a page the system recreates takes its deals from the arguments; a new page keeps
        // the caller's list.
        if (savedInstanceState != null && getArguments() != null && getArguments().containsKey("deals")) {
            // Copied into a new list so that later changes do not touch the Bundle's list.
            listDeal = new ArrayList<>(getArguments().getParcelableArrayList("deals"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_deal_trend,container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    public void initView(){
        // Null only when a constructor was handed a null list; the view then stays without
        // adapters.
        if(listDeal == null){
            return;
        }else{
            // On other devices rvServiceTrend2 keeps the visibility set in the layout, though its
            // adapter is still set below.
            if (getResources().getBoolean(R.bool.isTablet)) {
                rvServiceTrend2.setVisibility(View.VISIBLE);
            }
            // Stays empty when there are two deals or fewer, so the second list then has no items.
            ArrayList<Object> dealEmpty = new ArrayList<>();
            if(listDeal.isEmpty()){
                // Cleared first so that a repeated initView, after the view is recreated, does not
                // grow the list to four placeholders.
                dealList.clear();
                dealList.add(1);
                dealList.add(2);
                if(onMicrositeClicked != null){
                    dealHotAdapter = new DealHotAdapter(_mActivity, dealList, ListDealTrendFragment.this, onMicrositeClicked);
                }else{
                    dealHotAdapter = new DealHotAdapter(_mActivity, dealList, ListDealTrendFragment.this);
                }
                rvServiceTrend.setAdapter(dealHotAdapter);
            }else if(listDeal.get(0) instanceof DealV4){
                // This local list shadows the field of the same name, which is left untouched in
                // this branch.
                List<Object> dealList;
                // The first two deals go to the first list, the rest to dealEmpty for the second.
                // For example, 4 deals on a tablet page give items 0 and 1 to the first adapter
                // and items 2 and 3 to the second.
                if(listDeal.size() <=2){
                    dealList= listDeal;
                    dealEmpty = new ArrayList<>();
                }else{
                    // subList is a view backed by listDeal, while dealEmpty gets its own copy
                    // through addAll.
                    dealList=listDeal.subList(0,2);
                    dealEmpty.addAll(listDeal.subList(2, listDeal.size()));
                }
                if(onMicrositeClicked != null){
                    dealHotAdapter = new DealHotAdapter(_mActivity, dealList, ListDealTrendFragment.this, onMicrositeClicked);
                }else{
                    dealHotAdapter = new DealHotAdapter(_mActivity, dealList, ListDealTrendFragment.this);
                }
                if(onMicrositeClicked != null){
                    // The second adapter gets the deals past the first two.
                    dealHotAdapter2 = new DealHotAdapter(_mActivity, dealEmpty, ListDealTrendFragment.this, onMicrositeClicked);
                }else{
                    dealHotAdapter2 = new DealHotAdapter(_mActivity, dealEmpty, ListDealTrendFragment.this);
                }
                rvServiceTrend.setAdapter(dealHotAdapter);
                rvServiceTrend2.setAdapter(dealHotAdapter2);
            }
            else{
                // A list led by anything other than a DealV4 gets the same placeholders as an
                // empty one.
                dealList.clear();
                dealList.add(1);
                dealList.add(2);
                if(onMicrositeClicked != null){
                    // The adapter here gets the field dealList, which holds the two placeholders.
                    dealHotAdapter = new DealHotAdapter(_mActivity, dealList, ListDealTrendFragment.this, onMicrositeClicked);
                }else{
                    dealHotAdapter = new DealHotAdapter(_mActivity, dealList, ListDealTrendFragment.this);
                }
                rvServiceTrend.setAdapter(dealHotAdapter);
            }

        }
    }

    @Override
    public void onResponse(JSONObject response, String url) {
        try {
            switch (url) {
                case "https://api.carrier.example/api/microsite/report":
                    String content = response.optString("contentPopup");
                    String ctkmId = response.optString("ctkm_id");
                    // The popup is skipped only when contentPopup reads as the text "null".
                    if (!content.equals("null")){
                        final Dialog dialogConfirm = new Dialog(_mActivity, R.style.Theme_Dialog);
                        dialogConfirm.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                        dialogConfirm.setContentView(R.layout.dialog_confirm);
                        dialogConfirm.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        // Not cancelable and with the cancel button hidden, so the confirm button
                        // is the only way to close the dialog.
                        dialogConfirm.setCancelable(false);
                        dialogConfirm.findViewById(R.id.btCancel).setVisibility(View.GONE);
                        dialogConfirm.getWindow().getAttributes().windowAnimations =
                                R.style.dialogGeneralAnimation;
                        TextView title = dialogConfirm.findViewById(R.id.tvTitleHeader);
                        title.setText("Thông báo");
                        TextView dialogContent = dialogConfirm.findViewById(R.id.tvMessage);
                        dialogContent.setText(content);
                        Button btnConfirm = dialogConfirm.findViewById(R.id.btConfirm);
                        btnConfirm.setText("Chơi game");
                        dialogConfirm.findViewById(R.id.btConfirm).setOnClickListener(v -> {
                            dialogConfirm.dismiss();
                            appPref.setInt("popCount", 3);
                            String ctkmId1 = ctkmId;
                            String gameUrl = "mymobifone://?deepLink=join_ctkm_endpoint_" + ctkmId1 + "&ctkmId=" + ctkmId1;
                            appUtils.openMMLink(_mActivity, appPref, gameUrl);
                        });
                        dialogConfirm.show();
                    }
                    break;
                }
            } catch(Exception ex){
                // A failure while building the dialog is only printed; super.onResponse below
                // still runs because it sits outside the try.
                ex.printStackTrace();
            }
        super.onResponse(response, url);
    }

}
