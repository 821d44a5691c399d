/*
 * Opens the Matisse gallery picker for JPEG and PNG images through a lazily created singleton that
 * holds no state; volatile plus the second null check inside the lock keep two threads from
 * creating separate instances.
 */
package cool.dating.common;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import cool.app.R;

public class PhotoPicker {
    private static volatile PhotoPicker instance;

    private PhotoPicker() {

    }

    public static PhotoPicker getInstance() {
        if (instance == null) {
            synchronized (PhotoPicker.class) {
                if (instance == null) {
                    instance = new PhotoPicker();
                }
            }
        }
        return instance;
    }

    /**
     * The argument named requestCode sets how many images may be picked, e.g. 3 allows three
     * numbered picks; the result always returns to the activity's onActivityResult under the fixed
     * request code 10001.
     */
    public void openPicker(Activity activity, int requestCode) {
        configurePicker(Matisse.from(activity), requestCode);
    }

    private void configurePicker(Matisse picker, int requestCode) {
        picker.choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                .countable(true)
                .maxSelectable(requestCode)
                .theme(R.style.Matisse_Dracula)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .forResult(10001);
    }
}
