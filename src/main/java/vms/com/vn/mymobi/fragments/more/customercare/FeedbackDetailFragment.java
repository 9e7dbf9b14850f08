/*
 * Shows one submitted feedback record as read-only: its type label, whether a call-back row
 * applies, the contact email or phone, the province, the message text and any attached images.
 * newInstance stores the Feedback as a Parcelable argument, and onCreate reads it back.
 * onCreateView then binds the views and calls initView, which fills them from that record, so the
 * argument must be in place before onCreate runs. The type label comes from a fixed table of
 * FeedbackType codes built inside initView. Image strings arrive as a JSON array and feed a
 * horizontal list.
 */
package vms.com.vn.mymobi.fragments.more.customercare;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.ImagePickerAdapter;
import vms.com.vn.mymobi.entity.Feedback;
import vms.com.vn.mymobi.entity.FeedbackType;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.utils.AppUtils;

public class FeedbackDetailFragment extends BaseBackFragment{
    @BindView(R.id.rvItem)
    RecyclerView rvItem;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.rlCallBack)
    RelativeLayout rlCallBack;
    @BindView(R.id.ivEmail)
    ImageView ivEmail;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv4)
    TextView tv4;

    @BindView(R.id.llTitleImage)
    LinearLayout llTitleImage;

    @BindView(R.id.cardImage)
    CardView cardImage;

    /**
     * Record being shown. onCreate reads it from the arguments, and initView uses it, so it must
     * be set before the view is created.
     */
    private Feedback feedback;

    /**
     * Table from code to label, filled in initView and searched by compType.
     */
    private List<FeedbackType> listFeedbackType = new ArrayList<>();
    /**
     * Image strings parsed from the record's JSON. The adapter is given this same list instance.
     */
    private List<String> listImagePicker = new ArrayList<>();
    private ImagePickerAdapter imagePickerAdapter;

    public static FeedbackDetailFragment newInstance(Feedback _feedback){
        Bundle args = new Bundle();
        // The key "feedback" must match the one read back in onCreate.
        args.putParcelable("feedback", _feedback);
        FeedbackDetailFragment fragment = new FeedbackDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        feedback = getArguments().getParcelable("feedback");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback_detail, container, false);
        // Binding must come before initView, because initView writes into the bound fields.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // The codes are compared with feedback.getCompType() in the loop below. The third
        // constructor argument is not read in this file.
        listFeedbackType.add(new FeedbackType(4850, context.getString(R.string.feedback_1), 1));
        listFeedbackType.add(new FeedbackType(4851, context.getString(R.string.feedback_2), 1));
        listFeedbackType.add(new FeedbackType(4852, context.getString(R.string.feedback_3), 1));
        listFeedbackType.add(new FeedbackType(4853, context.getString(R.string.feedback_4), 1));
        listFeedbackType.add(new FeedbackType(4854, context.getString(R.string.feedback_5), 1));
        listFeedbackType.add(new FeedbackType(4855, context.getString(R.string.feedback_6), 1));
        listFeedbackType.add(new FeedbackType(4856, context.getString(R.string.feedback_7), 1));
        listFeedbackType.add(new FeedbackType(4858, context.getString(R.string.feedback_8), 0));
        tvTitle.setText(context.getString(R.string.feedback_detail));
        // Replaces the toolbar's layout params with LinearLayout params whose top margin equals
        // the status bar height, pushing the toolbar below the status bar.
        LinearLayout.LayoutParams mtoolbarParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mtoolbarParams.setMargins(0, AppUtils.getStatusBarHeight(_mActivity), 0, 0);
        toolbar.setLayoutParams(mtoolbarParams);

        // Linear search where the first entry whose code equals compType supplies tv1's text; for
        // example, compType 4852 gives the feedback_3 label. With no match, tv1 keeps its layout
        // text.
        for(FeedbackType b : listFeedbackType){
            if(b.getCode() == feedback.getCompType()){
                tv1.setText(b.getName());
                break;
            }
        }

        // pType 0 hides the call-back row; any other value shows it.
        if(feedback.getpType() == 0){
            rlCallBack.setVisibility(View.GONE);
        } else{
            rlCallBack.setVisibility(View.VISIBLE);
        }

        // With no email, the phone is shown with the ic_feedback_2 icon, and a leading 0 is added
        // when absent: "123" becomes "0123", while "0123" is left as is.
        if(feedback.getEmail() == null || feedback.getEmail().isEmpty()){
            ivEmail.setImageResource(R.drawable.ic_feedback_2);
            String phone = feedback.getPhone();
            if(!phone.startsWith("0")) phone = "0" + phone;
            tv2.setText(phone);
        } else{
            ivEmail.setImageResource(R.drawable.ic_mail);
            tv2.setText(feedback.getEmail());
        }

        tv3.setText(feedback.getProvince_name());
        tv4.setText(feedback.getContent());

        try{
            // Expects a JSON array of strings, so ["a.jpg","b.jpg"] adds two entries. A parse
            // failure is only logged, and any entries added before it stay in the list.
            JSONArray jsonArray = new JSONArray(feedback.getImagesString());
            for(int i = 0; i < jsonArray.length(); i++){
                listImagePicker.add(jsonArray.getString(i));
            }
        } catch(Exception e){
            e.printStackTrace();
        }

        // The image title and card are only ever made visible here. With no images, they keep
        // whatever visibility the layout gives them.
        if(listImagePicker.size() > 0){
            llTitleImage.setVisibility(View.VISIBLE);
            cardImage.setVisibility(View.VISIBLE);
        }

        // A horizontal, non-reversed list over listImagePicker.
        imagePickerAdapter = new ImagePickerAdapter(_mActivity, listImagePicker, 1);
        rvItem.setLayoutManager(new LinearLayoutManager(_mActivity, RecyclerView.HORIZONTAL, false));
        rvItem.setAdapter(imagePickerAdapter);
    }

    /**
     * The back icon pops this fragment through BaseBackFragment's pop.
     */
    @OnClick(R.id.ivBack)
    void back(){
        pop();
    }
}
