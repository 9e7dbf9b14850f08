/*
 * Shows a bottom sheet where the user picks a phone number from the device contacts, then hands
 * the digits-only number back to the calling screen. When READ_CONTACTS is granted, onCreate
 * copies the provider's phone rows into listContact and calls loadData. setupDialog inflates the
 * layout, and initView wires up the two lists and the search box. loadData rebuilds the recent
 * list from the saved recharge_phone array and filters listAllContact by the search text. A tap
 * writes the number into a static field chosen by type, passes it through OnDataPass and dismisses
 * the sheet; most ISupportFragment methods do nothing or return false or null.
 */
package vms.com.vn.mymobi.fragments.home.recharge;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.ExtraTransaction;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;
import me.yokeyword.fragmentation.SupportFragmentDelegate;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.json.JSONArray;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.ContactAdapter;
import vms.com.vn.mymobi.entity.Contact;
import vms.com.vn.mymobi.fragments.home.chat.ChatRoomFragment;
import vms.com.vn.mymobi.fragments.home.loyalty.LoyaltyTransferPointFragment;
import vms.com.vn.mymobi.fragments.home.transfer.TransferMoneyFragment;
import vms.com.vn.mymobi.fragments.more.customercare.SpamReportFragment;
import vms.com.vn.mymobi.fragments.more.utilities.GivePackageFragment;
import vms.com.vn.mymobi.fragments.more.utilities.SellPackageFragment;
import vms.com.vn.mymobi.utils.AppPref;
import vms.com.vn.mymobi.utils.AppUtils;

/**
 * Built either through the newInstance factories, which supply the context, activity and callback,
 * or through the no-argument constructor, which leaves all three null.
 */
public class ContactBottomSheetFragment extends BottomSheetDialogFragment implements ISupportFragment {


    private Context context;
    /**
     * Supplies the content resolver for the contact query, the adapters' activity and the
     * status-bar height.
     */
    private Activity _mActivity;
    private AppPref appPref;
    RecyclerView rvItem;
    LinearLayout llNoData;
    TextView tvMsgNoData;
    Toolbar toolbar;
    TextView tvTitle;
    LinearLayout llRecently;
    RecyclerView rvRecent;
    EditText etSearch;
    TextView tvLabelAll;
    private OnDataPass dataPasser;
    ImageView ivBack;
    /**
     * Search-filtered subset of listContact that backs adapterAll; loadData clears and refills
     * this same list object, so the adapter keeps its reference.
     */
    private List<Contact> listAllContact = new ArrayList<>();
    /**
     * Phone rows read from the contacts provider with normalised numbers; the source for both
     * other lists.
     */
    private List<Contact> listContact = new ArrayList<>();
    /**
     * Contacts matching the saved recharge numbers, plus placeholders for numbers that match no
     * contact; backs adapterRecent.
     */
    private List<Contact> listRecentContact = new ArrayList<>();
    private ContactAdapter adapterAll, adapterRecent;
    /**
     * Chooses the title and which screen's static phone field a tap fills; read from the arguments
     * in onCreate, defaulting to 1.
     */
    private int type = 1;
    private AppUtils appUtils = new AppUtils();
    /**
     * When set, the permission request is made through this fragment instead of through the sheet
     * itself.
     */
    private SupportFragment frag;

    public ContactBottomSheetFragment(Context context, Activity _mActivity, OnDataPass dataPasser) {
        this.context = context;
        this._mActivity = _mActivity;
        appPref = new AppPref(context);
        this.dataPasser = dataPasser;
    }

    public ContactBottomSheetFragment(Context context, Activity _mActivity, OnDataPass dataPasser, SupportFragment frag) {
        this.context = context;
        this._mActivity = _mActivity;
        appPref = new AppPref(context);
        this.dataPasser = dataPasser;
        this.frag = frag;
    }

    public ContactBottomSheetFragment() {
    }

