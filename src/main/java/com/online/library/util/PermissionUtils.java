/*
 * Runtime permission request in three steps: permission() collects the names, callback() sets the
 * receiver and request() checks what is missing. If nothing is missing, the callback hears
 * onGranted at once. Otherwise request() adds a window-less RequestFragment to the front activity,
 * seeds it with the permissions already held and asks the system for the rest. The fragment sorts
 * the answers, removes itself and reports a single onGranted or onDenied.
 */
package com.online.library.util;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission request from the activity in front:
 * PermissionUtils.permission(...).callback(...).request().
 */
public final class PermissionUtils {
    private static final String FRAGMENT_TAG = "PermissionUtils";

    private final List<String> mPermissions = new ArrayList<>();
    private PermissionCallback mCallback;

    private PermissionUtils(String... permissions) {
        for (String permission : permissions) {
            // A group cannot be asked for itself; the camera group holds only CAMERA.
            mPermissions.add(Manifest.permission_group.CAMERA.equals(permission) ? Manifest.permission.CAMERA : permission);
        }
    }

    public static PermissionUtils permission(String... permissions) {
        return new PermissionUtils(permissions);
    }

    public PermissionUtils callback(PermissionCallback callback) {
        this.mCallback = callback;
        return this;
    }

    /**
     * callback must have been set before this call, since both branches use mCallback.
     */
    public void request() {
        List<String> missing = new ArrayList<>();
        for (String permission : mPermissions) {
            if (ContextCompat.checkSelfPermission(AppContextHolder.getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            // The full requested list is passed, in the order given to permission().
            mCallback.onGranted(mPermissions);
            return;
        }
        // A window-less fragment on the front activity asks and receives the answer.
        FragmentActivity activity = (FragmentActivity) ActivityStackUtil.getTopActivity();
        RequestFragment fragment = new RequestFragment();
        fragment.callback = mCallback;
        // granted starts as the already-held permissions, so onGranted later reports all of them,
        // not only the newly granted. Example: CAMERA held and STORAGE missing gives granted =
        // [CAMERA].
        fragment.granted.addAll(mPermissions);
        fragment.granted.removeAll(missing);
        // commitNow attaches the fragment synchronously; it must be attached before
        // requestPermissions is called on it.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG).commitNow();
        fragment.requestPermissions(missing.toArray(new String[0]), 1);
    }

    public interface PermissionCallback {
        /**
         * Called once with every requested permission when all of them are granted.
         */
        void onGranted(List<String> granted);

        /**
         * deniedForever is always a subset of denied.
         */
        void onDenied(List<String> deniedForever, List<String> denied);
    }

    public static class RequestFragment extends Fragment {
        PermissionCallback callback;
        final List<String> granted = new ArrayList<>();

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            List<String> denied = new ArrayList<>();
            List<String> deniedForever = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permissions[i]);
                } else {
                    denied.add(permissions[i]);
                    // No rationale any more means "don't ask again" was chosen.
                    if (!shouldShowRequestPermissionRationale(permissions[i])) {
                        deniedForever.add(permissions[i]);
                    }
                }
            }
            // commitAllowingStateLoss lets the removal run even if the activity's state has
            // already been saved.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // A fragment the system re-created has lost its callback.
            if (callback == null) {
                return;
            }
            // An interrupted request answers nothing and counts as denied.
            if (denied.isEmpty() && permissions.length > 0) {
                // Example: after CAMERA was held and STORAGE is granted now, granted = [CAMERA,
                // STORAGE] is reported.
                callback.onGranted(granted);
            } else {
                callback.onDenied(deniedForever, denied);
            }
        }
    }
}
