/*
 * Shows a block of text that is cut to a set number of lines, with a toggle button under it when
 * the text runs longer. The constructor reads styled attributes, then adds two child TextViews:
 * the content at index 0 and the button at index 1. setText sets the content and, after layout,
 * compares its line count with mMaxLines to pick IDLE (button hidden) or FOLDED. Clicks flip
 * between FOLDED and UNFOLDED. changeState applies a state by setting the button label and fixing
 * the content height to line height times a line count.
 */
package com.online.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.online.library.R;
import com.online.library.util.DeviceUtils;

/**
 * 一个根据需求自定义的模拟折叠伸展的TextView。
 * 行数限制默认的前5行
 * 自带一个按钮，提供状态切换；内容行数不超过限制时，这个按钮会被隐藏。
 */
public class CollapsingTextView extends LinearLayout {


    private TextView mTvContent;
    private TextView mTvOperate;
    private String mExpandableText;
    private String mCollapsingText;


    private int mMaxLines;
    private int mTextColor;
    private float mTextSize;
    private int mBtnColor;
    private float mBtnSize;
    private static final int DEFAULT_MAX_LINES = 5;
    /**
     * Starts as IDLE, so the button has no text until setText finds the content longer than
     * mMaxLines.
     */
    private STATE mCurrentState = STATE.IDLE;


    public CollapsingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Sizes come back from getDimension in pixels, which is why the child views later set them
        // with COMPLEX_UNIT_PX.
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CollapsingTextView, defStyleAttr, 0);
        mMaxLines = ta.getInteger(R.styleable.CollapsingTextView_maxLines, DEFAULT_MAX_LINES);
        mTextColor = ta.getColor(R.styleable.CollapsingTextView_contentTextColor, Color.BLACK);
        // The defaults are 16sp for content and 18sp for the button, turned into pixels with the
        // screen density.
        mTextSize = ta.getDimension(R.styleable.CollapsingTextView_contentTextSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        mBtnColor = ta.getColor(R.styleable.CollapsingTextView_btnTextColor, Color.BLACK);
        mBtnSize = ta.getDimension(R.styleable.CollapsingTextView_btnTextSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));

        mCollapsingText = ta.getString(R.styleable.CollapsingTextView_collapsingText);
        mExpandableText = ta.getString(R.styleable.CollapsingTextView_expandableText);

        ta.recycle();

        // Missing or empty label attributes fall back to the string resources.
        if (TextUtils.isEmpty(mCollapsingText)) {
            mCollapsingText = getResources().getString(R.string.folded);
        }

        if (TextUtils.isEmpty(mExpandableText)) {
            mExpandableText = getResources().getString(R.string.unfolded);
        }

        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        attachChildViews(context);
    }

    public CollapsingTextView(Context context) {
        this(context, null);
    }

    public CollapsingTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void attachChildViews(Context context) {

        mTvContent = new TextView(context);
        mTvContent.setTextColor(mTextColor);
        mTvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        mTvContent.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        mTvContent.setEllipsize(TextUtils.TruncateAt.END);

        LayoutParams contentLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(mTvContent, 0, contentLayoutParams);

        mTvOperate = new TextView(context);

        LayoutParams operateLayoutParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        operateLayoutParams.gravity = Gravity.RIGHT;
        operateLayoutParams.setMargins(0, DeviceUtils.dip2px(context, 8), 0, 0);


        mTvOperate.setTextSize(TypedValue.COMPLEX_UNIT_PX, mBtnSize);
        mTvOperate.setTextColor(mBtnColor);
        mTvOperate.setGravity(Gravity.CENTER);
        // The button is the only click target, so state changes only from here or from setText.
        mTvOperate.setOnClickListener(mOnClickListener);

        addView(mTvOperate, 1, operateLayoutParams);
    }

    /**
     * From IDLE neither branch runs, so changeState does nothing; the button is hidden in that
     * state anyway.
     */
    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // 切换状态
            if (mCurrentState == STATE.FOLDED) {
                mCurrentState = STATE.UNFOLDED;
            } else if (mCurrentState == STATE.UNFOLDED) {
                mCurrentState = STATE.FOLDED;
            }

            changeState();
        }
    };

    private void changeState() {

        switch (mCurrentState) {
            case IDLE:
                break;
            case UNFOLDED:
                mTvOperate.setText(mCollapsingText);
                // Example: a line height of 40px and 12 lines gives 480px, the full text.
                mTvContent.setHeight(mTvContent.getLineHeight() * mTvContent.getLineCount());
                break;
            case FOLDED:
                mTvOperate.setText(mExpandableText);
                // With a 40px line height and 5 lines, the content is held to 200px. The END
                // ellipsize setting does not shorten it, because no line limit is set here.
                mTvContent.setHeight(mTvContent.getLineHeight() * mMaxLines);
                break;
            default:
                break;
        }
    }

    public void setText(String content) {

        mTvContent.setText(content);
        // The posted run comes after the new text is laid out, so getLineCount reflects the
        // wrapped lines for the current width.
        mTvContent.post(new Runnable() {
            @Override
            public void run() {
                if (mTvContent.getLineCount() <= mMaxLines) {
                    mTvOperate.setVisibility(GONE);
                    mCurrentState = STATE.IDLE;
                    // Resetting min and max lines replaces any fixed height left from an earlier
                    // fold, so short text wraps to its own height.
                    mTvContent.setMinLines(0);
                    mTvContent.setMaxLines(Integer.MAX_VALUE);
                } else {
                    mTvOperate.setVisibility(VISIBLE);
                    mCurrentState = STATE.FOLDED;

                    changeState();
                }
            }
        });
    }


    public void setTextColor(int colorId) {
        mTvContent.setTextColor(colorId);
    }

    /**
     * Unlike the constructor, this reads size as sp, not pixels.
     */
    public void setTextSize(int size) {
        mTvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * The new limit is only checked on the next setText or fold; the current height stays as it
     * is.
     */
    public void setMaxLines(int maxLines) {
        mMaxLines = maxLines;
    }

    public TextView getContentTextView() {
        return mTvContent;
    }

    private enum STATE {
        IDLE,
        UNFOLDED,
        FOLDED
    }
}
