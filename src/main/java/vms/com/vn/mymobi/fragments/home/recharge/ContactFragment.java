/*
 * Lets the user pick a phone number from the device contacts on a full page, then writes it into a
 * static field chosen by type before pop() returns to the previous page. ButterKnife binds the
 * views in onCreateView, and initView then sets up the adapters and the search box. onLazyInitView
 * reads the contacts once READ_CONTACTS is granted, behind a loading dialog, and then loadData
 * builds the recent list and the search-filtered list. context, _mActivity, appPref and hudLoading
 * are not declared here and come from BaseBackFragment.
 */
package vms.com.vn.mymobi.fragments.home.recharge;

import android.Manifest;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.ContactAdapter;
import vms.com.vn.mymobi.entity.Contact;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;
import vms.com.vn.mymobi.fragments.home.chat.ChatRoomFragment;
import vms.com.vn.mymobi.fragments.home.loyalty.LoyaltyTransferPointFragment;
import vms.com.vn.mymobi.fragments.home.transfer.TransferMoneyFragment;
import vms.com.vn.mymobi.fragments.more.customercare.SpamReportFragment;
import vms.com.vn.mymobi.fragments.more.utilities.GivePackageFragment;
import vms.com.vn.mymobi.fragments.more.utilities.SellPackageFragment;
import vms.com.vn.mymobi.utils.AppUtils;

