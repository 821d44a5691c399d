package cool.dating.common;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.online.library.util.AppContextHolder;

/**
 * Every lookup uses the application context from AppContextHolder, so it must be set before any
 * call.
 */
public final class ResUtils {
	private static Context getAppContext() {
		return AppContextHolder.getContext();
	}

	public static String getString(int id) {
		return getAppContext().getString(id);
	}

	public static int getColor(int resId) {
		return ContextCompat.getColor(getAppContext(), resId);
	}

	public static String[] getStringArray(int i) {
		return getAppContext().getResources().getStringArray(i);
	}
}
