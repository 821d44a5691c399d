/*
 * Adapts ItemTouchHelper to a two-method listener. Both drag directions and both swipe directions
 * are always offered, and isItemViewSwipeEnabled decides whether swipes can start at all. Each
 * move or swipe is passed on as adapter positions.
 */
package com.online.library.widget;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag up/down to move a row and, when swipe is on, swipe left/right to remove it; both are
 * reported to the listener.
 */
public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private final boolean mSwipeEnabled;
    private final ItemTouchHelperListener mListener;
    /**
     * Starts true, so a long press begins a drag until setIsLongPressDragEnabled(false) is called.
     */
    private boolean mLongPressDragEnabled = true;

    public ItemTouchHelperCallback(boolean swipeEnabled, ItemTouchHelperListener listener) {
        this.mSwipeEnabled = swipeEnabled;
        this.mListener = listener;
    }

    public void setIsLongPressDragEnabled(boolean enabled) {
        this.mLongPressDragEnabled = enabled;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return mLongPressDragEnabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return mSwipeEnabled;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // The listener's answer goes back to ItemTouchHelper, which counts the move as done only
        // when it is true; a position may be RecyclerView.NO_POSITION while the adapter is
        // changing.
        return mListener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The swipe direction is not passed on, so the listener handles left and right swipes
        // alike.
        mListener.onItemSwiped(viewHolder.getAdapterPosition());
    }

    public interface ItemTouchHelperListener {
        /**
         * Returns whether the row moved.
         */
        boolean onItemMove(int fromPosition, int toPosition);

        void onItemSwiped(int position);
    }
}
