// Stand-in for the expandable RecyclerView library, on androidx RecyclerView: a list of groups,
// each a header row followed, while the group is expanded, by its item rows. Groups start
// collapsed; a tap on a header or toggleGroup() expands or collapses it.
package com.thoughtbot.expandablerecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

public abstract class ExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_CHILD = 1;
    private static final int TYPE_GROUP = 2;

    private final List<? extends ExpandableGroup> groups;
    /**
     * Expanded groups last only as long as this adapter, since the stub has no onSaveInstanceState
     * or onRestoreInstanceState as the library's adapter does.
     */
    private final Set<ExpandableGroup> expanded = Collections.newSetFromMap(new IdentityHashMap<>());

    public ExpandableRecyclerViewAdapter(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindChildViewHolder(CVH holder, int flatPosition, ExpandableGroup group, int childIndex);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group);

    public List<? extends ExpandableGroup> getGroups() {
        return groups;
    }

    /**
     * This takes a group index, while the library's isGroupExpanded(int) takes a flat row
     * position.
     */
    public boolean isGroupExpanded(int groupIndex) {
        return expanded.contains(groups.get(groupIndex));
    }

    /** Expands a collapsed group or collapses an expanded one; returns whether it is now expanded. */
    public boolean toggleGroup(int groupIndex) {
        // This takes a group index, while the library's toggleGroup(int) takes a flat row
        // position. The header row is also not notified as changed here, so it is not bound again
        // when its group expands or collapses.
        ExpandableGroup group = groups.get(groupIndex);
        int start = flatPosition(groupIndex) + 1;
        if (expanded.remove(group)) {
            notifyItemRangeRemoved(start, group.getItemCount());
            return false;
        }
        expanded.add(group);
        notifyItemRangeInserted(start, group.getItemCount());
        return true;
    }

    private int flatPosition(int groupIndex) {
        int position = 0;
        for (int i = 0; i < groupIndex; i++) {
            position += rows(groups.get(i));
        }
        return position;
    }

    private int rows(ExpandableGroup group) {
        return 1 + (expanded.contains(group) ? group.getItemCount() : 0);
    }

    /** {group index, child index or -1 for the header} of a row. */
    private int[] locate(int flatPosition) {
        for (int i = 0; i < groups.size(); i++) {
            int rows = rows(groups.get(i));
            if (flatPosition < rows) {
                return new int[]{i, flatPosition - 1};
            }
            flatPosition -= rows;
        }
        throw new IndexOutOfBoundsException("no row " + flatPosition);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (ExpandableGroup group : groups) {
            count += rows(group);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? TYPE_GROUP : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_CHILD) {
            return onCreateChildViewHolder(parent, viewType);
        }
        GVH holder = onCreateGroupViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                toggleGroup(locate(position)[0]);
            }
        });
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        if (at[1] < 0) {
            onBindGroupViewHolder((GVH) holder, position, groups.get(at[0]));
        } else {
            onBindChildViewHolder((CVH) holder, position, groups.get(at[0]), at[1]);
        }
    }
}
