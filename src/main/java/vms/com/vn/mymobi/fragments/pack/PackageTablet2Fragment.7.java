package vms.com.vn.mymobi.fragments.pack;
import android.content.Intent;
import android.widget.EditText;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.activities.SmartOtpActivity;
import vms.com.vn.mymobi.entity.VoucherDiscount;
import vms.com.vn.mymobi.fragments.base.BaseMainFragment;
import vms.com.vn.mymobi.fragments.pack.v4.PackageBottomSheetFragment;

public class PackageTablet2Fragment extends BaseMainFragment implements SwipeRefreshLayout.OnRefreshListener {

    private String textConfirmOtp, giftNumberOtp, ruleOtp;
    private int isCheckOtp;
    private int typeOtp;

    private String invitePhoneNumber;

    private VoucherDiscount voucherDiscountSelected;
    private List<VoucherDiscount> listVoucher;

    private vms.com.vn.mymobi.entity.Package selectedPackage;



    private void openBottomDialog(int typeOtp, vms.com.vn.mymobi.entity.Package packageSelected) {
        // Stored before the listener is built because the listener reads selectedPackage from the
        // field, not from this argument.
        this.typeOtp = typeOtp;
        this.selectedPackage = packageSelected;

        PackageBottomSheetFragment.OnButtonClick listener = new PackageBottomSheetFragment.OnButtonClick() {
            @Override
            public void onRegisterPackage(String registerCode) {
            }

            @Override
            public void showLoading(int status) {
                // Only status 1 shows the loader; every other value dismisses it.
                if (status == 1) {
                    hudLoading.show();
                } else {
                    hudLoading.dismiss();
                }
            }

            @Override
            public void setData(VoucherDiscount voucherDiscount, String textConfirmOtp, String giftNumberOtp, String rule, int isCheck, String invitePhoneNumber) {
                // These fields are never reset, so onSmartOTP sends values from an earlier dialog
                // if setData has not run for this one.
                PackageTablet2Fragment.this.voucherDiscountSelected = voucherDiscount;
                PackageTablet2Fragment.this.textConfirmOtp = textConfirmOtp;
                PackageTablet2Fragment.this.giftNumberOtp = giftNumberOtp;
                PackageTablet2Fragment.this.invitePhoneNumber = invitePhoneNumber;
                PackageTablet2Fragment.this.ruleOtp = rule;
                PackageTablet2Fragment.this.isCheckOtp = isCheck;
            }

            @Override
            public void onSmartOTP(boolean isOnKeg, int typeOtp) {
                // The parameter, not the field, picks the branch. Only 0 and 1 start the OTP
                // screen, and any other value does nothing. Request code 2 answers branch 0 and
                // request code 1 answers branch 1.
                switch (typeOtp) {
                    case 0:
                        Intent intent0 = new Intent(_mActivity, SmartOtpActivity.class);
                        intent0.putExtra("type", 26);
                        // selectedPackage is read from the field at callback time, so a later
                        // openBottomDialog call changes which package is sent.
                        intent0.putExtra("packId", selectedPackage.getId());
                        intent0.putExtra("oldPackageCode", selectedPackage.getOldPackageCode());
                        intent0.putExtra("textConfirm", textConfirmOtp);
                        intent0.putExtra("giftNumber", giftNumberOtp);
                        intent0.putExtra("rule", ruleOtp);
                        intent0.putExtra("isCheck", isCheckOtp);
                        intent0.putExtra("isAutoExtended", selectedPackage.getAutoRenew());
                        intent0.putExtra("invitePhone", invitePhoneNumber);
                        // With no voucher chosen, the voucher and historyId extras are left out
                        // rather than sent empty.
                        if (voucherDiscountSelected != null) {
                            intent0.putExtra("voucher", voucherDiscountSelected.getVoucher());
                            intent0.putExtra("historyId", voucherDiscountSelected.getHistory_id());
                        }
                        startActivityForResult(intent0, 2);
                        break;
                    case 1:
                        Intent intent1 = new Intent(_mActivity, SmartOtpActivity.class);
                        intent1.putExtra("type", 25);
                        intent1.putExtra("packId", selectedPackage.getId());
                        intent1.putExtra("oldPackageCode", selectedPackage.getOldPackageCode());
                        intent1.putExtra("textConfirm", textConfirmOtp);
                        intent1.putExtra("giftNumber", giftNumberOtp);
                        if (voucherDiscountSelected != null) {
                            intent1.putExtra("voucher", voucherDiscountSelected.getVoucher());
                            intent1.putExtra("historyId", voucherDiscountSelected.getHistory_id());
                        }
                        startActivityForResult(intent1, 1);
                        break;
                }
            }
        };

        PackageBottomSheetFragment packageBottomSheetFragment = PackageBottomSheetFragment.newInstance(
                typeOtp,
                getContext(),
                _mActivity,
                listener,
                packageSelected,
                apiMyMobifone,
                listVoucher, this);
        packageBottomSheetFragment.setTargetFragment(PackageTablet2Fragment.this, 0);
        packageBottomSheetFragment.show(getFragmentManager(), "Contact Bottom Sheet");
    }

    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;

    @Override
    public void onRefresh() {
        // Stops the spinner first so a pull made while a search term is entered ends at once; only
        // an empty or blank search reloads the data.
        swipeRefresh.setRefreshing(false);
        if (etSearch.getText().toString().trim().isEmpty()) {
            swipeRefresh.setRefreshing(true);
            appPref.setIsRefreshKey(true);
            loadData();
        }
    }

    @BindView(R.id.etSearch)
    EditText etSearch;

    /**
     * Indexes 0 to 3 get their own icon; any other index, negatives included, gets the fifth. Keep
     * this in step with buildButtonIconDynamicPackageActive.
     */
    private int buildButtonIconDynamicPackage(int index) {
        int idImage;
        switch (index) {
            case 0:
                idImage = R.drawable.ic_datapack_first;
                break;
            case 1:
                idImage = R.drawable.ic_datapack_second;
                break;
            case 2:
                idImage = R.drawable.ic_datapack_third;
                break;
            case 3:
                idImage = R.drawable.ic_datapack_fourth;
                break;
            default:
                idImage = R.drawable.ic_datapack_fifth;
                break;

        }
        return idImage;
    }

    /**
     * Same index mapping as buildButtonIconDynamicPackage, using the active drawables.
     */
    private int buildButtonIconDynamicPackageActive(int index) {
        int idImage;
        switch (index) {
            case 0:
                idImage = R.drawable.ic_datapack_first_active;
                break;
            case 1:
                idImage = R.drawable.ic_datapack_second_active;
                break;
            case 2:
                idImage = R.drawable.ic_datapack_third_active;
                break;
            case 3:
                idImage = R.drawable.ic_datapack_fourth_active;
                break;
            default:
                idImage = R.drawable.ic_datapack_fifth_active;
                break;

        }
        return idImage;
    }

}
