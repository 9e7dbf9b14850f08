// Stand-in for the expandable RecyclerView library: the holder of a group's header row (a tap
// on it expands or collapses the group; see ExpandableRecyclerViewAdapter).
package com.thoughtbot.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GroupViewHolder extends RecyclerView.ViewHolder {
    public GroupViewHolder(View itemView) {
        super(itemView);
    }
}
