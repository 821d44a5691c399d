/*
 * Opens the free-video invite with a parcel built from a server account and a stored clip, then
 * follows it to the call screen. Media info is registered for the default ringtone so that the
 * invite's ringing can play under Robolectric. The invite moves on to the call by itself and
 * finishes. The call's VideoView must play the clip, and ending the clip must close the call with
 * a toast.
 */
package cool.app;

import android.media.RingtoneManager;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowVideoView;

import backend.Account;
import com.online.library.util.ActivityJumper;
import cool.qmuh.kbj.parcelable.MakeFreeVideoParcelable;
import cool.qmuh.kbj.ui.main.MainNewActivity;
import cool.qmuh.kbj.ui.video.MakeFreeVideoActivity;
import cool.qmuh.kbj.ui.video.MakeFreeVideoInviteActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "free video" screens: the invite rings, the call plays the host's clip, and ends with it. */
public class FreeVideoTest extends AppTest {

    @Test
    public void theFreeVideoInvitePlaysTheHostsClipAndLeavesWhenItEnds() {
        Account host = server.store.create("");
        host.nickName = "小美";
        // The returned string is the clip's address, which is later matched against the
        // VideoView's URI.
        String clip = server.store.putFile("mp4", new byte[]{0, 0, 0, 24});
        MainNewActivity main = startLoggedIn(server.store.create("123456"));
        // the device's default ringtone, which the invite plays
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        ActivityJumper.getInstance().startActivityWithData(main, MakeFreeVideoInviteActivity.class,
                new MakeFreeVideoParcelable(host.nickName, host.icon, clip, host.account, String.valueOf(host.guid)));
        MakeFreeVideoInviteActivity invite = follow(MakeFreeVideoInviteActivity.class);
        assertEquals("小美邀请你免费视频", ((TextView) invite.findViewById(R.id.make_free_video_invite_tip)).getText().toString());

        // Nothing is tapped here: the invite must open the call on its own, which is why it is
        // already finishing.
        MakeFreeVideoActivity call = follow(MakeFreeVideoActivity.class);
        assertTrue(invite.isFinishing());
        ShadowVideoView video = shadowOf((VideoView) call.findViewById(R.id.make_free_video_activity_videoview));
        assertEquals(clip, video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        // Calling the completion listener directly stands in for the clip reaching its end; the
        // argument is null because the listener is expected to ignore it.
        video.getOnCompletionListener().onCompletion(null);
        assertTrue(call.isFinishing());
        assertEquals("对方已离开房间", ShadowToast.getTextOfLatestToast());
    }
}
