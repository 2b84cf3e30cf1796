package app.binder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gives the items of a RecyclerView (leanback grids included) click and long-click listeners:
 * of(grid) returns the grid's one binder, whose listener fields can be set at any time.
 */
public final class GridClickBinder {
    public OnItemClickListener itemClickListener;
    public OnItemLongClickListener itemLongClickListener;
    public OnItemSwapListener itemSwapListener;
    public final RecyclerView recyclerView;

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View view);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClicked(RecyclerView recyclerView, int position, View view);
    }

    /**
     * Called when the focus moves onto another item.
     */
    public interface OnItemSwapListener {
        void onItemSwapped(RecyclerView recyclerView, int position, View view);
    }

    private GridClickBinder(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(v -> {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClicked(GridClickBinder.this.recyclerView,
                                GridClickBinder.this.recyclerView.getChildAdapterPosition(v), v);
                    }
                });
                view.setOnLongClickListener(v -> itemLongClickListener != null
                        && itemLongClickListener.onItemLongClicked(GridClickBinder.this.recyclerView,
                        GridClickBinder.this.recyclerView.getChildAdapterPosition(v), v));
                view.setOnFocusChangeListener((v, hasFocus) -> {
                    if (hasFocus && itemSwapListener != null) {
                        itemSwapListener.onItemSwapped(GridClickBinder.this.recyclerView,
                                GridClickBinder.this.recyclerView.getChildAdapterPosition(v), v);
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    public static GridClickBinder of(RecyclerView recyclerView) {
        Object tag = recyclerView.getTag(android.R.id.list);
        if (tag instanceof GridClickBinder) {
            return (GridClickBinder) tag;
        }
        GridClickBinder binder = new GridClickBinder(recyclerView);
        recyclerView.setTag(android.R.id.list, binder);
        return binder;
    }
}
