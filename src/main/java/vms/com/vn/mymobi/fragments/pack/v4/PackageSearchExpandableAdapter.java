/*
 * Shows package search results as a list of groups, one per inner list of packages, each with a
 * title and a nested package list that a button collapses or expands. For each position,
 * onBindViewHolder builds a titled group from that inner list and a fresh PackageChildAdapter over
 * a copy of its packages. It gives every child adapter the same click listener, so item taps reach
 * the caller.
 */
package vms.com.vn.mymobi.fragments.pack.v4;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.ArrayList;
import java.util.List;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.adapters.PackageChildAdapter;
import vms.com.vn.mymobi.entity.Package;

public class PackageSearchExpandableAdapter extends RecyclerView.Adapter<PackageSearchExpandableViewHolder> {
    private Context context;
    private Activity activity;
    private ExpandableGroup<Package> expandablePack;
    private List<List<Package>> listExpandablePack = new ArrayList<>();
    private List<Package> listPackage = new ArrayList<>();
    private PackageChildAdapter packageChildAdapter;
    private PackageChildAdapter.OnClickItemListener packChildOnclick;
    boolean showPack = true;

    public PackageSearchExpandableAdapter(Activity activity, Context context, List<List<Package>> listExpandablePack, PackageChildAdapter.OnClickItemListener packChildOnclick) {
        this.context = context;
        // The outer list is kept by reference, so the caller's later changes show up once it
        // notifies this adapter; each entry becomes one group.
        this.listExpandablePack = listExpandablePack;
        this.packChildOnclick = packChildOnclick;
        this.activity = activity;
    }

    @Override
    public PackageSearchExpandableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new PackageSearchExpandableViewHolder(LayoutInflater.from(context).inflate(R.layout.item_expandable_list, parent, false));
    }

    @Override
    public void onBindViewHolder(PackageSearchExpandableViewHolder holder, int position) {
        // The group's title is the type name of its first package, so each inner list must hold at
        // least one package; an empty one throws here.
        expandablePack = new ExpandableGroup<>(listExpandablePack.get(position).get(0).getTypeName(), listExpandablePack.get(position));
        listPackage = new ArrayList<>();
        listPackage.addAll(expandablePack.getItems());

        holder.tvPackGroupName.setText(expandablePack.getTitle());
        packageChildAdapter = new PackageChildAdapter(activity, listPackage);
        packageChildAdapter.setOnClickItemListener(packChildOnclick);
        holder.rvPackage.setAdapter(packageChildAdapter);
        holder.rvPackage.setLayoutManager(new LinearLayoutManager(activity));
        // Each bind shows the nested list again, so a recycled row starts expanded whatever state
        // its previous group had.
        holder.rvPackage.setVisibility(View.VISIBLE);

        // Toggles only this holder's nested list between visible and gone.
        holder.ivShowMore.setOnClickListener(view -> {
            if (holder.rvPackage.getVisibility() == View.VISIBLE) {
                holder.rvPackage.setVisibility(View.GONE);
            } else {
                holder.rvPackage.setVisibility(View.VISIBLE);
            }
            showPack = !showPack;
        });
    }

    @Override
    public int getItemCount() {
        return listExpandablePack.size();
    }
}
