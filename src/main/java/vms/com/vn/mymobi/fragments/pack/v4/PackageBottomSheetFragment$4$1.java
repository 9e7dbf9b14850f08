package vms.com.vn.mymobi.fragments.pack.v4;

import com.google.gson.reflect.TypeToken;

import vms.com.vn.mymobi.entity.VoucherDiscount;

/**
 * This subclass lets Gson read the full VoucherDiscount type at runtime.
 */
class PackageBottomSheetFragment$4$1 extends TypeToken<VoucherDiscount> {
    final PackageBottomSheetFragment$4 this$1;

    PackageBottomSheetFragment$4$1(PackageBottomSheetFragment$4 outer) {
        this.this$1 = outer;
    }
}
