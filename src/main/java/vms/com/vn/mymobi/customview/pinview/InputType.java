/*
 * Two short constants for input type: 0 for number, 1 for text.
 */
package vms.com.vn.mymobi.customview.pinview;

public interface InputType {
    short TYPE_NUMBER = 0;
    short TYPE_TEXT = 1;
}
