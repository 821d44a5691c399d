/*
 * Shows up to three items of a BaseListAdapter as a scaled card stack and rebuilds the whole stack
 * whenever its DataSetObserver fires. Only the topmost child gets a CardSwipeListener as its touch
 * listener. The package-private callbacks onCardScroll, onCardClick and onCardExit pass drag,
 * click and exit events to the optional listeners. An exit removes data item 0 and notifies the
 * adapter, and the rebuild that follows makes the next item the top card.
 */
package cool.qmuh.kbj.customload;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Card stack over a BaseListAdapter: the first items are shown as stacked cards, the first item
 * on top. The top card is swiped off to the left or right by touch or by its CardSwipeListener;
 * its item then leaves the adapter.
 */
public class SwipeFlingAdapterView extends FrameLayout {

    /**
     * Caps how many views are built, so with ten items only positions 0, 1 and 2 get views.
     */
    private static final int MAX_VISIBLE = 3;           // 同时显示的卡片数
    /**
     * Position i is scaled to 1 - 0.05 * i: 1.0 for the top card, then 0.95 and 0.90 below it.
     */
    private static final float STACK_SCALE = 0.05f;     // 每往下一张缩小的比例

    private BaseListAdapter<?> adapter;
    private FlingListener flingListener;
    private ItemClickListener itemClickListener;
    private View topCard;
    private CardSwipeListener topCardListener;

    /**
     * One shared instance, so setAdapter can unregister exactly what it registered; both events
     * rebuild every card.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            layoutCards();
        }

        @Override
        public void onInvalidated() {
            layoutCards();
        }
    };

    public SwipeFlingAdapterView(Context context) {
        super(context);
    }

    public SwipeFlingAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The old adapter is detached first so that its changes stop rebuilding this view; the new one
     * must be non-null because it is registered on directly.
     */
    public void setAdapter(BaseListAdapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        layoutCards();
    }

    public BaseListAdapter<?> getAdapter() {
        return adapter;
    }

    public void setFlingListener(FlingListener flingListener) {
        this.flingListener = flingListener;
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The item of the top card, or null when there is none.
     */
    public Object getSelectedItem() {
        // Always position 0, the item whose view is added last and so sits on top.
        return adapter == null || adapter.getCount() == 0 ? null : adapter.getItem(0);
    }

    public View getSelectedView() {
        return topCard;
    }

    public CardSwipeListener getTopCardListener() {
        return topCardListener;
    }

    /**
     * Builds the stack anew from the adapter, bottom card first.
     */
    private void layoutCards() {
        // Old cards and their touch listener are dropped, and getView is passed a null
        // convertView, so no old view is offered for reuse.
        removeAllViews();
        topCard = null;
        topCardListener = null;
        int count = adapter == null ? 0 : Math.min(adapter.getCount(), MAX_VISIBLE);
        // Runs from the highest visible position down because a FrameLayout draws later children
        // above earlier ones; with five items it adds item 2, then 1, then 0.
        for (int i = count - 1; i >= 0; i--) {
            View card = adapter.getView(i, null, this);
            card.setScaleX(1 - STACK_SCALE * i);
            card.setScaleY(1 - STACK_SCALE * i);
            addView(card);
        }
        if (count > 0) {
            topCard = getChildAt(getChildCount() - 1);
            // A new listener on every rebuild, so a reference taken from getTopCardListener goes
            // stale after any data change.
            topCardListener = new CardSwipeListener(this, topCard);
            topCard.setOnTouchListener(topCardListener);
        }
    }

    void onCardScroll(float progress) {
        if (flingListener != null) {
            flingListener.onScroll(progress);
        }
    }

    void onCardClick() {
        if (itemClickListener != null) {
            itemClickListener.onItemClicked(0, getSelectedItem());
        }
    }

    /**
     * The top card has left the screen: its item is removed and the listener told the side and
     * the number of items left.
     */
    void onCardExit(boolean right) {
        // A null item stops the exit here, so nothing is removed or reported; getSelectedItem
        // returns null when there is no adapter or no data.
        Object item = getSelectedItem();
        if (item == null) {
            return;
        }
        adapter.getData().remove(0);
        if (flingListener != null) {
            if (right) {
                flingListener.onRightCardExit(item);
            } else {
                flingListener.onLeftCardExit(item);
            }
        }
        // This method does not rebuild the stack itself; the rebuild depends on this notification
        // reaching the observer registered in setAdapter.
        adapter.notifyDataSetChanged();
        if (flingListener != null) {
            flingListener.onCardCountChanged(adapter.getCount());
        }
    }

    public interface FlingListener {
        void onLeftCardExit(Object dataObject);

        void onRightCardExit(Object dataObject);

        void onCardCountChanged(int itemsInAdapter);

        /**
         * -1 (dragged fully left) .. 0 (centre) .. 1 (dragged fully right).
         */
        void onScroll(float scrollProgressPercent);
    }

    public interface ItemClickListener {
        void onItemClicked(int itemPosition, Object dataObject);
    }
}
