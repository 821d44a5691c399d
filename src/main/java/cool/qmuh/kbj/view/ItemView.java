/*
 * Builds a settings-style row from view_item with an icon, a title, an unread badge, an arrow and
 * an extra text. These are configured from XML attributes at construction and can be changed later
 * through the public setters. readAttributes copies the attributes into fields and recycles the
 * array, then applyAttributes runs each setter once in a fixed order. Most setters hide their view
 * with GONE when the input is empty or null. Order matters for the extra text: setItemExtShow runs
 * after setItemExtValue and decides the final visibility.
 */
package cool.qmuh.kbj.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.databinding.DataBindingUtil;

import cool.app.R;
import cool.qmuh.app.binding.ItemBindingBase;

/**
 * 标准样式 [可左右指定 还可右 扩展]
 */

public class ItemView extends RelativeLayout {

    private ItemBindingBase binding;
    private String iconFont;
    private Drawable icon;
    private String title;
    private int titleColor;
    private boolean arrowShow;
    private String unreadMessage;
    private String extValue;
    private boolean extShow;

    public ItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_item, this, true);
        // The binding must exist before the attributes are read, because applyAttributes writes
        // into its views straight away.
        readAttributes(context, attrs);
    }

    /**
     * 获取属性
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ItemView);
        title = typedArray.getString(R.styleable.ItemView_itemTitle); //标题
        // Black is used when the attribute is missing.
        titleColor = typedArray.getColor(R.styleable.ItemView_itemTitleColor, Color.BLACK); //标题设置颜色
        iconFont = typedArray.getString(R.styleable.ItemView_iconFont); //字体图标
        icon = typedArray.getDrawable(R.styleable.ItemView_iconDrawable); //图片图标
        // The arrow is visible when the attribute is missing.
        arrowShow = typedArray.getBoolean(R.styleable.ItemView_arrowShow, true); //是否显示箭头
        unreadMessage = typedArray.getString(R.styleable.ItemView_unreadMessage);//右边可以放红点或者消息
        extValue = typedArray.getString(R.styleable.ItemView_ext);//右边可以放最新消息等信息
        extShow = typedArray.getBoolean(R.styleable.ItemView_extShow, true); //是否显示文本
        // Every value was already copied into a field, so the array can be recycled before
        // applyAttributes reads the fields.
        typedArray.recycle();// 回收
        applyAttributes();
    }

    /**
     * 应用属性配置
     */
    private void applyAttributes() {
        setItemIconFont(iconFont); //设置Icon
        setItemIcon(icon);
        setItemTitle(title); //标题
        setItemTitleColor(titleColor);//标题颜色
        setItemUnReadMessage(unreadMessage); //消息
        setItemArrowShow(arrowShow); //箭头的显示与隐藏
        setItemExtValue(extValue);
        setItemExtShow(extShow);
    }

    /**
     * 设置字体icon
     */
    public void setItemIconFont(String iconFont) {
        // TextUtils.isEmpty treats null and "" alike, so a missing attribute hides the font icon.
        if (TextUtils.isEmpty(iconFont)) {
            binding.iconText.setVisibility(View.GONE);
        } else {
            binding.iconText.setVisibility(View.VISIBLE);
            binding.iconText.setText(iconFont);
        }
    }

    /**
     * 设置图片icon
     */
    public void setItemIcon(Drawable drawable) {
        // The drawable icon and the font icon are separate views, so both can be visible when both
        // are set.
        if (drawable == null) {
            binding.iconImage.setVisibility(View.GONE);
        } else {
            binding.iconImage.setVisibility(View.VISIBLE);
            binding.iconImage.setImageDrawable(drawable);
        }
    }

    /**
     * 设置箭头显示状态
     */
    public void setItemArrowShow(boolean arrowShow) {

        binding.rightArrowText.setVisibility(arrowShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置未读消息
     */
    public void setItemUnReadMessage(String unReadMessage) {
        // The badge treats exactly "0" like an empty value, hiding it and clearing its text; "00"
        // or " 0" would still be shown.
        if (TextUtils.isEmpty(unReadMessage) || TextUtils.equals("0", unReadMessage)) {

            binding.unreadMessageText.setVisibility(View.GONE);
            binding.unreadMessageText.setText("");
        } else {

            binding.unreadMessageText.setVisibility(View.VISIBLE);
            binding.unreadMessageText.setText(unReadMessage);
        }
    }

    /**
     * 设置扩展值
     */
    public void setItemExtValue(String extValue) {
        // An empty value hides the view but does not clear the text it held before.
        if (TextUtils.isEmpty(extValue))
            binding.extText.setVisibility(View.GONE);
        else {
            binding.extText.setVisibility(View.VISIBLE);
            binding.extText.setText(extValue);
        }
    }

    /**
     * 是否显示扩展
     */
    public void setItemExtShow(boolean bool) {
        // true shows the ext text and false hides it, overriding setItemExtValue. With the
        // attribute default of true it stays visible.
        binding.extText.setVisibility(bool ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置标题
     */
    public void setItemTitle(String title) {
        // This method never hides the title view; null or empty input only blanks it.
        if (TextUtils.isEmpty(title))
            binding.titleText.setText("");
        else
            binding.titleText.setText(title);
    }

    /**
     * 设置标题颜色
     */
    public void setItemTitleColor(@ColorInt int titleColor) {
        // A color of 0 is skipped, so fully transparent black cannot be applied through this
        // setter and the current color stays.
        if (titleColor != 0)
            binding.titleText.setTextColor(titleColor);
    }
}
