/*
 * Lists the blocked numbers stored by SpamHelper, labels them with names from the device contacts,
 * and lets the user unblock one. initView builds the adapter over the same list object that
 * onSupportVisible clears and refills each time the screen becomes visible, so refilling in place
 * and notifying is what refreshes the RecyclerView. Unblocking writes status NONE and a timestamp
 * back through SpamHelper, then reruns onSupportVisible to reload. The add button opens
 * SpamReportFragment in BLOCK mode through the activity-scoped event bus.
 */
package vms.com.vn.mymobi.fragments.more.customercare;

import android.app.Dialog;
import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;

import es.dmoral.toasty.Toasty;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.json.JSONObject;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.BlockPhoneAdapter;
import vms.com.vn.mymobi.databases.SpamHelper;
import vms.com.vn.mymobi.entity.SpamPhone;
import vms.com.vn.mymobi.event.StartFragmentEvent;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;

public class BlockPhoneFragment extends BaseBackFragment {
    @BindView(R.id.tvTitle) TextView tvTitle;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.rvItem) RecyclerView rvItem;
    @BindView(R.id.tvAdd) TextView tvAdd;
    @BindView(R.id.llNoData) LinearLayout llNoData;
    @BindView(R.id.tvMsgNoData) TextView tvMsgNoData;
    /**
     * The adapter holds this exact instance. Assigning a new list here would leave the adapter
     * showing stale rows.
     */
    private List<SpamPhone> list = new ArrayList<>();
    private BlockPhoneAdapter adapter;
    private SpamHelper spamHelper;

    public static BlockPhoneFragment newInstance() {
        Bundle args = new Bundle();
        BlockPhoneFragment fragment = new BlockPhoneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup
            container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_block_list, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Names from an earlier pass are dropped here, because every entry is fetched again from
        // SpamHelper.
        list.clear();
        list.addAll(spamHelper.getListBlock());
        try {
            ContentResolver cr = _mActivity.getContentResolver();
            // This queries every phone row of every contact, with no projection or filter. A
            // failure such as missing contacts permission is caught below and logged. The list is
            // still shown, but some or all entries stay without names.
            Cursor cur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
            while (cur.moveToNext()) {
                String name = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                String phoneNumber = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                // The country prefix is replaced by 0, then every non-digit is stripped. For
                // example, "+84 912-345-678" becomes "0 912-345-678" and then "0912345678", so the
                // number compares in local form.
                if (phoneNumber.contains("+84")) {
                    phoneNumber = phoneNumber.replace("+84", "0");
                }
                phoneNumber = phoneNumber.replaceAll("[^0-9]", "");
                // Matching uses equality, and every matching entry takes the name.
                // When several contacts match, the last one read wins.
                for (SpamPhone spamPhone : list) {
                    if (appUtils.convertPhone(spamPhone.getPhone()).equals(appUtils.convertPhone(phoneNumber))) {
                        spamPhone.setName(name);
                    }
                }
            }
            cur.close();
        } catch (Exception e) {
            Logger.e(e.toString());
        }

        // Both branches notify the adapter. Only the no-data panel's visibility differs, and it
        // shows when the helper returned no entries.
        if (list.size() > 0) {
            llNoData.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        } else {
            llNoData.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }
    }

    private void initView() {
        tvMsgNoData.setText(context.getString(R.string.msg_no_data));
        // The helper is created here, in onCreateView, before onSupportVisible first calls
        // getListBlock on it.
        spamHelper = new SpamHelper(_mActivity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, appUtils.getStatusBarHeight(_mActivity), 0, 0);
        toolbar.setLayoutParams(params);
        tvAdd.setText(context.getString(R.string.add));
        tvTitle.setText(context.getString(R.string.title_block_phone));

        adapter = new BlockPhoneAdapter(_mActivity, list);
        // Tapping a row opens a confirmation dialog whose text shows that entry's stored phone
        // number.
        adapter.setOnClickListener(spamPhone -> {
            Dialog dialog = new Dialog(_mActivity, R.style.Theme_Dialog);
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_noti_delete);
            TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
            tvTitle.setText(context.getString(R.string.confirm));
            TextView tvContent = (TextView) dialog.findViewById(R.id.tvContent);
            tvContent.setText(String.format(context.getString(R.string.msg_content_delete_phone_block), spamPhone.getPhone()));
            Button btCancel = dialog.findViewById(R.id.btCancel);
            btCancel.setText(context.getString(R.string.cancel));
            Button btDelete = dialog.findViewById(R.id.btConfirm);
            btDelete.setText(context.getString(R.string.msg_delete));
            // Confirming dismisses the dialog and writes the entry back with status NONE and a
            // time formatted as hours:minutes followed by day/month/year. It then reruns
            // onSupportVisible, which reloads the list from the helper.
            dialog.findViewById(R.id.btConfirm).setOnClickListener(view -> {
                dialog.dismiss();
                spamPhone.setStatus("NONE");
                spamPhone.setModifyTime(new SimpleDateFormat("HH:mm dd/MM/yyyy").format(new Date()));
                spamHelper.setSpam(spamPhone);
                onSupportVisible();
            });
            // Cancel only closes the dialog. The entry is left unchanged.
            dialog.findViewById(R.id.btCancel).setOnClickListener(view -> dialog.dismiss());

            dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
            dialog.show();
        });

        rvItem.setAdapter(adapter);
    }

    @OnClick(R.id.tvAdd) void clickAddBlock() {
        EventBusActivityScope.getDefault(_mActivity).post(new StartFragmentEvent(SpamReportFragment.newInstance("BLOCK")));
    }

    @Override
    public void onResponse(JSONObject response, String url) {
        // The loading indicator is dismissed for every response. For the report-phone endpoint it
        // is shown again, because a follow-up request for the spam list is sent with an empty
        // argument and this fragment is set as its callback.
        super.onResponse(response, url);
        hudLoading.dismiss();
        switch (url) {
            case "https://api.carrier.example/api/spamcall/report-phone":
                Toasty.normal(_mActivity, context.getString(R.string.msg_delete_spam_phone), Toast.LENGTH_SHORT).show();
                hudLoading.show();
                apiMyMobifone.getSpamPhoneList("");
                apiMyMobifone.setCallBack(this);
                break;
        }

    }

    @OnClick(R.id.ivBack)
    void back() {
        pop();
    }
}
