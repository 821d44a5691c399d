/*
 * Rings two incoming video invites from the host through the CallTestBase helpers: the first is
 * refused and the second is accepted. Media info for the downloaded ringtone file is registered so
 * that ringing can play. The refusal must show up in three places: the call record, an IM message
 * to the host, and the ringtone stopping. Accepting must open the call screen and mark the second
 * call record as answered.
 */
package cool.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Environment;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import cool.app.ui.chat.ChatActivity;
import cool.dating.common.VoiceManager;
import cool.qmuh.kbj.ui.video.VideoActivity;
import cool.qmuh.kbj.ui.video.VideoInviteActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Incoming call: the invite rings with a notification; refuse ends it, accept opens the call. */
public class IncomingCallTest extends CallTestBase {

    @Test
    public void anInviteRingsAndIsRefusedThenTheNextIsAccepted() {
        start(100, 10);
        // the device can play the ringtone the app downloads
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(
                app().getExternalFilesDir(Environment.DIRECTORY_MUSIC) + File.separator + "start.mp3"),
                new ShadowMediaPlayer.MediaInfo(1000, 0));

        VideoInviteActivity invite = ring(0);
        assertEquals("小美", ((TextView) invite.findViewById(R.id.video_invite_nickname)).getText().toString());
        // The invite must have posted a notification under id 100 whose text names the caller.
        Notification notification = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(100);
        assertEquals("小美 邀请您一起视频...", notification.extras.getString(Notification.EXTRA_TEXT));
        waitFor("the ringtone", () -> VoiceManager.getInstance().isPlaying());

        assertEquals("拒绝", ((TextView) invite.findViewById(R.id.video_reject)).getText().toString());
        click(invite, R.id.video_reject);
        // Refusing leads into the chat screen with the caller, not back to the previous screen.
        follow(ChatActivity.class);
        waitFor("the refusal on the server", () -> "refused".equals(server.store.calls.get(0).ended));
        waitFor("the IM refusal message", () -> server.store.messages.stream()
                .anyMatch(message -> message.to == host && "视频通话已拒绝".equals(message.content)));
        // Read after both server waits, so the ringtone must have stopped by the time the refusal
        // is recorded.
        assertFalse(VoiceManager.getInstance().isPlaying());

        invite = ring(0);
        click(invite, R.id.video_accept);
        VideoActivity call = follow(VideoActivity.class);
        assertEquals("小美", ((TextView) call.findViewById(R.id.video_user_nickname)).getText().toString());
        // The second call record is the accepted one, and it must carry an answer time.
        assertTrue(server.store.calls.get(1).answeredAt > 0);
        // Pins the caller-side balance of me at 90 after the accepted call.
        assertEquals(90, me.beans);
    }
}
