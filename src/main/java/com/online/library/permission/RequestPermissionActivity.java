/*
 * Activity launched by PermissionManager. onCreate reads the PermissionParcelable extra, turns its
 * items into a permission array and asks the system once. onRequestPermissionsResult passes each
 * answer to the callback set through setCallBack and finishes. The callback is static, so it must
 * be set before the activity starts, and one request at a time can be served.
 */
package com.online.library.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.online.library.util.ActivityJumper;

import java.util.List;

/**
 * Window-less activity that asks the system for the permissions in its PermissionParcelable and
 * reports each answer to the callback PermissionManager set.
 */
public class RequestPermissionActivity extends Activity {
    private static final int REQUEST_CODE = 1;

    /**
     * Static so the callback survives the hand-off between activities; it is cleared after one
     * use.
     */
    private static PermissionCallback sCallback;

    public static void setCallBack(PermissionCallback callback) {
        sCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A re-created activity already has its request running.
        if (savedInstanceState != null) {
            return;
        }
        PermissionParcelable parcelable = ActivityJumper.getInstance().getParcelableExtra2(this);
        List<PermissonItem> items = parcelable.permissonList;
        String[] permissions = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            // The array keeps the list order, so the positions reported later match the list
            // indexes.
            permissions[i] = items.get(i).permission;
        }
        requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The callback is taken and cleared before use, so a later result or a later request never
        // calls it a second time.
        PermissionCallback callback = sCallback;
        sCallback = null;
        if (callback != null) {
            // An empty answer means the request was interrupted.
            if (grantResults.length == 0) {
                callback.onClosed();
            } else {
                // Each permission gets its own onGuaranteed or onDenied call, in request order,
                // before the single onFinished.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        callback.onGuaranteed(permissions[i], i);
                    } else {
                        callback.onDenied(permissions[i], i);
                    }
                }
                callback.onFinished();
            }
        }
        // Finishing in every branch, even with no callback, keeps the window-less activity from
        // staying on the stack.
        finish();
    }
}
