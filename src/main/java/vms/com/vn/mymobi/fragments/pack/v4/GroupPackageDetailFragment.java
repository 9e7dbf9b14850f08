/*
 * Shows one group mobile package: its name, owner number, expiry date, four balance rings and a
 * list of member lines. It also offers dialogs to add a member or to confirm leaving the group.
 * onCreateView binds the views, then initData builds a fixed GroupPackage and passes control to
 * initView, which fills every widget from it. Tapping a member row replaces this screen with
 * ChildPackageDetailFragment. The add-member dialog can open a bottom sheet that, once contact
 * permission is granted, reads the device's phone contacts into listContact and writes the chosen
 * number back into the dialog's number field.
 */
package vms.com.vn.mymobi.fragments.pack.v4;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.ContactAdapter;
import vms.com.vn.mymobi.customview.bottomdialog.BottomDialog;
import vms.com.vn.mymobi.entity.Contact;
import vms.com.vn.mymobi.entity.GroupPackage;
import vms.com.vn.mymobi.entity.GroupPackageChild;
import vms.com.vn.mymobi.fragments.base.BaseMainFragment;

/**
 * The bound fields below are filled by GroupPackageDetailFragment_ViewBinding when
 * ButterKnife.bind runs in onCreateView; they are null before that and after unbinding.
 */
