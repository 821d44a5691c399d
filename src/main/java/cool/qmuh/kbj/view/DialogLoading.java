/*
 * Shows a full-screen dialog with a transparent background, a progress view and a message; it is
 * built with create, configured with chained setters and shown with showDialog. The content is
 * inflated in onCreate, so setMessage called before showing only stores the text, and updateStyle
 * applies it later. The style field selects which progress view is visible. It starts as ANDROID,
 * and no code in this class assigns it again.
 */
package cool.qmuh.kbj.view;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.databinding.DataBindingUtil;

import cool.app.R;
import cool.qmuh.app.binding.TextBindingBase;
import cool.dating.common.ResUtils;

/**
 * 普通的Loading
 */
public class DialogLoading extends Dialog {

    public enum LoadingStyle {
        IOS, ANDROID
    }

    private TextBindingBase binding;
    private String message;
    private LoadingStyle style = LoadingStyle.ANDROID;
    private ObjectAnimator animator;

    public DialogLoading(Context context) {
        super(context);
        // The default message comes from a string resource, so the dialog shows text even if
        // setMessage is never called.
        message = ResUtils.getString(R.string.loading_message_default);
    }

    public static DialogLoading create(Context context) {
        return new DialogLoading(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature is requested before setContentView, the order the Dialog API
        // requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background and the MATCH_PARENT size let the inflated layout
        // cover the whole screen without a dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // The layout is inflated without a parent; setContentView attaches its root afterwards.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_loading,
                null, false);
        updateStyle();
        setContentView(binding.getRoot());
    }

    /**
     * 更新加载效果
     */
    private void updateStyle() {
        // IOS shows the ios progress view and starts the rotation. The other branch shows the
        // platform progress view and starts no animator.
        if (style == LoadingStyle.IOS) {
            binding.iosProgress.setVisibility(View.VISIBLE);
            binding.androidProgress.setVisibility(View.GONE);
            startSpinner();
        } else {
            binding.iosProgress.setVisibility(View.GONE);
            binding.androidProgress.setVisibility(View.VISIBLE);
        }
        binding.setText(message);
    }


    public DialogLoading setMessage(String message) {

        this.message = message;
        // binding stays null until onCreate runs, so a call made earlier only keeps the message
        // for updateStyle.
        if (binding != null) binding.setText(message);
        return this;
    }

    public DialogLoading setCancelableFlag(boolean cancelableFlag) {
        super.setCancelable(cancelableFlag);
        return this;
    }

    public DialogLoading showDialog() {
        super.show();
        return this;
    }

    private void startSpinner() {
        // The animator turns from 0 to 360 degrees once every 1000 ms and restarts from 0 without
        // end, until onDetachedFromWindow cancels it.
        animator = ObjectAnimator.ofFloat(null, "rotation", new float[]{
                0.0f, 360.0f});
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ObjectAnimator.RESTART);
        animator.setDuration(1000);
        animator.start();
    }

    @Override
    public void onDetachedFromWindow() {
        // animator is null unless the IOS branch ran, hence the null check before cancel.
        if (animator != null) animator.cancel();
        super.onDetachedFromWindow();
    }
}
