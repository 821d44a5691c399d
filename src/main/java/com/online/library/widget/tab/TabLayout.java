/*
 * Builds a bottom-style row of equal-width tabs, each an icon above a label with an optional
 * badge, from TabView entries. Attribute values read in the constructor set colours, text size and
 * the first selected index; addTabView collects the entries, and initialize must then be called to
 * create the child views. A click on another tab stores its index, calls initialize again to
 * rebuild every tab in its new selected or unselected state, and then notifies the
 * OnTabSelectedListener. Badge text and visibility are updated later through the listener each
 * rebuild attaches to that tab's ItemBadge.
 */
package com.online.library.widget.tab;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.SparseArrayCompat;

import com.online.library.R;
import com.online.library.util.DeviceUtils;

public class TabLayout extends LinearLayout {

    /**
     * Keys run 0, 1, 2… in insertion order. The array is only created by addTabView, so initialize
     * needs at least one earlier addTabView call.
     */
    private SparseArrayCompat<TabView> mTabViewArray;

    private int mBgColor;
    private int mTabTextColor;
    private int mTabSelectedTextColor;
    /**
     * Only the tab at index 2 uses this colour, and only while it is selected; other tabs use
     * mTabSelectedTextColor.
     */
    private int mTabShowSelectedTextColor;
    private float mTabTextSize;
    private int mTabPadding;
    /**
     * Starts as the tabDefaultPos attribute (default 0). setFirstSelectedPosition and clicks
     * replace it, and initialize compares it with each tab index.
     */
    private int mTabSelectedPos;

