/*
 * Provides a toolbar, built from layout_toolbar, that must be hosted by an AppCompatActivity.
 * initView reads the XML attributes into fields. applyDefaults passes those fields through the
 * public setters, registers this view as the click listener of five child views and installs the
 * inner Toolbar as the activity's support action bar. Clicks are routed by view id to an optional
 * ButtonClickListener; when none is set, only the left text acts, by finishing the activity. The
 * text setters also check the stored image and icon fields, so a view's visibility depends on
 * which setters ran before.
 */
package cool.qmuh.kbj.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.online.library.util.DpUtils;

import cool.app.R;
import cool.qmuh.app.binding.ToolbarBindingBase;
import cool.dating.common.ResUtils;

public class ToolbarLayout extends RelativeLayout implements View.OnClickListener {

    /**
     * The field is static, so the color is read once per class load and shared by every instance.
     */
    private static final int defaultTextColor = ResUtils.getColor(R.color.main_black);

    /**
     * Every callback is empty, so a caller can override only the clicks it needs.
     */
    public static class NoOpButtonListener implements ButtonClickListener {
        @Override
        public void onLeftImageClick() {
        }

        @Override
        public void onLeftTextClick() {
        }

        @Override
        public void onRightImageClick() {
        }

        @Override
        public void onRightTextClick() {
        }

        @Override
        public void onTitleClick() {
        }

    }

    /**
     * This listener is null by default, and onClick checks it before every dispatch.
     */
    private ButtonClickListener buttonClickListener;

    public void setOnButtonClickListener(ButtonClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }

    public ToolbarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToolbarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Set from the constructor's context; setBackButtonVisible and the left-text click both call
     * it.
     */
    private AppCompatActivity activity;
    public ToolbarBindingBase binding;

    private String leftText;
    private String titleText;
    private String rightText;

    private int leftColor;
    private int leftTextSize;
    private int leftImage;
    private int leftIconStart;
    private int leftIconEnd;

    private int titleColor;
    private int titleSize;
    private int titleIcon;

    private int rightColor;
    private int rightTextSize;
    private int rightImage;
    private int rightIconStart;
    private int rightIconEnd;

    private boolean showBackButton;
    private boolean elevated;

    private int backgroundColor;


