/*
 * Shows toasts on the main thread, replacing any toast already showing, with optional text color,
 * text size, gravity and background read from static fields whose sentinel values mean the system
 * default. Each show posts to a main-looper handler, cancels the previous toast, makes a new one,
 * styles its message view and shows it. On API 25 the toast view's context is replaced by a
 * wrapper whose window manager catches exceptions from addView, so a failed window add is logged
 * instead of crashing.
 */
package com.online.library.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;

/**
 * Toast 工具
 */
public final class ToastUtils {

    // 包装 Context，使 Toast 添加窗口时抛出的异常被捕获而不崩溃
    private static final class ToastContextWrapper extends ContextWrapper {

        /**
         * Wraps the application context; every request except the window service passes through
         * unchanged.
         */
        ToastContextWrapper() {
            super(AppContextHolder.getContext());
        }

        @Override public Object getSystemService(String name) {
            if (Context.WINDOW_SERVICE.equals(name)) {
                // Each request for the window service gets a new wrapper around the real window
                // manager.
                WindowManager windowManagerProxy = (WindowManager) getBaseContext().getSystemService(name);
                return new WindowManagerWrapper(windowManagerProxy);
            }
            return super.getSystemService(name);
        }

        /**
         * Returning itself keeps code that calls getApplicationContext on this wrapper inside the
         * wrapper, so it still sees the catching window manager.
         */
        @Override public Context getApplicationContext() {
            return this;
        }

        /**
         * Passes every WindowManager call to the real one; only addView adds exception handling.
         */
        private static final class WindowManagerWrapper implements WindowManager {

            private final WindowManager windowManager;

            private WindowManagerWrapper(WindowManager windowManager) {
                this.windowManager = windowManager;
            }

            @Override public Display getDefaultDisplay() {
                return windowManager.getDefaultDisplay();
            }

            @Override public void removeViewImmediate(View view) {
                windowManager.removeViewImmediate(view);
            }

            @Override public void addView(View view, ViewGroup.LayoutParams params) {
                try {
                    // BadTokenException means the window token was no longer valid when the toast
                    // was added; it is logged and the toast is not shown.
                    windowManager.addView(view, params);
                } catch (WindowManager.BadTokenException e) {
                    Log.e("WindowManagerWrapper", e.getMessage());
                } catch (Throwable throwable) {
                    // Any other failure during the add is also logged and swallowed.
                    Log.e("WindowManagerWrapper", "[addView]", throwable);
                }
            }

            @Override public void updateViewLayout(View view, ViewGroup.LayoutParams params) {
                windowManager.updateViewLayout(view, params);
            }

            @Override public void removeView(View view) {
                windowManager.removeView(view);
            }

            @Override public void requestAppKeyboardShortcuts(KeyboardShortcutsReceiver receiver, int deviceId) {
                windowManager.requestAppKeyboardShortcuts(receiver, deviceId);
            }

            @Override public android.graphics.Region getCurrentImeTouchRegion() {
                return windowManager.getCurrentImeTouchRegion();
            }
        }
    }

    /**
     * Style settings read at each show; -1 for gravity and offsets means default placement.
     */
    private static int gravity = -1;
    private static int xOffset = -1;
    private static int yOffset = -1;
    /**
     * 0xFEFFFFFF marks no custom color for both background and text, so that exact ARGB value
     * cannot itself be chosen.
     */
    private static int backgroundColor = 0xFEFFFFFF;
    private static int backgroundResource = -1;
    private static int textColor = 0xFEFFFFFF;
    private static int textSize = -1;

    // Toast 的显示 与 取消
    private static Toast toast;

    private static void showToastRes(int resId, int duration) {
        showToastInternal(AppContextHolder.getContext().getResources().getText(resId).toString(), duration);
    }

