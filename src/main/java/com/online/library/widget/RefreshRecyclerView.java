/*
 * Wraps a RecyclerView that it creates itself in a SwipeRefreshLayout, so one view offers
 * pull-to-refresh at the top and load-more at the bottom. init builds the list, a footer view and
 * a scroll listener. During scrolling the listener records which positions are visible. When
 * scrolling stops on the last row, it either shows the refresh spinner or calls
 * OnLoadingMoreListener, and the caller then resets that state with refreshCompleted or
 * loadMoreCompleted. setAdapter wraps the caller's adapter in AdapterWrapper, which adds one
 * footer row after the real items and forwards everything else. Horizontal drags are left to
 * children, and the first measure pass starts a refresh through reflection.
 */
package com.online.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.online.library.util.DeviceUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

public class RefreshRecyclerView extends SwipeRefreshLayout
{

    /**
     * View type returned for the footer row. The wrapped adapter must not use this value for its
     * own rows, or those rows would be built as footers.
     */
    private static final int ITEM_TYPE_FOOTER = 80000;

    private AdapterWrapper mAdapterWrapper;
    /**
     * Created in init, not inflated, so every setter below works on this instance. A later init
     * call replaces it with a new one.
     */
    private RecyclerView mRecyclerView;
    /**
     * A single View instance that onCreateViewHolder hands to each FooterViewHolder it creates.
     * Holders that already exist keep whatever view was current when they were built.
     */
    private View mFooterView;
    private boolean mMeasure = false;
    private float startX = 0;
    private float startY = 0;
    /**
     * Minimum horizontal travel, in pixels, before a MOVE counts as a horizontal drag in
     * onInterceptTouchEvent.
     */
    private int mTouchSlop;

    private boolean mIsLoadingMore = false;
    private OnLoadingMoreListener mOnLoadingMoreListener;
    private Boolean getIsIntercept = true;
    /**
     * Set once a gesture is judged horizontal. It makes later MOVE events skip interception until
     * the next DOWN or UP clears it.
     */
    private boolean mIsHorizontalScroll;
    private int maxHeight;
    private boolean isTouch;
    private StopRefishListener listener;

    private int originH;

    public interface StopRefishListener
    {
        void isTouch(boolean isTouch);
    }

    /**
     * A null listener is ignored, so an existing listener cannot be cleared through this method.
     */
    public void setOnLoadingMoreListener(OnLoadingMoreListener listener)
    {
        if (listener != null)
        {
            mOnLoadingMoreListener = listener;
        }
    }

    /**
     * When isRefres is true, init runs again. That adds a second RecyclerView child and points
     * mRecyclerView at it, so any adapter or layout manager set earlier must be set again
     * afterwards.
     */
    public void setOnLoadingMoreListener(OnLoadingMoreListener mOnLoadingMoreListener, Context context, Boolean isRefres)
    {
        if (mOnLoadingMoreListener != null)
        {
            if (isRefres)
            {
                init(context);
            }
            this.mOnLoadingMoreListener = mOnLoadingMoreListener;
        }
    }

    public RefreshRecyclerView(Context context)
    {
        this(context, null);
    }

    public RefreshRecyclerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // init runs in this constructor, so the RecyclerView and footer exist before any setter
        // can be called.
        init(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the first measure pass starts the automatic refresh. Later layouts leave the
        // refresh state alone.
        if (!mMeasure)
        {
            mMeasure = true;  // 用于判断是否第一测量
            autoRefresh();
        }
    }