    private void initView(Context context, AttributeSet attrs) {
       	binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.layout_toolbar, this, true);
        // In the layout editor, setup stops after inflation, leaving every field at its default
        // and activity unset.
        if (isInEditMode()) {
            return;
        }
        if (context instanceof AppCompatActivity) {
            activity = ((AppCompatActivity) context);
        } else {
            // Any other context fails here, because later calls need the support action bar API of
            // AppCompatActivity.
            throw new IllegalArgumentException("This context is not a AppCompatActivity INSTANCE");
        }
        setBackgroundResource(R.color.colorPrimary);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ToolbarLayout);
        showBackButton = a.getBoolean(R.styleable.ToolbarLayout_showBackButton, true);
        elevated = a.getBoolean(R.styleable.ToolbarLayout_showElevation, false);
        leftText = a.getString(R.styleable.ToolbarLayout_leftText);
        titleText = a.getString(R.styleable.ToolbarLayout_titleLabel);
        rightText = a.getString(R.styleable.ToolbarLayout_rightText);
        leftColor = a.getColor(R.styleable.ToolbarLayout_leftTextColor, defaultTextColor);
        titleColor = a.getColor(R.styleable.ToolbarLayout_titleLabelColor, defaultTextColor);
        rightColor = a.getColor(R.styleable.ToolbarLayout_rightTextColor, defaultTextColor);
        // Sizes are plain integers passed to setTextSize, which reads them as sp; the defaults are
        // 14 for the side texts and 18 for the title.
        leftTextSize = a.getInteger(R.styleable.ToolbarLayout_leftTextSize, 14);
        titleSize = a.getInteger(R.styleable.ToolbarLayout_titleLabelSize, 18);
        rightTextSize = a.getInteger(R.styleable.ToolbarLayout_rightTextSize, 14);

        //文字旁的图标
        leftIconStart = a.getResourceId(R.styleable.ToolbarLayout_leftTextDrawableLeft, 0);
        // In every icon and image field, 0 means none, and the setters test for 0.
        leftIconEnd = a.getResourceId(R.styleable.ToolbarLayout_leftTextDrawableRight, 0);
        titleIcon = a.getResourceId(R.styleable.ToolbarLayout_titleLabelDrawable, 0);
        rightIconStart = a.getResourceId(R.styleable.ToolbarLayout_rightTextDrawableLeft, 0);
        rightIconEnd = a.getResourceId(R.styleable.ToolbarLayout_rightTextDrawableRight, 0);

        leftImage = a.getResourceId(R.styleable.ToolbarLayout_leftImage, 0);
        rightImage = a.getResourceId(R.styleable.ToolbarLayout_rightImage, 0);
        backgroundColor = a.getColor(R.styleable.ToolbarLayout_backgroundColor, ResUtils.getColor(R.color.colorPrimaryDark));

        // All values are copied into fields before recycle, so applyDefaults reads only fields.
        a.recycle();
        applyDefaults();
    }

    private void applyDefaults() {
        // The leftImage field already holds the attribute value at this point, and setLeftText
        // checks it when the text is empty.
        setLeftText(leftText);
        setLeftColor(leftColor);
        setLeftSize(leftTextSize);
        // setLeftIcons can make the left text visible again after setLeftText hid it, whenever
        // either icon id is nonzero.
        setLeftIcons(leftIconStart, leftIconEnd);

        setTitle(titleText);
        setTitleColor(titleColor);
        setTitleSize(titleSize);
        setTitleTextIcon(titleIcon);

        setRightText(rightText);
        setRightColor(rightColor);
        setRightSize(rightTextSize);
        setRightIcons(rightIconStart, rightIconEnd);

        setLeftImage(leftImage);
        setRightImage(rightImage);

        // This view becomes the listener of all five child views, and onClick then tells them
        // apart by id.
        setButtonClickListener(this);
        // The up button appears only with no left text, no left image and showBackButton true,
        // which is its default; a left text such as "Cancel" hides it even when showBackButton is
        // set.
        setBackButtonVisible(TextUtils.isEmpty(leftText) && leftImage == 0 && showBackButton);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Elevation is 4dp when showElevation is set and 0 otherwise, which is the attribute's
            // default.
            setToolbarElevation(elevated);
        }

        // This runs last, so backgroundColor, which falls back to colorPrimaryDark, replaces the
        // colorPrimary resource set in initView.
        setBackgroundColor(backgroundColor);
    }

    /**
     * Sets the alpha of the toolbar title.
     *
     * @param alpha alpha value
     */
    public void setTitleAlpha(float alpha) {
        binding.titleText.setAlpha(alpha);
    }

    @SuppressLint("NewApi")
    public void setToolbarElevation(boolean add) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // false sets the elevation back to 0 instead of leaving the earlier value.
            float attrLevel = DpUtils.dp2px(add ? 4.0F : 0.0F);
            setElevation(attrLevel);
        }
    }

    public void setLeftImage(int resource) {
        // The id is set as the view's background resource rather than its image content.
        if (resource == 0) {
            binding.leftImage.setVisibility(GONE);
        } else {
            binding.leftImage.setVisibility(VISIBLE);
            binding.leftImage.setBackgroundResource(resource);
        }

    }

    public void setRightImage(int resource) {
        if (resource == 0) {
            binding.rightImage.setVisibility(GONE);
        } else {
            binding.rightImage.setVisibility(VISIBLE);
            binding.rightImage.setBackgroundResource(resource);
        }
    }

    private void setButtonClickListener(OnClickListener listener) {
        // A null argument falls back to this view; applyDefaults always passes this.
        if (listener == null) {
            listener = this;
        }

        binding.leftImage.setOnClickListener(listener);
        binding.leftText.setOnClickListener(listener);
        binding.titleText.setOnClickListener(listener);
        binding.rightText.setOnClickListener(listener);
        binding.rightImage.setOnClickListener(listener);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            // With no listener, the left text finishes the activity; every other id does nothing
            // when no listener is set.
            case R.id.left_text:
                if (buttonClickListener != null) buttonClickListener.onLeftTextClick();
                else activity.finish();//未设置监听时当作返回

                break;
            case R.id.left_image:
                if (buttonClickListener != null) buttonClickListener.onLeftImageClick();
                break;
            case R.id.title:
                if (buttonClickListener != null) buttonClickListener.onTitleClick();
                break;
            case R.id.right_text:
                if (buttonClickListener != null) buttonClickListener.onRightTextClick();
                break;
            case R.id.right_image:
                if (buttonClickListener != null) buttonClickListener.onRightImageClick();
                break;
            default:

                break;
        }
    }

    public void setBackButtonVisible(boolean set) {
        // Each call installs the inner Toolbar as the support action bar again and turns off the
        // action bar's own title display.
        activity.setSupportActionBar(binding.toolbar);
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // One flag controls both the up arrow and the home button.
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(set);
        activity.getSupportActionBar().setHomeButtonEnabled(set);

    }

    /**
     * 当前界面的返回图标
     */
    public void setBackupIcon(int backup) {
        // The resource id becomes the inner Toolbar's navigation icon, which is the icon the up
        // button uses.
        binding.toolbar.setNavigationIcon(backup);
    }

    public void setLeftText(String leftText) {
        // Empty text hides the view only when leftImage is 0; otherwise the view keeps its current
        // visibility and its old text.
        if (TextUtils.isEmpty(leftText)) {
            if (leftImage == 0) binding.leftText.setVisibility(GONE);
        } else {
            binding.leftText.setVisibility(VISIBLE);
            binding.leftText.setText(leftText);
        }
    }

    public void setLeftColor(@ColorInt int color) {
        binding.leftText.setTextColor(color);
    }

    public void setLeftSize(int size) {
        // The value is read as sp, like the XML default of 14.
        binding.leftText.setTextSize(size);
    }

    public void setLeftIcons(int start, int end) {
        // This reads the leftText field set from XML; setLeftText writes to the view but never to
        // the field, so later text changes do not affect this check.
        if (start == 0 && end == 0) {
            if (TextUtils.isEmpty(leftText))
                binding.leftText.setVisibility(GONE);
        } else {
            binding.leftText.setVisibility(VISIBLE);
            // The start and end drawables sit left and right of the text at their intrinsic size,
            // with no top or bottom drawable.
            binding.leftText.setCompoundDrawablesWithIntrinsicBounds(start, 0, end, 0);
        }
    }

    public void setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            // Empty text hides the title only when no title icon is stored.
            if (titleIcon == 0) binding.titleText.setVisibility(GONE);
        } else {
            binding.titleText.setVisibility(VISIBLE);
            binding.titleText.setText(title);
        }
    }

    public void setTitleColor(@ColorInt int color) {
        binding.titleText.setTextColor(color);
    }

    public void setTitleSize(int size) {
        binding.titleText.setTextSize(size);
    }

    public void setTitleTextIcon(int icon) {
        // Like setLeftIcons, this checks the titleText field set from XML, not text passed to
        // setTitle later.
        if (icon == 0) {
            if (TextUtils.isEmpty(titleText))
                binding.titleText.setVisibility(GONE);
        } else {
            binding.titleText.setVisibility(View.VISIBLE);
            // The icon is placed only to the left of the title text.
            binding.titleText.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        }
    }

    public void setRightText(String rightText) {
        // Empty text hides the right text only when rightImage is 0, as in setLeftText.
        if (TextUtils.isEmpty(rightText)) {
            if (rightImage == 0) binding.rightText.setVisibility(GONE);
        } else {
            binding.rightText.setVisibility(VISIBLE);
            binding.rightText.setText(rightText);
        }
    }

    public void setRightColor(@ColorInt int color) {
        binding.rightText.setTextColor(color);
    }

    public void setRightSize(int size) {
        binding.rightText.setTextSize(size);
    }

    public void setRightIcons(int start, int end) {
        if (start == 0 && end == 0) {
            if (TextUtils.isEmpty(rightText))
                binding.rightText.setVisibility(GONE);
        } else {
            binding.rightText.setVisibility(VISIBLE);
            binding.rightText.setCompoundDrawablesWithIntrinsicBounds(start, 0, end, 0);
        }
    }

    /**
     * onClick delivers one callback per child view; implementers either provide all five or extend
     * NoOpButtonListener.
     */
    public interface ButtonClickListener {
        /**
         * The Left Image
         */
        void onLeftImageClick();

        /**
         * The left Text
         */
        void onLeftTextClick();

        /**
         * The Right Image
         */
        void onRightImageClick();

        /**
         * The Right Text
         */
        void onRightTextClick();

        /**
         * The Title
         */
        void onTitleClick();

    }
}
