/*
 * Plays and stops the device's default ringtone through one lazily created shared instance. The
 * Ringtone is looked up once in the private constructor; play does nothing if it is null or
 * already playing, and stop does nothing if it is null or not playing.
 */
package cool.dating.common;

import android.media.Ringtone;
import android.media.RingtoneManager;

import cool.qmuh.kbj.base.BaseApplication;

public class RingtonePlayer {

    private static RingtonePlayer instance;
    Ringtone ringtone;

    public static RingtonePlayer getInstance() {
        if (instance == null) {
            synchronized (RingtonePlayer.class) {
                if (instance == null) {
                    instance = new RingtonePlayer();
                }
            }
        }
        return instance;
    }

    private RingtonePlayer() {
        ringtone = RingtoneManager.getRingtone(BaseApplication.getAppContext(),
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
    }

    public void play() {
        if (ringtone != null && !ringtone.isPlaying()) {
            ringtone.play();
        }
    }

    public void stop() {
        if (ringtone != null && ringtone.isPlaying()) {
            ringtone.stop();
        }
    }
}
