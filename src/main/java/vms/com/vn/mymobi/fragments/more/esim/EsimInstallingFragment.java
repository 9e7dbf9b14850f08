/*
 * Declares an empty class with no fields or methods.
 */
package vms.com.vn.mymobi.fragments.more.esim;

public class EsimInstallingFragment {
}
