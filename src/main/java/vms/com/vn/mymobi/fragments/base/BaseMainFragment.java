package vms.com.vn.mymobi.fragments.base;

/**
 * Base of the tab root screens (home, packages, centre, services, more); it offers the helpers
 * and API handling of BaseBackFragment.
 */
public class BaseMainFragment extends BaseBackFragment {
}
