package com.thoughtbot.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for thoughtbot's expandablerecyclerview (its 1.0 needs the old support library, see
 * ExpandableRecyclerViewAdapter): the holder of a group row; a click on it expands or collapses the group.
 */
public class GroupViewHolder extends RecyclerView.ViewHolder {

    public GroupViewHolder(View itemView) {
        super(itemView);
    }
}
