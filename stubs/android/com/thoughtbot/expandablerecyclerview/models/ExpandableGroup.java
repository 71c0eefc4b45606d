package com.thoughtbot.expandablerecyclerview.models;

import java.util.List;

/**
 * Stand-in for thoughtbot's expandablerecyclerview (its 1.0 needs the old support library, see
 * ExpandableRecyclerViewAdapter): a group with a title and its child items.
 */
public class ExpandableGroup<T> {

    public String title;
    public List<T> items;

    public ExpandableGroup(String title, List<T> items) {
        this.title = title;
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    public List<T> getItems() {
        return items;
    }

    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