public class GroupPackageDetailFragment extends BaseMainFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.packageName)
    TextView packageName;
    @BindView(R.id.ownerNumber)
    TextView ownerNumber;
    @BindView(R.id.expDate)
    TextView expDate;

    @BindView(R.id.pbIngroupCallBalance)
    CircularProgressBar pbIngroupCallBalance;
    @BindView(R.id.tvInsideCallRemain)
    TextView tvInsideCallRemain;

    @BindView(R.id.pbInlineBalance)
    CircularProgressBar pbInlineBalance;
    @BindView(R.id.tvInlineRemain)
    TextView tvInlineRemain;

    @BindView(R.id.pbOutlineBalance)
    CircularProgressBar pbOutlineBalance;
    @BindView(R.id.tvOutlineRemain)
    TextView tvOutlineRemain;

    @BindView(R.id.pbDataBalance)
    CircularProgressBar pbDataBalance;
    @BindView(R.id.tvDataRemain)
    TextView tvDataRemain;

    @BindView(R.id.btnUpdate)
    Button btnUpdate;
    @BindView(R.id.listChildren)
    RecyclerView listChildren;
    @BindView(R.id.btnUpgrade)
    Button btnUpgrade;
    @BindView(R.id.btnAddChild)
    Button btnAddChild;
    /**
     * Set once by initData and read by initView for every widget.
     */
    private GroupPackage groupPackage;
    private ChildrenListAdapter childrenListAdapter;
    private ContactAdapter adapterAll;
    /**
     * Denominator for all four rings: it is each ring's maximum and the base of the percentage
     * that picks its gradient; a value of 0 skips that division and paints the ring with
     * colorAppRed instead.
     */
    private int totalData = 100;

    /**
     * Shared buffer for phone contacts, handed to adapterAll and cleared and refilled each time
     * contact permission is granted.
     */
    private List<Contact> listContact = new ArrayList<>();
    /**
     * Kept as a field rather than a local so the cancel and row-click lambdas, created before the
     * sheet is built, can dismiss it when they fire.
     */
    private BottomDialog bottomDialog;

    /**
     * The arguments bundle is empty; the fragment takes no input and builds its own data in
     * initData.
     */
    public static GroupPackageDetailFragment newInstance() {
        Bundle args = new Bundle();
        GroupPackageDetailFragment fragment = new GroupPackageDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View parentView = inflater.inflate(R.layout.fragment_group_package, container, false);
        // Binding must come before initData, because initView writes straight into the bound
        // fields.
        ButterKnife.bind(this, parentView);
        initData();
        return parentView;
    }

    private void initData() {
        // Each child is given the same number and balances; this list becomes the package's
        // children and drives the member RecyclerView.
        List<GroupPackageChild> list = new ArrayList<>();
        list.add(new GroupPackageChild("Liu Kang", "0123456786", 0, 50, 15, 50));
        list.add(new GroupPackageChild("Scorpion", "0123456786", 0, 50, 15, 50));
        list.add(new GroupPackageChild("Subzero", "0123456786", 0, 50, 15, 50));
        // Built before initView runs, which reads groupPackage with no null check.
        groupPackage = new GroupPackage("CTG100", "0300000001", "20/10/2022", 100, 20, 10, 50, list);
        initView();
    }

    private void initView() {
        packageName.setText(groupPackage.getName());
        ownerNumber.setText(groupPackage.getIsdn());
        // The expiry date is appended directly to the localized prefix with no separator, so
        // R.string.exp must carry its own spacing.
        expDate.setText(context.getString(R.string.exp) + groupPackage.getExpDate());
        tvInsideCallRemain.setText(appUtils.formatDataInfo(_mActivity, "0 GB/\n" + "0 GB"));
        // Progress set below is drawn as a fraction of this maximum.
        pbIngroupCallBalance.setProgressMax(totalData);
        // Guards the percentage tests below against division by zero.
        if (totalData == 0) {
            pbIngroupCallBalance.setProgressBarColor(ContextCompat.getColor(_mActivity, R.color.colorAppRed));
        } else {
            // Percentage bands: below 15 takes the first gradient, below 25 the second, otherwise
            // the third; for example, a balance of 20 with totalData 100 gives 20, which fails the
            // first test and takes the middle band.
            if (groupPackage.getInGroupBalance() * 100 / totalData < 15) {
                pbIngroupCallBalance.setProgressBarColorEnd(Color.parseColor("#EA6565"));
                pbIngroupCallBalance.setProgressBarColorStart(Color.parseColor("#E42828"));
            } else if (groupPackage.getInGroupBalance() * 100 / totalData < 25) {
                pbIngroupCallBalance.setProgressBarColorEnd(Color.parseColor("#FBD679"));
                pbIngroupCallBalance.setProgressBarColorStart(Color.parseColor("#FCBC18"));
            } else {
                pbIngroupCallBalance.setProgressBarColorEnd(Color.parseColor("#49B2EB"));
                pbIngroupCallBalance.setProgressBarColorStart(Color.parseColor("#237BD3"));
            }
        }
        // Animates from the ring's current progress to the balance over 2000 ms.
        pbIngroupCallBalance.setProgressWithAnimation(groupPackage.getInGroupBalance(), 2000L);

        // The in-line ring repeats the same maximum, zero guard, 15/25 bands and animation, using
        // getInLineBalance.
        tvInlineRemain.setText(appUtils.formatDataInfo(_mActivity, "0 GB/\n" + "0 GB"));
        pbInlineBalance.setProgressMax(totalData);
        if (totalData == 0) {
            pbInlineBalance.setProgressBarColor(ContextCompat.getColor(_mActivity, R.color.colorAppRed));
        } else {
            if (groupPackage.getInLineBalance() * 100 / totalData < 15) {
                pbInlineBalance.setProgressBarColorEnd(Color.parseColor("#EA6565"));
                pbInlineBalance.setProgressBarColorStart(Color.parseColor("#E42828"));
            } else if (groupPackage.getInLineBalance() * 100 / totalData < 25) {
                pbInlineBalance.setProgressBarColorEnd(Color.parseColor("#FBD679"));
                pbInlineBalance.setProgressBarColorStart(Color.parseColor("#FCBC18"));
            } else {
                pbInlineBalance.setProgressBarColorEnd(Color.parseColor("#49B2EB"));
                pbInlineBalance.setProgressBarColorStart(Color.parseColor("#237BD3"));
            }
        }
        pbInlineBalance.setProgressWithAnimation(groupPackage.getInLineBalance(), 2000L);

        // The out-line ring follows the same pattern with getOutLineBalance.
        tvOutlineRemain.setText(appUtils.formatDataInfo(_mActivity, "0 GB/\n" + "0 GB"));
        pbOutlineBalance.setProgressMax(totalData);
        if (totalData == 0) {
            pbOutlineBalance.setProgressBarColor(ContextCompat.getColor(_mActivity, R.color.colorAppRed));
        } else {
            if (groupPackage.getOutLineBalance() * 100 / totalData < 15) {
                pbOutlineBalance.setProgressBarColorEnd(Color.parseColor("#EA6565"));
                pbOutlineBalance.setProgressBarColorStart(Color.parseColor("#E42828"));
            } else if (groupPackage.getOutLineBalance() * 100 / totalData < 25) {
                pbOutlineBalance.setProgressBarColorEnd(Color.parseColor("#FBD679"));
                pbOutlineBalance.setProgressBarColorStart(Color.parseColor("#FCBC18"));
            } else {
                pbOutlineBalance.setProgressBarColorEnd(Color.parseColor("#49B2EB"));
                pbOutlineBalance.setProgressBarColorStart(Color.parseColor("#237BD3"));
            }
        }
        pbOutlineBalance.setProgressWithAnimation(groupPackage.getOutLineBalance(), 2000L);

        // The data ring follows the same pattern with getDataBalance.
        tvDataRemain.setText(appUtils.formatDataInfo(_mActivity, "0 GB/\n" + "0 GB"));
        pbDataBalance.setProgressMax(totalData);
        if (totalData == 0) {
            pbDataBalance.setProgressBarColor(ContextCompat.getColor(_mActivity, R.color.colorAppRed));
        } else {
            if (groupPackage.getDataBalance() * 100 / totalData < 15) {
                pbDataBalance.setProgressBarColorEnd(Color.parseColor("#EA6565"));
                pbDataBalance.setProgressBarColorStart(Color.parseColor("#E42828"));
            } else if (groupPackage.getDataBalance() * 100 / totalData < 25) {
                pbDataBalance.setProgressBarColorEnd(Color.parseColor("#FBD679"));
                pbDataBalance.setProgressBarColorStart(Color.parseColor("#FCBC18"));
            } else {
                pbDataBalance.setProgressBarColorEnd(Color.parseColor("#49B2EB"));
                pbDataBalance.setProgressBarColorStart(Color.parseColor("#237BD3"));
            }
        }
        pbDataBalance.setProgressWithAnimation(groupPackage.getDataBalance(), 2000L);
        // The adapter is built over the package's own children list, so rows appear in list order.
        childrenListAdapter = new ChildrenListAdapter(_mActivity, groupPackage.getListChildren());
        listChildren.setAdapter(childrenListAdapter);
        listChildren.setLayoutManager(new LinearLayoutManager(_mActivity));

        // Any row opens a new ChildPackageDetailFragment; newInstance takes no arguments, so the
        // tapped child is not passed on.
        childrenListAdapter.setOnItemClickListener(object -> {
            replaceFragment(ChildPackageDetailFragment.newInstance(), true);
        });
    }

    @Override
    public void onRefresh() {

    }

    @SuppressLint("InflateParams")
    @OnClick(R.id.btnAddChild)
    void addChildPress() {
        // A new dialog is created on each tap; FEATURE_NO_TITLE has to be requested before
        // setContentView, or Android throws.
        final Dialog dialog = new Dialog(_mActivity, R.style.Theme_Dialog);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_add_child_package);
        final AppCompatImageView ivClose = dialog.findViewById(R.id.ivClose);
        final AppCompatImageView ivOpenContact = dialog.findViewById(R.id.ivOpenContact);
        // Number field that receives the digits of a chosen contact.
        final EditText edtIsdn = dialog.findViewById(R.id.edt_isdn);
        ivClose.setOnClickListener(v -> dialog.dismiss());
        // The whole sheet setup sits inside a try, so a failure while inflating the sheet or
        // requesting permission is logged instead of crashing.
        ivOpenContact.setOnClickListener(v -> {
            try {
                LayoutInflater infalInflater = (LayoutInflater) _mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated with no parent because BottomDialog hosts the view; the suppression
                // covers the null root.
                @SuppressLint("InflateParams") View view = infalInflater.inflate(R.layout.dialog_contact_list, null);
                RecyclerView rvItem = view.findViewById(R.id.rvItem);
                EditText etSearch = view.findViewById(R.id.etSearch);
                TextView tvCancel = view.findViewById(R.id.tv_cancel);
                // Reads the bottomDialog field at click time; that field is assigned further down
                // in this lambda.
                tvCancel.setOnClickListener(view1 -> bottomDialog.dismiss());
                // Requests READ_CONTACTS at runtime; the contact query runs only in onGranted, and
                // no denial handler is registered, so on denial the list stays unfilled.
                AndPermission
                        .with(this)
                        .runtime()
                        .permission(Manifest.permission.READ_CONTACTS)
                        .onGranted(data -> {
                            try {
                                // A new adapter over the shared listContact is created on every
                                // grant, before the list is cleared and refilled.
                                adapterAll = new ContactAdapter(_mActivity, listContact, 0);
                                listContact.clear();
                                // try-with-resources closes the cursor even if a row throws; the
                                // query returns every phone row, so a contact with several numbers
                                // yields several entries.
                                try (Cursor phones = _mActivity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null)) {
                                while (phones.moveToNext()) {
                                    String name = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                                    String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                    // The photo URI is only the fallback: setThumb below prefers
                                    // the thumbnail URI when it is non-null.
                                    String thumb = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI));
                                    String bigThumb = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI));
                                    Contact contact = new Contact();
                                    contact.setName(name);
                                    // Replace the international prefix with the local leading zero
                                    if (phoneNumber.contains("+84")) {
                                        phoneNumber = phoneNumber.replace("+84", "0");
                                    }
                                    // Then every non-digit is stripped; for example, "+84 12-34"
                                    // becomes "0 12-34" and then "01234".
                                    contact.setPhone(phoneNumber.replaceAll("[^0-9]", ""));
                                    contact.setThumb(bigThumb != null ? bigThumb : thumb );
                                    listContact.add(contact);
                                }
                                }
                            } catch (Exception e) {
                                // A failure while reading contacts is only logged; rows read
                                // before it stay in listContact and are still shown.
                                Logger.e(e.toString());
                            }

                            // Choosing a contact fills edtIsdn with the cleaned digits and closes
                            // the sheet, leaving the add-member dialog open.
                            adapterAll.setOnClickItemListener(object -> {
                                edtIsdn.setText(object.getPhone());
                                bottomDialog.dismiss();
                            });
                            rvItem.setAdapter(adapterAll);
                            this.hudLoading.dismiss();
                        })
                        .start();
                // The sheet is built and shown right after the permission request is started, so
                // it can appear before the list is filled.
                bottomDialog = new BottomDialog.Builder(_mActivity)
                        .setCustomView(view, 0, 0, 0, 0)
                        .build();
                bottomDialog.show();
            } catch (Exception e) {
                Logger.e(e.toString());
            }
        });
        // Animations are set on the window attributes before show, so they apply when the dialog
        // opens.
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
        dialog.show();
    }

    @OnClick(R.id.ivBack)
    void onBackPress() {
        pop();
    }

    @OnClick(R.id.btnExitGroup)
    void onExitGroupPress() {
        // Only the close icon is wired here, and it dismisses the dialog.
        final Dialog dialog = new Dialog(_mActivity, R.style.Theme_Dialog);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm_exit_group);
        final AppCompatImageView ivClose = dialog.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(v -> dialog.dismiss());
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialogGeneralAnimation;
        dialog.show();
    }
}
