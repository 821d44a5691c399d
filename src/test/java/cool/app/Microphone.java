/*
 * Robolectric shadow of MediaRecorder that, when recording stops, writes 2048 bytes to the
 * recorder's output path, creating its parent folders first, so the app finds a non-empty
 * recording file.
 */
package cool.app;

import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The device's microphone: what was recorded is in the output file once the recorder stops. */
@Implements(MediaRecorder.class)
public class Microphone extends ShadowMediaRecorder {

    @Implementation
    @Override
    protected void stop() {
        super.stop();
        File file = new File(getOutputPath());
        file.getParentFile().mkdirs();
        // An IOException is rethrown unchecked because stop declares no checked exception; the
        // test then fails instead of going on without a file.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[2048]);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
