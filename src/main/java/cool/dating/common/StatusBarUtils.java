/*
 * Switches the status bar to dark icons by trying vendor-specific window flags through reflection
 * and falling back to the standard light-status-bar flag. applyStatusBarStyle probes which
 * approach works and returns a style code; setStatusBarMode takes that code later to apply the
 * same style again without probing. Each setter reports success as a boolean and absorbs
 * reflection failures.
 */
package cool.dating.common;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils {

    /**
     * Style codes returned by applyStatusBarStyle and accepted by setStatusBarMode.
     */
    private static final int TYPE_DEFAULT = 0;
    private static final int TYPE_MIUI = 1;
    private static final int TYPE_FLYME = 2;
    private static final int TYPE_M = 3;//6.0

    /**
     * Probe order matters: the MIUI attempt runs first, then Meizu, then the API 23 flag, and the
     * first success decides the code. Below API 19 nothing is changed and TYPE_DEFAULT is
     * returned.
     */
    public static int applyStatusBarStyle(Activity activity) {
        int type = TYPE_DEFAULT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (setMiuiDarkIcon(activity, true)) {
                type = TYPE_MIUI;
            } else if (setMeizuDarkIcon(activity, true)) {
                type = TYPE_FLYME;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // setSystemUiVisibility replaces all earlier flags; LIGHT_STATUS_BAR draws dark
                // icons and LAYOUT_FULLSCREEN lets content lay out under the status bar.
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                type = TYPE_M;
            }
        }
        return type;
    }

    /**
     * TYPE_DEFAULT or any unknown code leaves the window unchanged.
     */
    public static void setStatusBarMode(Activity activity,int style){
        if(style == TYPE_MIUI){
            setMiuiDarkIcon(activity, true);
        }else if(style == TYPE_FLYME){
            setOtherDarkIcon(activity, true);
        }else if (style == TYPE_M) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    public static boolean setOtherDarkIcon(Activity activity, boolean darkIcon) {
        return false;
    }

    /**
     * Reads the static flag bit and the per-window meizuFlags field through reflection, sets or
     * clears the bit, and writes the attributes back. A missing field or any other exception
     * leaves result false.
     */
    public static boolean setMeizuDarkIcon(Activity activity, boolean darkIcon) {
        boolean result = false;
        Window window = activity.getWindow();
        if (window != null) {
            try {
                WindowManager.LayoutParams e = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The field is static, so null is passed as the instance.
                int bit = darkFlag.getInt((Object) null);
                int value = meizuFlags.getInt(e);
                if (darkIcon) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }

                meizuFlags.setInt(e, value);
                window.setAttributes(e);
                result = true;
            } catch (Exception ignored) {
                ;
            }
        }

        return result;
    }

    /**
     * 通过MIUI的窗口扩展标志设置状态栏深色图标
     */
    public static boolean setMiuiDarkIcon(Activity activity, boolean darkIcon) {
        // The first try returns false at once when the MIUI class or setExtraFlags method is
        // missing, so the standard-flag step below runs only after the MIUI call succeeded.
        boolean result = false;
        Window window = activity.getWindow();
        if (window != null) {
            Class clazz = activity.getWindow().getClass();

            try {
                int ex = 0;
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                ex = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", new Class[]{Integer.TYPE, Integer.TYPE});
                if (darkIcon) {
                    // Passing ex as both flags and mask sets the dark-mode bit; passing 0 with
                    // mask ex clears it.
                    extraFlagField.invoke(activity.getWindow(), new Object[]{Integer.valueOf(ex), Integer.valueOf(ex)});
                } else {
                    extraFlagField.invoke(activity.getWindow(), new Object[]{Integer.valueOf(0), Integer.valueOf(ex)});
                }
                result = true;
            } catch (Exception e) {
                return false;
            }

            try {
                // Exceptions here are ignored and do not change the true result already set.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (darkIcon) {
                        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    } else {
                        activity.getWindow().getDecorView().setSystemUiVisibility(0);
                    }
                }
            } catch (Exception e) {
                ;
            }
        }

        return result;
    }
}