    private static void showToastInternal(CharSequence text, int duration) {
        // Toasts are made and shown on the main thread through this handler, so callers on any
        // thread can show one.
        handler.post(new Runnable() {

            @SuppressLint("ShowToast")
            @Override public void run() {
                // Cancels the previous toast so the new message replaces it instead of queuing
                // behind it.
                cancelToast();
                toast = Toast.makeText(AppContextHolder.getContext(), text, duration);
                // With no view to style, the toast is shown as it is.
                if (toast.getView() == null) {
                    toast.show();
                    return;
                }

                TextView tvMessage = toast.getView().findViewById(android.R.id.message);

                if (textColor != 0xFEFFFFFF) {
                    tvMessage.setTextColor(textColor);
                }

                if (textSize != -1) {
                    tvMessage.setTextSize(textSize);
                }

                // Setting any one of gravity or the offsets applies all three, so unset ones pass
                // -1 to setGravity.
                if (gravity != -1 || xOffset != -1 || yOffset != -1) {
                    toast.setGravity(gravity, xOffset, yOffset);
                }

                /**
                 When you deploy your app to API version 25 and run the apk on an emulator or
                 on a device running any version of Android between 7.1.1 and 7.1.1 version,
                 you may face an issue concerning WindowManager$BadTokenException when showing a toast
                 */
                applyBackground(tvMessage);
                showWithPatchedContext();
            }
        });
    }

    private static void showWithPatchedContext() {
        // Only on API 25 is the view's private mContext swapped through reflection for the
        // wrapping context, so the window add goes through the catching window manager; if
        // reflection fails the trace is printed and the toast is still shown.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            try {
                Field field = View.class.getDeclaredField("mContext");
                field.setAccessible(true);
                field.set(toast.getView(), new ToastContextWrapper());
            } catch (final Throwable ex) {
                ex.printStackTrace();
            }
        }
        toast.show();
    }

    private static void applyBackground(TextView tvMessage) {
        // A background resource wins over a background color; the message view's own background is
        // cleared so the resource shows through.
        if (backgroundResource != -1) {
            toast.getView().setBackgroundResource(backgroundResource);
            tvMessage.setBackgroundColor(Color.TRANSPARENT);
        } else {
            if (backgroundColor != 0xFEFFFFFF) {
                View toastView = toast.getView();
                Drawable toastDrawable = toastView.getBackground();
                Drawable messageDrawable = tvMessage.getBackground();
                // SRC_IN keeps the drawable's shape, such as rounded corners, and replaces its
                // color; when both views have backgrounds, the message one is cleared so only one
                // tinted layer shows.
                if (toastDrawable != null && messageDrawable != null) {
                    toastDrawable.setColorFilter(new PorterDuffColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN));
                    tvMessage.setBackgroundColor(Color.TRANSPARENT);
                } else if (toastDrawable != null) {
                    toastDrawable.setColorFilter(new PorterDuffColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN));
                } else if (messageDrawable != null) {
                    messageDrawable.setColorFilter(new PorterDuffColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN));
                } else {
                    // With no drawable to tint, the plain color is set on the toast view.
                    toastView.setBackgroundColor(backgroundColor);
                }
            }
        }
    }

    /**
     * 显示吐司文本
     *
     * @param text
     *         要显示的文字
     */
    public static void showToast(CharSequence text) {
        // Null text is shown as the literal "null" instead of failing.
        showToastInternal(text == null ? "null" : text, Toast.LENGTH_SHORT);
    }

    /**
     * 显示吐司文本
     *
     * @param resId
     *         要显示的文字资源 ID
     */
    public static void showToast(int resId) {
        showToastRes(resId, Toast.LENGTH_SHORT);
    }

    /**
     * 显示吐司文本
     *
     * @param text
     *         要显示的文字
     */
    public static void showLongToast(CharSequence text) {
        showToastInternal(text == null ? "null" : text, Toast.LENGTH_LONG);
    }

    /**
     * 取消吐司
     */
    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
        }
    }

    /**
     * Created at class load on the main looper; every show call posts its runnable here.
     */
    private final static Handler handler = new Handler(Looper.getMainLooper());
}
