/*
 * A vertical grid of categories in which, while rearrange mode is on, a D-pad press swaps the
 * focused category with its neighbour instead of moving focus. Positions are taken as row-major
 * over numColumns, and each direction is checked against the grid edges before a swap. swapItems
 * exchanges the two LiveCategory entries in the LiveCategoryAdapter's items list and also
 * exchanges their sortOrder values, then tells the adapter to redraw. When the mode is off, focus
 * search uses the normal grid behaviour.
 */
package com.lorsato.marglii.Rearrange;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.leanback.widget.VerticalGridView;

import app.adapter.LiveCategoryAdapter;
import model.LiveCategory;

import java.util.Objects;

public class RearrangeLiveTvCat extends VerticalGridView {

    /**
     * Used for all edge and neighbour arithmetic; it must be at least 1, because zero makes the
     * modulo checks throw.
     */
    public int numColumns=1;
    public boolean reArrangeMode=false;
    public RearrangeLiveTvCat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final View focusSearch(View focused, int direction) {
        // In rearrange mode focus stays on the moved item
        View nextFocus = focused;

        // Returning the same focused view keeps focus on the item that is being moved.
        if(focused.hasFocus()&&reArrangeMode) {

            // A view without an adapter position yields RecyclerView.NO_POSITION (-1); swapItems
            // then rejects it through its bounds check.
            int pos = getChildAdapterPosition(focused);

            // Presses that arrive while a move animation is still running are absorbed without a
            // swap, so moves cannot pile up.
            if (!getItemAnimator().isRunning()) {
                getItemAnimator().setMoveDuration(100L);

                boolean canSwap = false;

                // With 3 columns and 8 items, position 5 can move left to 4 or up to 2. Right
                // fails because 5 % 3 is 2, the last column. Down fails because 5 + 3 = 8 is past
                // the last index, 7.
                switch (direction) {
                    case View.FOCUS_LEFT:
                        if (pos % numColumns > 0) {
                            canSwap = true;
                        }
                        break;

                    case View.FOCUS_UP:
                        if (pos - numColumns >= 0) {
                            canSwap = true;
                        }
                        break;

                    case View.FOCUS_RIGHT:
                        // The second test stops a right move from the final item when the last row
                        // is only partly filled.
                        if (pos % numColumns < numColumns - 1 && pos < getAdapter().getItemCount() - 1) {
                            canSwap = true;
                        }
                        break;

                    case View.FOCUS_DOWN:
                        if (pos + numColumns <= getAdapter().getItemCount() - 1) {
                            canSwap = true;
                        }
                        break;

                }

                if (canSwap) {
                    int nextPos;

                    switch (direction) {
                        case View.FOCUS_LEFT:
                            nextPos = pos - 1;
                            break;

                        case View.FOCUS_UP:
                            nextPos = pos - numColumns;
                            break;

                        case View.FOCUS_RIGHT:
                            nextPos = pos + 1;
                            break;

                        case View.FOCUS_DOWN:
                            nextPos = pos + numColumns;
                            break;

                        default:
                            nextPos = -1;
                            break;

                    }

                    swapItems(pos, nextPos);
                }
            }
        }else {
            nextFocus = super.focusSearch(focused, direction);
        }
        return nextFocus;
    }


    public int getNumColumns() {
        return numColumns;
    }


    /**
     * Only this view's field is stored; super is not called, so the layout's own column count is
     * left unchanged here.
     */
    @Override
    public void setNumColumns(int i) {
        this.numColumns = i;
    }


    public void setReArrangeMode(boolean bl) {
        this.reArrangeMode = bl;
    }

    public final void swapItems(int firstPos, int secondPos) {

        LiveCategoryAdapter itemsAdapter= (LiveCategoryAdapter) Objects.requireNonNull(getAdapter());

        // Both indices must lie within items; any out-of-range value makes the call a no-op, with
        // no adapter notification.
        if (firstPos >= 0 && firstPos <= itemsAdapter.items.size() - 1 && secondPos >= 0 && secondPos <= itemsAdapter.items.size() - 1) {

            if (firstPos != secondPos){
                LiveCategory c = itemsAdapter.items.get(firstPos);

                itemsAdapter.items.set(firstPos, itemsAdapter.items.get(secondPos));

                itemsAdapter.items.set(secondPos, c);

                // Sort orders stay tied to positions: A(sortOrder 1) at 0 and B(sortOrder 2) at 1
                // become B(1) at 0 and A(2) at 1.
                int savedSortOrder = itemsAdapter.items.get(firstPos).sortOrder;

                itemsAdapter.items.get(firstPos).sortOrder = itemsAdapter.items.get(secondPos).sortOrder;

                itemsAdapter.items.get(secondPos).sortOrder = savedSortOrder;
            }

            // The move call animates the swap; the two change calls rebind both rows so they show
            // their new data.
            itemsAdapter.notifyItemMoved(firstPos, secondPos);
            itemsAdapter.notifyItemChanged(firstPos);
            itemsAdapter.notifyItemChanged(secondPos);

        }

    }
}
