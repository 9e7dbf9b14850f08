package vms.com.vn.mymobi.fragments.pack.v4;

import com.google.gson.reflect.TypeToken;

import vms.com.vn.mymobi.entity.VoucherDiscount;

/**
 * This subclass lets Gson read the full VoucherDiscount type at runtime.
 */
class PackageBottomSheetFragment$9$1 extends TypeToken<VoucherDiscount> {
    final PackageBottomSheetFragment$9 this$1;

    PackageBottomSheetFragment$9$1(PackageBottomSheetFragment$9 outer) {
        this.this$1 = outer;
    }
}
