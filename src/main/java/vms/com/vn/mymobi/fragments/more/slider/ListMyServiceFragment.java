/*
 * Shows one service as a card with its icon, name and description, and opens a screen for it on
 * tap. The service comes in through the constructor and, when it is a Service, through the
 * arguments too; onCreate reads it back from there. A tap on a service without a link opens a
 * local screen directly. A service with a link first requests its detail, and onResponse then
 * opens either a web view or the detail screen.
 */
package vms.com.vn.mymobi.fragments.more.slider;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.DealAdapter;
import vms.com.vn.mymobi.entity.Service;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.fragments.home.VietlotWebviewFragment;
import vms.com.vn.mymobi.fragments.service.McaFragment;
import vms.com.vn.mymobi.fragments.service.ServiceDetailFragment;

public class ListMyServiceFragment extends BaseBackFragment {
    /**
     * Starts as an empty ArrayList, which initView treats as "nothing to show".
     */
    private Object service = new ArrayList<>();

    @BindView(R.id.ivImageIcon) ImageView ivImageIcon;
    @BindView(R.id.tvLabelDetails) TextView tvLabelDetails;
    @BindView(R.id.tvContentDetails) TextView tvContentDetails;
    @BindView(R.id.layoutMainWrap) CardView layoutMainWrap;

    private DealAdapter dealAdapter;

    public ListMyServiceFragment(){

    }

    public ListMyServiceFragment(Object list) {
        this.service = list;
    }

    /**
     * A Service also goes into the arguments, and onCreate reads it back, so that a page the system
     * recreates shows the same service.
     */
    public static ListMyServiceFragment newInstance(Object list) {

        Bundle args = new Bundle();
        if (list instanceof Service) {
            args.putParcelable("service", (Service) list);
        }
        ListMyServiceFragment fragment = new ListMyServiceFragment(list);
        fragment.setArguments(args);
        return fragment;
    }

    public static ListMyServiceFragment newInstance() {

        Bundle args = new Bundle();
        ListMyServiceFragment fragment = new ListMyServiceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read on every create, not only on recreation, so a stored Service always replaces the
        // value from the constructor.
        if (getArguments() != null && getArguments().containsKey("service")) {
            service = getArguments().getParcelable("service");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_my_service,container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    public void initView(){

        Log.e("My Service", service.toString());

        // Anything that is not an ArrayList is cast to Service, so any other type passed in throws
        // ClassCastException here.
        if(service instanceof ArrayList){
            return;
        }else{
            // The thumbnail is loaded with 30-pixel rounded corners and cached on disk.
            Glide.with(this).load(((Service)service).getThumb()).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false).apply(RequestOptions.bitmapTransform(new RoundedCorners(30))).into(ivImageIcon);
            tvLabelDetails.setText(((Service)service).getServiceName());
            tvContentDetails.setText(((Service)service).getDesc());
            layoutMainWrap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        if(TextUtils.isEmpty(((Service)service).getLink())){
                            // The name is lowercased before the comparison: a registered "MCA"
                            // opens McaFragment, while an unregistered one opens
                            // ServiceDetailFragment with 0.
                            if((((Service)service).getServiceName().toLowerCase().equals("mca")) && ((Service)service).isRegistered()){
                                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(McaFragment.newInstance((Service)service)));
                            }else{
                                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ServiceDetailFragment.newInstance((Service)service,0)));
                            }
                        }else{
                            // The reply to this request is handled in onResponse below.
                            hudLoading.show();
                            apiMyMobifone.getServiceDetail(String.valueOf(((Service)service).getId()));
                        }
                    } catch (Exception ex) {
                        // A failure during the tap, such as a null service name, is only logged.
                        Logger.e(ex.toString());
                    }
                }
            });
        }
    }

    @Override
    public void onResponse(JSONObject response, String url) {
        super.onResponse(response, url);
        // As SearchV4Fragment: the linked service's detail opens its link in a web view, else its detail screen.
        if (url.equals("https://api.carrier.example/api/service/detail-v2")) {
            JSONObject detail = response.optJSONObject("data");
            // A reply without a data object opens nothing.
            if (detail == null) {
                return;
            }
            // A non-empty link opens a web view titled from the reply; otherwise the local service
            // opens its detail screen with 0.
            if (!detail.optString("link").isEmpty()) {
                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(VietlotWebviewFragment.newInstance(detail.optString("title"), detail.optString("link"))));
            } else {
                EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(ServiceDetailFragment.newInstance((Service) service, 0)));
            }
        }
    }
}
