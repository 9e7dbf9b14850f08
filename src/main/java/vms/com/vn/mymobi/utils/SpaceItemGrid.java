/*
 * Adds equal spacing around every RecyclerView item.
 */
package vms.com.vn.mymobi.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemGrid extends RecyclerView.ItemDecoration {
    private int space;

    public SpaceItemGrid(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State
            state) {
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;
        // Only the item at layout position 0 gets top space; the others rely on the bottom space
        // of the item above, so vertical gaps stay at one space, while side-by-side items get left
        // plus right, e.g. 16 px between columns when space is 8.
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.top = space;
        } else {
            outRect.top = 0;
        }
    }
}