    /**
     * Shows the spinner and starts a refresh as if the user had pulled. It uses reflection because
     * the private circle view and the two-flag setRefreshing are not public. Passing true as the
     * second flag makes SwipeRefreshLayout notify its refresh listener, which the public
     * setRefreshing(true) does not. If those private members are not found, the exception is
     * printed and no refresh starts.
     */
    public void autoRefresh()
    {
        try
        {
            Field f = SwipeRefreshLayout.class.getDeclaredField("mCircleView");
            f.setAccessible(true);
            View img = (View) f.get(this);
            // The circle view is made visible first so the spinner appears even if it was hidden
            // before.
            img.setVisibility(VISIBLE);
            Method m = SwipeRefreshLayout.class.getDeclaredMethod("setRefreshing", boolean.class, boolean.class);
            m.setAccessible(true);
            m.invoke(this, true, true);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Hands horizontal drags to child views by returning false, and leaves vertical pull handling
     * to SwipeRefreshLayout.
     */
    @Override public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        switch (ev.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                mIsHorizontalScroll = false;
                break;
            case MotionEvent.ACTION_UP:
                mIsHorizontalScroll = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a gesture is judged horizontal, the rest of it is never intercepted.
                if (mIsHorizontalScroll)
                    return false;
                float endX = ev.getX();
                float endY = ev.getY();
                float distanceX = Math.abs(endX - startX);
                float distanceY = Math.abs(endY - startY);
                // With a touch slop of 8 px, a move from (0,0) to (20,5) gives distanceX 20 and
                // distanceY 5, so the gesture is marked horizontal. A move to (6,30) is not
                // marked, and falls through to the superclass.
                if (distanceX > mTouchSlop && distanceX > distanceY)
                {
                    mIsHorizontalScroll = true;
                    return false;
                }

                // The start point moves to the current event. Later checks therefore measure the
                // distance from the previous MOVE, not from the DOWN point.
                startX = ev.getX();
                startY = ev.getY();

                break;
            case MotionEvent.ACTION_CANCEL:
                break;

            default:
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Must run before anything that touches mRecyclerView or mFooterView. Each call adds another
     * RecyclerView child and builds a new footer and scroll listener.
     */
    public void init(Context context)
    {
        mRecyclerView = new RecyclerView(context);
        addView(mRecyclerView);
        createFooterView(context);
        setScrollListener();
    }

    /**
     * Builds the default footer: a centred row with 15 dp padding above and below, holding an
     * ImageView.
     */
    private void createFooterView(Context context)
    {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.setGravity(Gravity.CENTER);
        int dp_15 = DeviceUtils.dip2px(context, 15);
        linearLayout.setPadding(0, dp_15, 0, dp_15);

        ImageView iv = new ImageView(context);
        linearLayout.addView(iv);
        // The ImageView scales between 0.1 and 1.5 over 500 ms, then reverses, repeating forever.
        // This works as the loading pulse.
        ScaleAnimation anim = new ScaleAnimation(0.1f, 1.5f, 0.1f, 1.5f);
        anim.setDuration(500);
        anim.setRepeatCount(Animation.INFINITE);     //循环次数
        anim.setRepeatMode(Animation.REVERSE);        //循环动画模式
        iv.startAnimation(anim);
        mFooterView = linearLayout;

    }

    /**
     * Connects the visible-position tracking in onScrolled to the decision made in
     * onScrollStateChanged. The two positions persist between callbacks inside this anonymous
     * listener.
     */
    private void setScrollListener()
    {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            int firstCompletelyVisibleItemPosition = 0;
            int lastVisibleItemPosition = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Acts only when scrolling has stopped, rows are on screen, and the last visible
                // position is the last adapter position. With an adapter set, that last position
                // is the wrapper's footer row. For example, with 10 real items the wrapper reports
                // 11, so lastVisibleItemPosition must be at least 10.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager.getChildCount() > 0
                        && lastVisibleItemPosition >= layoutManager.getItemCount() - 1)
                {
                    // 第一个完全显示 = 0，说明数据不够，不允许加载更多
                    // 第一个完全显示 != 0，说明数据够，允许加载更多
                    if (firstCompletelyVisibleItemPosition == 0)
                    {
                        // A short list that ends on screen gets the pull-to-refresh spinner here
                        // instead of a load-more call.
                        setRefreshing(true);
                    } else
                    {
                        setRefreshing(false);
                        // Load more fires only when no refresh is running and no earlier load is
                        // pending. mIsLoadingMore stays true until loadMoreCompleted clears it, so
                        // repeated idle events at the bottom do not cause duplicate calls.
                        if (!isRefreshing() && !mIsLoadingMore && mOnLoadingMoreListener != null)
                        {
                            mIsLoadingMore = true;
                            showFooterView();
                            mOnLoadingMoreListener.onLoadMore();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                // GridLayoutManager is tested before LinearLayoutManager because it is a subclass
                // of it, and the linear branch would catch it first.
                if (layoutManager instanceof GridLayoutManager)
                {
                    GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                    firstCompletelyVisibleItemPosition = gridLayoutManager.findFirstCompletelyVisibleItemPosition();
                    lastVisibleItemPosition = gridLayoutManager.findLastVisibleItemPosition();
                } else if (layoutManager instanceof LinearLayoutManager)
                {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    firstCompletelyVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                    lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                } else if (layoutManager instanceof StaggeredGridLayoutManager)
                {
                    StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;

                    // 卡片式布局，会出现数据交错，所以判断 is 否 完全显示 需要遍历每个卡片
                    int[] firstVisibleItemPositions = staggeredGridLayoutManager.findFirstCompletelyVisibleItemPositions(new int[staggeredGridLayoutManager.getSpanCount()]);

                    int[] lastVisiblePositions = staggeredGridLayoutManager.findLastVisibleItemPositions(new int[staggeredGridLayoutManager.getSpanCount()]);

                    // 排序后取最小的第一个可见 position 和最大的最后一个可见 position
                    Arrays.sort(firstVisibleItemPositions);
                    Arrays.sort(lastVisiblePositions);
                    firstCompletelyVisibleItemPosition = firstVisibleItemPositions[0];
                    lastVisibleItemPosition = lastVisiblePositions[lastVisiblePositions.length - 1];
                }
            }
        });
    }

    /**
     * 取消刷新
     */
    public void refreshCompleted()
    {
        // Only an active refresh is stopped. Calling this when nothing is refreshing does nothing.
        if (isRefreshing())
        {
            setRefreshing(false);
        }
    }

    /**
     * 取消刷新
     *
     * @param delay 延迟时间/秒
     */
    public void refreshCompleted(int delay)
    {
        // The delay is in seconds and is converted to milliseconds. For example, 2 becomes 2000 ms
        // on this view's message queue.
        postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                refreshCompleted();
            }
        }, delay * 1000);
    }

    /**
     * Clears the loading flag so the next stop at the bottom can trigger onLoadMore again, then
     * hides the footer.
     */
    public void loadMoreCompleted()
    {
        mIsLoadingMore = false;
        hideFooterView();
    }

    /**
     * 加载更多完成
     *
     * @param delay 延迟时间/秒
     */
    public void loadMoreCompleted(int delay)
    {
        // The delay is in seconds, so 3 posts loadMoreCompleted after 3000 ms.
        postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                loadMoreCompleted();
            }
        }, delay * 1000);
    }

    public void showFooterView()
    {
        // isShown also checks every ancestor. A footer that is not currently attached counts as
        // not shown and is set to VISIBLE again, which has no further effect.
        if (mFooterView != null && !mFooterView.isShown())
        {
            mFooterView.setVisibility(VISIBLE);
        }
    }

    public void hideFooterView()
    {
        // Hiding happens only while the footer is shown on screen. A footer scrolled out of view
        // keeps its current visibility.
        if (mFooterView != null && mFooterView.isShown())
        {
            mFooterView.setVisibility(GONE);
        }
    }

    /**
     * getter & setter.
     */
    public RecyclerView getRecyclerView()
    {
        return mRecyclerView;
    }

    public RecyclerView.LayoutManager getLayoutManager()
    {
        // Returns null when no layout manager has been set.
        return mRecyclerView.getLayoutManager();
    }

    /**
     * For a GridLayoutManager, call this before setAdapter. The footer's full-width span lookup is
     * installed only when the adapter is attached.
     */
    public void setLayoutManager(RecyclerView.LayoutManager manager)
    {
        if (mRecyclerView != null)
            mRecyclerView.setLayoutManager(manager);

    }

    public void addItemDecoration(RecyclerView.ItemDecoration decor)
    {
        if (decor == null)
            return;
        if (mRecyclerView != null)
            mRecyclerView.addItemDecoration(decor);
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator)
    {
        if (animator == null)
            return;
        if (mRecyclerView != null)
            mRecyclerView.setItemAnimator(animator);
    }

    /**
     * Each call attaches another ItemTouchHelper with long-press dragging turned off. Calling it
     * twice leaves two helpers on the list.
     */
    public void setItemTouchHelperListener(ItemTouchHelperCallback.ItemTouchHelperListener listener)
    {
        if (listener != null && mRecyclerView != null)
        {
            ItemTouchHelperCallback itemTouchHelperCallback = new ItemTouchHelperCallback(true, listener);
            itemTouchHelperCallback.setIsLongPressDragEnabled(false);
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchHelperCallback);
            itemTouchHelper.attachToRecyclerView(mRecyclerView);
        }
    }

    /**
     * Replaces the footer and starts it hidden. It must run before the footer holder is created to
     * take effect, because onCreateViewHolder reads mFooterView at that point.
     */
    public void setLoadingView(View loadingView)
    {
        if (loadingView != null)
        {
            mFooterView = loadingView;
            mFooterView.setVisibility(GONE);
        }
    }

    /**
     * adapter must be non-null, because the observer is registered on it directly. The observer is
     * first removed from any previous inner adapter, so only the current one stays registered.
     */
    public void setAdapter(RecyclerView.Adapter adapter)
    {
        if (mAdapterWrapper != null && mAdapterWrapper.mAdapter != null)
        {
            mAdapterWrapper.mAdapter.unregisterAdapterDataObserver(mDataObserver);
        }
        mAdapterWrapper = new AdapterWrapper(adapter);
        mRecyclerView.setAdapter(mAdapterWrapper);
        adapter.registerAdapterDataObserver(mDataObserver);
        // Triggers an immediate full refresh so the wrapper reflects the new data.
        mDataObserver.onChanged();
    }

    /**
     * Mirrors each change from the inner adapter onto the wrapper. Positions pass through
     * unchanged because the footer sits after every real item.
     */
    private RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver()
    {
        @Override
        public void onChanged()
        {
            if (mAdapterWrapper != null)
            {
                mAdapterWrapper.notifyDataSetChanged();
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount)
        {
            if (mAdapterWrapper != null)
            {
                mAdapterWrapper.notifyItemRangeChanged(positionStart, itemCount);
            } else
            {
                super.onItemRangeChanged(positionStart, itemCount);
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload)
        {
            if (mAdapterWrapper != null)
            {
                mAdapterWrapper.notifyItemRangeChanged(positionStart, itemCount, payload);
            } else
            {
                super.onItemRangeChanged(positionStart, itemCount, payload);
            }
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount)
        {
            if (mAdapterWrapper != null)
            {
                mAdapterWrapper.notifyItemRangeInserted(positionStart, itemCount);
            } else
            {
                super.onItemRangeInserted(positionStart, itemCount);
            }
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount)
        {
            if (mAdapterWrapper != null)
            {
                mAdapterWrapper.notifyItemRangeRemoved(positionStart, itemCount);
            } else
            {
                super.onItemRangeRemoved(positionStart, itemCount);
            }
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount)
        {
            if (mAdapterWrapper != null)
            {
                // Only fromPosition and toPosition are forwarded, as one single-item move.
                mAdapterWrapper.notifyItemMoved(fromPosition, toPosition);
            } else
            {
                super.onItemRangeMoved(fromPosition, toPosition, itemCount);
            }
        }

    };

    /**
     * Puts the footer after the inner adapter's items. Every callback not about the footer goes to
     * the inner adapter, and only falls back to the base Adapter behaviour when there is no inner
     * adapter.
     */
    public class AdapterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        private RecyclerView.Adapter mAdapter;

        public AdapterWrapper(RecyclerView.Adapter adapter)
        {
            this.mAdapter = adapter;
        }

        private boolean isFooterView(int position)
        {
            // The footer is the last position. With 10 inner items the count is 11, so position 10
            // is the footer. With an empty inner adapter, position 0 is the footer.
            return mAdapter != null && position == getItemCount() - 1;
        }

        private int getRealPosition(int position)
        {
            // Identity mapping, because no rows come before the real items.
            return position;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            if (viewType == ITEM_TYPE_FOOTER)
            {
                return new FooterViewHolder(mFooterView);
            }

            return mAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            if (isFooterView(position))
            {
                return;
            }
            if (mAdapter != null)
            {
                // When the inner adapter is empty, the only position is the footer, so nothing is
                // bound.
                if (mAdapter.getItemCount() == 0)
                {
                    return;
                }
                mAdapter.onBindViewHolder(holder, getRealPosition(position));
            }
        }

        @Override
        public int getItemCount()
        {
            // Adds one row for the footer. With no inner adapter, the footer is the only row.
            return mAdapter != null ? mAdapter.getItemCount() + 1 : 1;
        }

        @Override
        public int getItemViewType(int position)
        {
            if (mAdapter != null)
            {
                if (isFooterView(position))
                {
                    return ITEM_TYPE_FOOTER;
                }
                return mAdapter.getItemViewType(getRealPosition(position));
            }
            return super.getItemViewType(position);
        }

        @Override
        public long getItemId(int position)
        {
            return mAdapter == null ? super.getItemId(position) : mAdapter.getItemId(position);
        }

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder)
        {
            if (mAdapter == null)
            {
                super.onViewRecycled(holder);
                return;
            }
            // The inner adapter never created FooterViewHolder instances, so they are kept out of
            // its callbacks.
            if (!(holder instanceof FooterViewHolder))
                mAdapter.onViewRecycled(holder);
        }

        @Override
        public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder)
        {
            return mAdapter == null ? super.onFailedToRecycleView(holder) : mAdapter.onFailedToRecycleView(holder);
        }

        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder)
        {
            if (mAdapter == null)
            {
                super.onViewAttachedToWindow(holder);
                return;
            }
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            // In a staggered grid the footer is given the full width, across all spans, instead of
            // one column.
            if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams)
            {
                if (isFooterView(holder.getLayoutPosition()))
                {
                    StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
                    p.setFullSpan(true);
                }
            }
            if (!(holder instanceof FooterViewHolder))
                mAdapter.onViewAttachedToWindow(holder);
        }

        @Override
        public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder)
        {
            if (mAdapter == null)
            {
                super.onViewDetachedFromWindow(holder);
                return;
            }
            if (!(holder instanceof FooterViewHolder))
                mAdapter.onViewDetachedFromWindow(holder);
        }

        @Override
        public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer)
        {
            // Registration goes to the inner adapter. RecyclerView's own observer therefore sits
            // on that adapter and hears its changes directly.
            if (mAdapter == null)
            {
                super.registerAdapterDataObserver(observer);
                return;
            }
            mAdapter.registerAdapterDataObserver(observer);
        }

        @Override
        public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer)
        {
            if (mAdapter == null)
            {
                super.unregisterAdapterDataObserver(observer);
                return;
            }
            mAdapter.unregisterAdapterDataObserver(observer);
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView)
        {
            if (mAdapter == null)
            {
                super.onAttachedToRecyclerView(recyclerView);
                return;
            }
            RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
            if (lm instanceof GridLayoutManager)
            {
                final GridLayoutManager gridLayoutManager = (GridLayoutManager) lm;
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup()
                {
                    @Override
                    public int getSpanSize(int position)
                    {
                        // The footer fills the whole row. With span count 3 it returns 3, and
                        // every other row returns 1. This replaces any lookup the caller set on
                        // the same GridLayoutManager.
                        return isFooterView(position) ? gridLayoutManager.getSpanCount() : 1;
                    }
                });
            }
            mAdapter.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView)
        {
            if (mAdapter == null)
            {
                super.onDetachedFromRecyclerView(recyclerView);
                return;
            }
            mAdapter.onDetachedFromRecyclerView(recyclerView);
        }
    }

    /**
     * Holds the shared footer view. Full-span setup here only applies when the view already
     * carries staggered-grid layout params.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder
    {
        public FooterViewHolder(View itemView)
        {
            super(itemView);
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams)
            {
                StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
                p.setFullSpan(true);
            }
        }
    }

    public interface OnLoadingMoreListener
    {
        void onLoadMore();
    }

    /**
     * The listener is told about touch state changes from onTouchEvent.
     */
    public void setIsTouchListener(StopRefishListener listener)
    {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {

        // DOWN and MOVE report true, and UP reports false. CANCEL is not handled, so after a
        // cancelled gesture isTouch stays true.
        switch (ev.getAction())
        {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                isTouch = true;
                if (listener != null)
                    listener.isTouch(isTouch);
                break;
            case MotionEvent.ACTION_UP:
                isTouch = false;
                if (listener != null)
                    listener.isTouch(isTouch);
                break;
        }

        return super.onTouchEvent(ev);
    }

}
