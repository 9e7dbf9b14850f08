/*
 * Supplies banner pages to a view pager from one of two sources, one page per element either way.
 * A List of objects is used when it is non-empty, and otherwise a JSONArray of banner objects.
 * getItem and getCount both branch on whether objectList is empty, so they agree on the source.
 * Type 3 JSON banners carry a click callback, and instantiateItem reattaches that callback to
 * every page it hands out.
 */
package vms.com.vn.mymobi.adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import vms.com.vn.mymobi.fragments.more.slider.ListBannerFragment;

public class PagerSliderBannerAdapter extends FragmentStatePagerAdapter {

    /**
     * Starts empty so that, with the JSONArray constructors, getItem and getCount fall through to
     * the banner array.
     */
    private List<Object> objectList = new ArrayList<>();
    private JSONArray listBanner;
    /**
     * Passed to every page; the value 3 also selects the fragment factory that takes the click
     * listener.
     */
    int type = 0;
    /**
     * Defaults to true and only the two boolean constructors change it; pages built from
     * objectList never receive it.
     */
    private boolean isLogin = true;
    private ListBannerFragment.OnBannerClick onClickListener;

    public PagerSliderBannerAdapter(@NonNull FragmentManager fm, List<Object> list) {
        super(fm);
        this.objectList = list;
    }

    public PagerSliderBannerAdapter(@NonNull FragmentManager fm, List<Object> list, boolean isLogin) {
        super(fm);
        this.objectList = list;
        this.isLogin = isLogin;
    }

    public PagerSliderBannerAdapter(@NonNull FragmentManager fm, JSONArray listBanner) {
        super(fm);
        this.listBanner = listBanner;
    }

    public PagerSliderBannerAdapter(@NonNull FragmentManager fm, JSONArray list, int type) {
        super(fm);
        this.listBanner = list;
        this.type = type;
    }

    public PagerSliderBannerAdapter(@NonNull FragmentManager fm, JSONArray list, int type, ListBannerFragment.OnBannerClick listener) {
        super(fm);
        this.listBanner = list;
        this.type = type;
        this.onClickListener = listener;
    }

    public PagerSliderBannerAdapter(@NonNull FragmentManager fm, JSONArray list, boolean isLogin) {
        super(fm);
        this.listBanner = list;
        this.isLogin= isLogin;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        if (objectList.size() == 0){
            try {
                if(type==3){
                    // getJSONObject throws JSONException when the index is out of range or the
                    // element is not an object; that exception is rethrown unchecked below.
                    return ListBannerFragment.newInstance(listBanner.getJSONObject(position), type, onClickListener, isLogin);
                }
                return ListBannerFragment.newInstance(listBanner.getJSONObject(position), type, isLogin);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
        else{
            return ListBannerFragment.newInstance(objectList.get(position), type);
        }

    }

    /**
     * A page the system restored after a rotation is handed back as it is, without its callback,
     * which no Bundle can carry: it takes this adapter's.
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ListBannerFragment page = (ListBannerFragment) super.instantiateItem(container, position);
        page.setOnBannerClick(onClickListener);
        return page;
    }

    @Override
    public int getCount() {
        try {
            // Any exception, such as one from a null list or a null banner array, is logged and
            // reported as zero pages.
            return objectList.size() == 0 ? listBanner.length() : objectList.size();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }
}
