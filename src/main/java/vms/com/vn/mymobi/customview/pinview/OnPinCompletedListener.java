/*
 * Declares a callback that receives the completed code as a String.
 */
package vms.com.vn.mymobi.customview.pinview;

public interface OnPinCompletedListener {
    void onPinCompleted(String code);
}
