/*
 * Drives one album pick end to end. It writes a solid-colour PNG, waits for PhotoSelectActivity,
 * and taps the album option in its sheet. It then answers the picker with that file's Uri, runs
 * UCropActivity on the crop intent and hands its result back.
 */
package cool.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.yalantis.ucrop.UCropActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cool.qmuh.kbj.ui.photo.PhotoSelectActivity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user picks a picture from the phone's album once the app has opened PhotoSelectActivity: the choice
 * sheet, the system picker's answer (a picture file), then the crop screen's answer.
 */
final class Album {

    private Album() {
    }

    /** Picks a picture of that colour; returns the file the picker handed over. */
    static File pick(int color) throws IOException {
        // The colour in hex names the file, so 0xFFFF0000 writes album-ffff0000.png and each
        // colour keeps a file of its own.
        File picture = new File(AppTest.app().getCacheDir(), "album-" + Integer.toHexString(color) + ".png");
        // A 120×200 bitmap filled with the colour; PNG compression ignores the quality of 100.
        Bitmap bitmap = Bitmap.createBitmap(120, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PhotoSelectActivity select = AppTest.follow(PhotoSelectActivity.class);
        // The sheet is a dialog, so its option is looked up by its text in the latest dialog's
        // window.
        AppTest.waitFor("the choice sheet", () -> ChatTestBase.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册中选择") != null);
        ChatTestBase.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册中选择").performClick();

        // The tap must have started the picker for a result; the answer goes back against that
        // same intent.
        ShadowActivity.IntentForResult picker = shadowOf(select).getNextStartedActivityForResult();
        assertNotNull("the system picker", picker);
        shadowOf(select).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowActivity.IntentForResult crop = shadowOf(select).getNextStartedActivityForResult();
        assertNotNull("the crop screen", crop);
        // The real crop screen runs on the crop intent, and its result code and intent are passed
        // back unchanged.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        shadowOf(select).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        return picture;
    }
}
