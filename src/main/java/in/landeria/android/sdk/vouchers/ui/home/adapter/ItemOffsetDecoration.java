/*
 * Adds the same spacing on all four sides of each RecyclerView item, given either in pixels or as
 * a dimension resource.
 */
package in.landeria.android.sdk.vouchers.ui.home.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

    /**
     * Offset in pixels applied to every side of an item.
     */
    public int mItemOffset;

    public ItemOffsetDecoration(int itemOffset) {
        mItemOffset = itemOffset;
    }

    /**
     * Converts the dimension resource to whole pixels, so a 4dp value at density 2.0 gives 8.
     */
    public ItemOffsetDecoration(@NonNull Context context, @DimenRes int itemOffsetId) {
        this(context.getResources().getDimensionPixelSize(itemOffsetId));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Replaces whatever the superclass set, so neighbouring items end up two offsets apart
        // because each adds its own margin.
        outRect.set(mItemOffset, mItemOffset, mItemOffset, mItemOffset);
    }
}