    /**
     * Only type goes into the arguments Bundle; the context, activity, callback and host fragment
     * are held in fields.
     */
    public static ContactBottomSheetFragment newInstance(int type, Context context, Activity _mActivity, OnDataPass dataPasser, SupportFragment frag) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        ContactBottomSheetFragment fragment = new ContactBottomSheetFragment(context, _mActivity, dataPasser, frag);
        fragment.setArguments(args);
        return fragment;
    }

    public static ContactBottomSheetFragment newInstance(int type, Context context, Activity _mActivity, OnDataPass dataPasser) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        ContactBottomSheetFragment fragment = new ContactBottomSheetFragment(context, _mActivity, dataPasser);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getInt("type", 1);
        // Re-created by the system (no-argument constructor): the activity and dataPasser stayed
        // with the screen that showed the sheet, so the sheet closes, without asking for the
        // contacts; the user opens it again from that screen.
        if (savedInstanceState != null) {
            dismiss();
            return;
        }
        // Contacts are read only after READ_CONTACTS is granted; if it is not granted, loadData is
        // not called from here and the lists stay empty.
        AndPermission.with(frag == null ? this : frag)
                .runtime()
                .permission(Manifest.permission.READ_CONTACTS)
                .onGranted(permissions -> {
                    Cursor cur = null;
                    try {
                        listContact.clear();
                        Contact contet = null;
                        // Queries phone-number rows, so a contact with several numbers gives one
                        // Contact per number.
                        cur = _mActivity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
                        while (cur.moveToNext()) {
                            String name = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.Photo.DISPLAY_NAME));
                            String phoneNo = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            String photo = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Photo.PHOTO_URI));
                            String photo_thumb = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Photo.PHOTO_THUMBNAIL_URI));

                            contet = new Contact();
                            contet.setName(name);
                            // Replace the country code with the local leading zero
                            if (phoneNo.contains("+84")) {
                                phoneNo = phoneNo.replace("+84", "0");
                            }
                            // Example: "+84 912-345-678" becomes "0 912-345-678" after the
                            // replace, then "0912345678" once non-digits are stripped.
                            contet.setPhone(phoneNo.replaceAll("[^0-9]", ""));
                            // Uses the thumbnail URI when present, otherwise the full photo URI,
                            // which may also be null.
                            contet.setThumb(
                                    photo_thumb != null ? photo_thumb : photo);
                            listContact.add(contet);
                        }
                    } catch (Exception e) {
                        // A failure while reading is logged, and the rows read so far are kept;
                        // loadData still runs afterwards.
                        Logger.e(e.toString());
                    } finally {
                        if (cur != null) {
                            cur.close();
                        }
                    }
                    // loadData touches etSearch and adapterAll, which initView assigns.
                    loadData();
                }).start();

    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        View contentView = View.inflate(getContext(), R.layout.fragment_contact, null);
        dialog.setContentView(contentView);
        ((View) contentView.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        initView(contentView, dialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(dialogInterface -> {
            BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
            FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
            DisplayMetrics displayMetrics = requireActivity().getResources().getDisplayMetrics();
            int screenHeight = displayMetrics.heightPixels;
            // The peek height is 96% of the screen height, so the sheet opens almost full height;
            // for example, a 2000 px screen gives 1920 px.
            int peekHeight = (int) (screenHeight * 0.96);
            BottomSheetBehavior.from(bottomSheet).setPeekHeight(peekHeight);
        });
        return dialog;
    }


    @Override
    public SupportFragmentDelegate getSupportDelegate() {
        // Returns a fresh delegate on each call, so no state carries over between calls.
        return new SupportFragmentDelegate(this);
    }

    @Override
    public boolean isSupportVisible() {
        return false;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {

    }

    @Override
    public void onNewBundle(Bundle args) {

    }

    @Override
    public void putNewBundle(Bundle newBundle) {

    }

    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return null;
    }

    @Override
    public FragmentAnimator getFragmentAnimator() {
        return null;
    }

    @Override
    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {

    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {

    }

    @Override
    public void onSupportVisible() {

    }

    @Override
    public void onSupportInvisible() {

    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {

    }

    @Override
    public void enqueueAction(Runnable runnable) {

    }

    @Override
    public void post(Runnable runnable) {

    }

    @Override
    public void setFragmentResult(int resultCode, Bundle bundle) {

    }

    @Override
    public ExtraTransaction extraTransaction() {
        return null;
    }

    private void initView(View view, Dialog dialog) {
        rvItem = view.findViewById(R.id.rvItem);
        llNoData = view.findViewById(R.id.llNoData);
        tvMsgNoData = view.findViewById(R.id.tvMsgNoData);
        toolbar = view.findViewById(R.id.toolbar);
        tvTitle = view.findViewById(R.id.tvTitle);
        llRecently = view.findViewById(R.id.llRecently);
        rvRecent = view.findViewById(R.id.rvRecent);
        etSearch = view.findViewById(R.id.etSearch);
        tvLabelAll = view.findViewById(R.id.tvLabelAll);
        ivBack = view.findViewById(R.id.ivBack);

        ivBack.setOnClickListener(view1 -> {
            dialog.dismiss();
        });

        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

        // A top margin equal to the status-bar height pushes the toolbar below the status bar.
        params.setMargins(0, AppUtils.getStatusBarHeight(_mActivity), 0, 0);
        toolbar.setLayoutParams(params);
        // A minimum height of one full screen makes the list fill the sheet even when it has few
        // rows.
        rvItem.setMinimumHeight(Resources.getSystem().getDisplayMetrics().heightPixels);
        if (type == 2) {
            tvTitle.setText(context.getString(R.string.spam_title_choose_contact));
        } else {
            tvTitle.setText(context.getString(R.string.msg_rechage_choose_phone));
        }
        etSearch.setHint(context.getString(R.string.hint_seach_name_phone));
        tvLabelAll.setText(context.getString(R.string.all));
        tvMsgNoData.setText(context.getString(R.string.msg_no_data));

        // The third argument tells ContactAdapter that this is the full list (0), as opposed to
        // the recent list (1).
        adapterAll = new ContactAdapter(_mActivity, listAllContact, 0);
        adapterAll.setOnClickItemListener(contact -> {
            // Digits-only number handed to dataPasser whatever the type.
            String phone = contact.getPhone().replaceAll("[^0-9]", "").trim();
            // Each type from 1 to 7 writes the same digits into a static field of a different
            // screen; any other type reaches only dataPasser.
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
            // dataPasser is dereferenced here, so the sheet must have been built with a callback
            // before any item is tapped.
            dataPasser.onDataPass(phone);
            dismiss();
        });
        rvItem.setAdapter(adapterAll);

        adapterRecent = new ContactAdapter(_mActivity, listRecentContact, 1);
        adapterRecent.setOnClickItemListener(contact -> {
            // Recent taps fill the recharge field whatever the type; loadData shows the recent
            // section only for type 1.
            RechargeBankFragment.phoneContact = contact.getPhone().replaceAll("[^0-9]", "").trim();
            String phone = contact.getPhone().replaceAll("[^0-9]", "").trim();
            dataPasser.onDataPass(phone);
            dismiss();
        });

        rvRecent.setAdapter(adapterRecent);

        // The search key and every text change both rerun loadData, which refilters from the full
        // listContact.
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
            // An empty saved value is treated as an empty array; text that is not a JSON array
            // throws and is caught below, leaving the recent list empty or partly built.
            JSONArray phoneJsonArr = new JSONArray(appPref.getString("recharge_phone").isEmpty() ? "[]" : appPref.getString("recharge_phone"));
            for (int i = 0; i < phoneJsonArr.length(); i++) {
                boolean check = false;
                String phone = phoneJsonArr.getString(i);
                // Each saved entry goes through AppUtils.convertPhone and gets a leading 0 so it
                // can match the normalised contact numbers.
                phone = "0" + AppUtils.convertPhone(phone);
                for (Contact contact : listContact) {
                    // Substring match: every contact whose number contains the saved one is added,
                    // so one saved number can add several contacts, and a contact can appear once
                    // per saved number it matches.
                    if (contact.getPhone().replace(" ", "").contains(phone)) {
                        listRecentContact.add(contact);
                        check = true;
                    }
                }
                // With no match, a placeholder contact is added, with the number also used as its
                // name.
                if (!check) {
                    Contact contact = new Contact();
                    contact.setPhone(phone);
                    contact.setName(phone);
                    listRecentContact.add(contact);
                }
            }
            // Only type 1 shows the recent section, and this method never hides it again.
            if (listRecentContact.size() > 0) {
                if (type == 1) {
                    llRecently.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Case-insensitive match on name or number; an empty query keeps every contact, and a
        // query of "09" keeps any contact whose digits contain 09.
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
     * Receives the picked digits-only number before the sheet dismisses itself.
     */
    public interface OnDataPass {
        void onDataPass(String data);
    }
}
