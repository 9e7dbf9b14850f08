/*
 * Shows a list of data packs in two RecyclerViews: the first three items in one, and every item
 * after the third in a second list. Both lists use PackageChildAdapter and share the same item
 * click listener. The list and listener come only through the constructor, and initView runs after
 * ButterKnife binds the views.
 */
package vms.com.vn.mymobi.fragments.more.slider;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.PackageChildAdapter;
import vms.com.vn.mymobi.fragments.base.BaseBackFragment;

@SuppressLint("NonConstantResourceId")
public class ListDataPackFragment extends BaseBackFragment {
    /**
     * It starts empty, so a page built with the no-argument constructor shows nothing and hides
     * the second list.
     */
    private List<Object> listDataPack = new ArrayList<>();
    private PackageChildAdapter dataPackAdapter;
    private PackageChildAdapter dataPackAdapter2;
    @BindView(R.id.rvDataPack)
    RecyclerView rvDataPack;
    @BindView(R.id.rvDataPack2)
    RecyclerView rvDataPack2;
    /**
     * The same listener is given to both adapters, so a tap is handled the same way in either
     * list.
     */
    private PackageChildAdapter.OnClickItemListener onClickItemListener;

    public ListDataPackFragment() {
    }

    public ListDataPackFragment(List<Object> listDataPack, PackageChildAdapter.OnClickItemListener onClickItemListener) {
        this.listDataPack = listDataPack;
        this.onClickItemListener = onClickItemListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_data_pack, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;

    }

    public void initView() {
        List<Object> lstDataEnable = new ArrayList<>();
        List<Object> lstDataDisable = new ArrayList<>();

        // With 3 items or fewer the whole list goes to the first RecyclerView, and the second one
        // is hidden but still gets an empty adapter.
        if (listDataPack.size() <= 3) {
            lstDataEnable = listDataPack;
            rvDataPack2.setVisibility(View.GONE);
        } else {
            // subList returns views backed by listDataPack, not copies. For example, 5 items put
            // indices 0 to 2 in rvDataPack and 3 to 4 in rvDataPack2.
            lstDataEnable = listDataPack.subList(0, 3);
            lstDataDisable = listDataPack.subList(3, listDataPack.size());
        }

        // The raw List cast lets the List<Object> halves be passed to the adapter's constructor.
        dataPackAdapter = new PackageChildAdapter(_mActivity, (List) lstDataEnable);
        dataPackAdapter.setOnClickItemListener(onClickItemListener);
        rvDataPack.setAdapter(dataPackAdapter);

        dataPackAdapter2 = new PackageChildAdapter(_mActivity, (List) lstDataDisable);
        dataPackAdapter2.setOnClickItemListener(onClickItemListener);
        rvDataPack2.setAdapter(dataPackAdapter2);
    }
}
