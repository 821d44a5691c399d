/*
 * Stores any object as Java-serialized bytes, encoded as a Base64 string, in an Activity's own
 * SharedPreferences, and reverses those steps to load it. Both methods cast the Context to
 * Activity, so a non-Activity context throws ClassCastException. Activity.getPreferences keeps one
 * file per activity class, so an object saved from one activity can be read back only through the
 * same activity class. I/O and class-lookup failures are logged rather than thrown.
 */
package cool.qmuh.kbj.data.preference;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;

public class ComplexPreference {
	private static final String TAG = "AAAAA";

	/**
	 * 保存对象到sp里面
	 */
	public static <T> void saveComplexDataBySP(Context context, T obj, String key) {
		final SharedPreferences settings = ((Activity) context).getPreferences(Activity.MODE_PRIVATE);
		final SharedPreferences.Editor edit = settings.edit();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos = null;
		try {
			oos = new ObjectOutputStream(baos);
		} catch (IOException e) {
			Log.e(TAG, e.toString());
		}
		if (oos != null) {
			try {
				oos.writeObject(obj);
			} catch (IOException e) {
				Log.e(TAG, e.toString());
			}
		} else {
			Log.e(TAG, "oos == null");
		}
		String objBase64 = new String(Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP));
		edit.putString(key, objBase64);
		// commit writes synchronously, so the value is on disk when the method returns.
		edit.commit();
	}


	/**
	 * 从sp里面获取对象
	 */
	public static Object getComplexDataBySP(Context context,String key) {

		Object obj = null;
		final SharedPreferences share = ((Activity) context).getPreferences(Activity.MODE_PRIVATE);

		// A missing key yields null here, and the method then returns null without opening any
		// stream; it also returns null when deserialization fails, since obj is only assigned by a
		// successful readObject.
		String objBase64 = share.getString(key, null);

		if (objBase64 != null) {
			byte[] base64 = Base64.decode(objBase64, Base64.NO_WRAP);
			ByteArrayInputStream bais = new ByteArrayInputStream(base64);
			ObjectInputStream ois = null;
			try {
				ois = new ObjectInputStream(bais);
			} catch (StreamCorruptedException e) {
				Log.e("------", e.toString());
			} catch (IOException e) {
				Log.e("------", e.toString());
			}
			if (ois != null) {
				try {
					obj = ois.readObject();
				} catch (OptionalDataException e) {
					Log.e("------", e.toString());
				} catch (ClassNotFoundException e) {
					Log.e("------", e.toString());
				} catch (IOException e) {
					Log.e("------", e.toString());
				}
			}
		}
		return obj;
	}
}