    private OnTabSelectedListener mOnTabSelectedListener;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Each lookup supplies its own fallback, so a missing attribute gives defaults such as a
        // white background and grey (0xFFCCCCCC) unselected text.
        TypedArray mTypedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TabLayout, defStyleAttr, 0);
        mBgColor = mTypedArray.getColor(R.styleable.TabLayout_backgroundColor, Color.WHITE);
        mTabTextColor = mTypedArray.getColor(R.styleable.TabLayout_tabTextColor, 0xFFCCCCCC);
        mTabSelectedTextColor = mTypedArray.getColor(R.styleable.TabLayout_tabSelectTextColor, Color.BLACK);
        mTabShowSelectedTextColor = mTypedArray.getColor(R.styleable.TabLayout_tabShowSelectColor, getResources().getColor(R.color.base_color));
        // The fallback is 0 sp, which converts to 0 px, so labels keep the TextView default size
        // unless the tabTextSize attribute is given.
        mTabTextSize = mTypedArray.getDimension(R.styleable.TabLayout_tabTextSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 0, getResources().getDisplayMetrics()));
        mTabPadding = (int) mTypedArray.getDimension(R.styleable.TabLayout_tabPadding, 0);
        mTabSelectedPos = mTypedArray.getInteger(R.styleable.TabLayout_tabDefaultPos, 0);

        mTypedArray.recycle();

        setOrientation(HORIZONTAL);

        // A colour of 0 is fully transparent, so in that case the view keeps whatever background
        // it already has.
        if (mBgColor != 0) {
            setBackgroundColor(mBgColor);
        }
    }

    /**
     * The key is the current size, so entries are appended in order. A null view is skipped
     * without leaving a gap in the keys. Returns this so calls can be chained.
     */
    public TabLayout addTabView(TabView view) {
        if (mTabViewArray == null) {
            mTabViewArray = new SparseArrayCompat<>();
        }
        if (view != null) {
            mTabViewArray.append(mTabViewArray.size(), view);
        }
        return this;
    }

    /**
     * Only stores the index; nothing is redrawn until initialize runs.
     */
    public TabLayout setFirstSelectedPosition(int index) {
        this.mTabSelectedPos = index;

        return this;
    }

    /**
     * Discards any existing children and recreates every tab, so it is safe to call repeatedly.
     * The click handler relies on this to redraw selection state.
     */
    public void initialize() {
        if (getChildCount() > 0) {
            removeAllViews();
        }

        int mTabViewSize = mTabViewArray.size();
        for (int i = 0; i < mTabViewSize; i++) {
            TabView mTabView = mTabViewArray.valueAt(i);
            if (mTabView == null) {
                continue;
            }

            // 创建TabLayout容器
            final FrameLayout frameLayout = new FrameLayout(getContext());
            // 创建一个文本控件作为容器的子元素
            final TextView textView = new TextView(getContext());
            // Example: with mTabSelectedPos 2, the third tab gets mTabShowSelectedTextColor. With
            // mTabSelectedPos 1, the second tab gets mTabSelectedTextColor and the third gets
            // mTabTextColor.
            if (i == 2) {
                textView.setTextColor(i == mTabSelectedPos ? mTabShowSelectedTextColor : mTabTextColor);
            } else {
                textView.setTextColor(i == mTabSelectedPos ? mTabSelectedTextColor : mTabTextColor);
            }
            // getDimension already returns pixels, so the size is applied in PX. A value of 0 (the
            // fallback) leaves the TextView's default size.
            if (mTabTextSize > 0) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabTextSize);
            }
            textView.setGravity(Gravity.CENTER);

            String label = mTabView.mTabLabel;
            textView.setText(TextUtils.isEmpty(label) ? "" : label);

            // The selected tab shows mSelectedImgRes and the others mDefaultImgRes; both must be
            // valid drawable resource ids.
            Drawable top = getResources().getDrawable(i == mTabSelectedPos ? mTabView.mSelectedImgRes : mTabView.mDefaultImgRes);
            // setCompoundDrawables 需要先设置 bounds
            top.setBounds(0, 0, top.getIntrinsicWidth(), top.getIntrinsicHeight());
            textView.setCompoundDrawables(null, top, null, null);
            // This value is in raw pixels, not dp.
            textView.setCompoundDrawablePadding(5);
            frameLayout.addView(textView);

            ItemBadge mItemBadge = mTabView.mItemBadge;
            if (mItemBadge != null) {
                TextView tvBadge = new TextView(getContext());
                tvBadge.setText(mItemBadge.mBadgeText);
                tvBadge.setTextColor(mItemBadge.mBadgeColor);
                // The single-argument setTextSize interprets mBadgeSize as sp.
                tvBadge.setTextSize(mItemBadge.mBadgeSize);
                tvBadge.setGravity(Gravity.CENTER);
                tvBadge.setBackgroundResource(R.drawable.shape_circle_red);


                FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                mLayoutParams.gravity = mItemBadge.mBadgeGravity;
                // The 20dp right and bottom margins pull the badge inward from whichever corner
                // mBadgeGravity places it in.
                mLayoutParams.setMargins(0, 0, DeviceUtils.dip2px(getContext(), 20), DeviceUtils.dip2px(getContext(), 20));
                frameLayout.addView(tvBadge, mLayoutParams);

                // Each rebuild registers a new listener bound to the newly created badge view,
                // replacing the one that referenced the discarded view.
                mItemBadge.setOnBadgeChangedListener(new OnBadgeChangedListener() {
                    @Override
                    public void onBadgeShown(ItemBadge badge) {
                        tvBadge.setVisibility(View.GONE);
                        tvBadge.setText(badge.mBadgeText);
                        tvBadge.setTextColor(badge.mBadgeColor);
                        tvBadge.setTextSize(badge.mBadgeSize);
                        tvBadge.setVisibility(View.VISIBLE);
                        // Text and size may change, so the layout is remeasured.
                        requestLayout();
                    }

                    @Override
                    public void onBadgeHidden(ItemBadge badge) {
                        tvBadge.setVisibility(View.GONE);
                        requestLayout();
                    }
                });
            }

            // The tag holds the loop index, which equals the array key because addTabView assigns
            // keys 0..n-1.
            frameLayout.setTag(i);
            frameLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) frameLayout.getTag();

                    // Tapping the already selected tab does nothing. Otherwise the views are
                    // rebuilt before the listener runs, so it sees the updated tabs.
                    if (position != mTabSelectedPos) {
                        mTabSelectedPos = position;
                        initialize();
                        if (mOnTabSelectedListener != null) {
                            mOnTabSelectedListener.onTabSelected(mTabSelectedPos);
                        }
                    }
                }
            });

            // Width 0 with weight 1 gives every tab an equal share of the row's width.
            addView(frameLayout, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        }
    }

    /**
     * Null is ignored, so passing null cannot remove a listener that is already set.
     */
    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        if (listener != null) {
            mOnTabSelectedListener = listener;
        }
    }

}