public class ContactFragment extends BaseBackFragment {
    @BindView(R.id.rvItem)
    RecyclerView rvItem;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.tvMsgNoData)
    TextView tvMsgNoData;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.llRecently)
    LinearLayout llRecently;
    @BindView(R.id.rvRecent)
    RecyclerView rvRecent;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.tvLabelAll)
    TextView tvLabelAll;
    /**
     * Search-filtered subset of listContact backing adapterAll; it is refilled in place, so the
     * adapter keeps the same list.
     */
    private List<Contact> listAllContact = new ArrayList<>();
    /**
     * Phone rows read from the provider with numbers reduced to digits.
     */
    private List<Contact> listContact = new ArrayList<>();
    private List<Contact> listRecentContact = new ArrayList<>();
    private ContactAdapter adapterAll, adapterRecent;
    /**
     * Selects the title and the static field a tap fills; defaults to 1 when the argument is
     * absent.
     */
    private int type = 1;

    /**
     * Type travels in the arguments Bundle, so it is still there when the fragment is re-created.
     */
    public static ContactFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        ContactFragment fragment = new ContactFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getInt("type", 1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact, container, false);
        // Binding must run before initView, which uses the bound views.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The loader is dismissed inside the grant callback after loadData, or when access is denied.
        hudLoading.show();
        // Contacts are requested lazily, the first time the page is shown, instead of in onCreate.
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.READ_CONTACTS)
                .onGranted(permissions -> {
                    Cursor cur = null;
                    try {
                        listContact.clear();
                        Contact contact = null;
                        // One row per phone number, so a contact with several numbers gives
                        // several entries.
                        cur = _mActivity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
                        while (cur.moveToNext()) {
                            String name = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.Photo.DISPLAY_NAME));
                            String phoneNo = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            String photo = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Photo.PHOTO_URI));
                            String photo_thumb = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Photo.PHOTO_THUMBNAIL_URI));

                            contact = new Contact();
                            contact.setName(name);
                            // Replace the country code with the local leading zero
                            if (phoneNo.contains("+84")) {
                                phoneNo = phoneNo.replace("+84", "0");
                            }
                            // Example: "+84 912 345 678" becomes "0 912 345 678" and then
                            // "0912345678".
                            contact.setPhone(phoneNo.replaceAll("[^0-9]", ""));
                            contact.setThumb(
                                    photo_thumb != null ? photo_thumb : photo);
                            listContact.add(contact);
                        }
                    } catch (Exception e) {
                        // A failure is logged, and the rows read so far are kept; loadData still
                        // runs.
                        Logger.e(e.toString());
                    } finally {
                        if (cur != null) {
                            cur.close();
                        }
                    }
                    loadData();
                    hudLoading.dismiss();
                })
                .onDenied(permissions -> hudLoading.dismiss())
                .start();

    }

    private void initView() {
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

        // The top margin moves the toolbar below the status bar.
        params.setMargins(0, AppUtils.getStatusBarHeight(_mActivity), 0, 0);
        toolbar.setLayoutParams(params);
        if (type == 2) {
            tvTitle.setText(context.getString(R.string.spam_title_choose_contact));
        } else {
            tvTitle.setText(context.getString(R.string.msg_rechage_choose_phone));
        }
        etSearch.setHint(context.getString(R.string.hint_seach_name_phone));
        tvLabelAll.setText(context.getString(R.string.all));
        tvMsgNoData.setText(context.getString(R.string.msg_no_data));

        // Mode 0 marks the full list and mode 1 marks the recent list inside ContactAdapter.
        adapterAll = new ContactAdapter(_mActivity, listAllContact, 0);
        adapterAll.setOnClickItemListener(contact -> {
            // Types 1 to 7 each write the digits into a different screen's static field; any other
            // type stores nothing before popping.
            if (type == 1) {
                RechargeBankFragment.phoneContact = contact.getPhone().replaceAll("[^0-9]", "").trim();
            } else if (type == 2) {
                SpamReportFragment.phone = contact.getPhone().replaceAll("[^0-9]", "").trim();
            } else if (type == 3) {
                TransferMoneyFragment.phone = contact.getPhone().replaceAll("[^0-9]", "").trim();
            } else if (type == 4) {
                GivePackageFragment.phone = contact.getPhone().replaceAll("[^0-9]", "").trim();
            } else if (type == 5) {
                SellPackageFragment.phone = contact.getPhone().replaceAll("[^0-9]", "").trim();
            } else if (type == 6) {
                LoyaltyTransferPointFragment.phone = contact.getPhone().replaceAll("[^0-9]", "").trim();
            } else if (type == 7) {
                ChatRoomFragment.phone = contact.getPhone().replaceAll("[^0-9]", "").trim();
            }
            // pop() closes the page without a result Bundle; the choice is carried only by the
            // static field set above.
            pop();
        });
        rvItem.setAdapter(adapterAll);

        adapterRecent = new ContactAdapter(_mActivity, listRecentContact, 1);
        adapterRecent.setOnClickItemListener(contact -> {
            // Recent taps fill the recharge field whatever the type.
            RechargeBankFragment.phoneContact = contact.getPhone().replaceAll("[^0-9]", "").trim();
            pop();
        });
        rvRecent.setAdapter(adapterRecent);

        // Both the search key and each text change rebuild the lists through loadData.
        etSearch.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                loadData();
                return true;
            }
            return false;
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                loadData();
            }
        });

    }

    private void loadData() {
        try {
            listRecentContact.clear();
            // An empty saved value becomes an empty array; invalid JSON is caught below, leaving
            // the recent list empty or partly built.
            JSONArray phoneJsonArr = new JSONArray(appPref.getString("recharge_phone").isEmpty() ? "[]" : appPref.getString("recharge_phone"));
            for (int i = 0; i < phoneJsonArr.length(); i++) {
                boolean check = false;
                String phone = phoneJsonArr.getString(i);
                phone = "0" + AppUtils.convertPhone(phone);
                for (Contact contact : listContact) {
                    // Substring match, so one saved number can match several contacts; a saved
                    // number that matches none becomes a placeholder whose name is the number.
                    if (contact.getPhone().replace(" ", "").contains(phone)) {
                        listRecentContact.add(contact);
                        check = true;
                    }
                }
                if (!check) {
                    Contact contact = new Contact();
                    contact.setPhone(phone);
                    contact.setName(phone);
                    listRecentContact.add(contact);
                }
            }
            // The recent section is shown only for type 1, and it is not hidden again here.
            if (listRecentContact.size() > 0) {
                if (type == 1) {
                    llRecently.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Case-insensitive filter on name or number; an empty query keeps every contact.
        listAllContact.clear();
        for (Contact contact : listContact) {
            String str = etSearch.getText().toString().toLowerCase();
            if (contact.getName().toLowerCase().contains(str) ||
                    contact.getPhone().toLowerCase().contains(str.toLowerCase())) {
                listAllContact.add(contact);
            }
            adapterAll.notifyDataSetChanged();
        }
    }

    /**
     * The toolbar back icon leaves without choosing, so no static field is changed.
     */
    @OnClick(R.id.ivBack)
    void back() {
        pop();
    }
}
