/*
 * A list view and an adapter base class share one field, expandingGroup. The view sets it before
 * expanding a group, and the adapter fades in each child row of that group as the row is built.
 * Collapsing fades out the group's visible child rows first and collapses the group only when
 * those fades end. The fade-in works only when the adapter set is an
 * AnimatedExpandableListAdapter.
 */
package com.rendalor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView whose groups open and close with their child rows fading in and out.
 * Its adapter gives the rows through getRealChildView / getRealChildrenCount.
 */
public class AnimatedExpandableListView extends ExpandableListView {

    public static final String TAG = AnimatedExpandableListView.class.getSimpleName();
    /**
     * Duration in milliseconds of every fade, in and out.
     */
    public static final int ANIMATION_DURATION = 300;

    public AnimatedExpandableListAdapter adapter;

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        // Other adapter types are not stored here, so expandingGroup is never set on them.
        if (adapter instanceof AnimatedExpandableListAdapter) {
            this.adapter = (AnimatedExpandableListAdapter) adapter;
        }
    }

    /**
     * expand the group; its child rows fade in as they are shown
     */
    public boolean expandGroupWithAnimation(int groupPos) {
        if (adapter != null) {
            // Set before expandGroup, so the flag is in place when the list next builds the
            // group's child rows through getChildView.
            adapter.expandingGroup = groupPos;
        }
        return expandGroup(groupPos);
    }

    /**
     * fade out the group's child rows on screen, then collapse the group
     */
    public boolean collapseGroupWithAnimation(final int groupPos) {
        View last = null;
        // getChildCount counts only the rows on screen; adding getFirstVisiblePosition turns each
        // index into a flat list position that can be unpacked.
        for (int i = 0; i < getChildCount(); i++) {
            long packed = getExpandableListPosition(getFirstVisiblePosition() + i);
            if (getPackedPositionType(packed) == PACKED_POSITION_TYPE_CHILD && getPackedPositionGroup(packed) == groupPos) {
                // last ends as the bottom-most visible child row of the group. For example, with
                // the group header at index 0 and its children at 1 to 3, all three rows fade and
                // last is the row at index 3.
                last = getChildAt(i);
                last.animate().alpha(0f).setDuration(ANIMATION_DURATION);
            }
        }
        if (last == null) {
            // No child row is on screen, as when the group is closed or its rows are scrolled
            // away, so there is nothing to fade and the group collapses at once.
            return collapseGroup(groupPos);
        }
        // The end action goes on the last row's animator, which started with the others, so
        // collapseGroup runs once the fades end. True is returned before that happens.
        last.animate().withEndAction(new Runnable() {
            public void run() {
                collapseGroup(groupPos);
            }
        });
        return true;
    }

    public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

        /**
         * -1 means no group is expanding.
         */
        public int expandingGroup = -1;

        /**
         * Subclasses build rows here, and getChildView wraps the result to add the fade.
         */
        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

        public abstract int getRealChildrenCount(int groupPosition);

        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View view = getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
            if (groupPosition == expandingGroup) {
                // Rows of the expanding group start transparent and fade in. The flag clears only
                // after the last child is built, so until then (for example, when that row is off
                // screen) rows of the group built while scrolling fade in too.
                view.setAlpha(0f);
                view.animate().alpha(1f).setDuration(ANIMATION_DURATION);
                if (isLastChild) {
                    expandingGroup = -1;
                }
            } else {
                // A recycled row may still be at alpha 0 from a collapse fade, so every row
                // outside the expanding group is made fully opaque.
                view.setAlpha(1f);
            }
            return view;
        }

        @Override
        public final int getChildrenCount(int groupPosition) {
            // This method is final, like getChildView, so subclasses supply counts only through
            // getRealChildrenCount.
            return getRealChildrenCount(groupPosition);
        }
    }
}
