/*
 * Wraps one boolean flag that is fixed when the object is built.
 */
package vms.com.vn.mymobi.entity;

public class LoadMore {

    private final boolean isLoadMore;

    public LoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }
}
