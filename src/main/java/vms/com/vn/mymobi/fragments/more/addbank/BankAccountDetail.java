/*
 * Shows a bank-account screen with its title set and a bin icon made visible; the only action is
 * the back button, which pops the fragment. Views are bound in onCreateView before initView runs,
 * and initView depends on that order.
 */
package vms.com.vn.mymobi.fragments.more.addbank;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;

public class BankAccountDetail extends BaseBackFragment {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivBin)
    ImageView imgBin;

    public static BankAccountDetail newInstance() {
        Bundle args = new Bundle();
        BankAccountDetail fragment = new BankAccountDetail();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bank_account_detail, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void initView() {
        tvTitle.setText(context.getString(R.string.title_bank_account));
        // The bin icon, bound to the field imgBin from the ivBin id, is forced visible whatever
        // visibility the layout gives it.
        imgBin.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.ivBack})
    public void clickBack(View view) {
        pop();
    }

}
