package vms.com.vn.mymobi.fragments.pack.v4;

/**
 * Confirming in this sheet starts registration through the fragment's onClickRegister.
 */
class PackageBottomSheetFragment$10 implements BottomSheetConfirmPackage.OnBtnClick {
    final PackageBottomSheetFragment this$0;

    PackageBottomSheetFragment$10(PackageBottomSheetFragment fragment) {
        this.this$0 = fragment;
    }

    public void onConfirmClick() {
        this.this$0.onClickRegister();
    }
}
