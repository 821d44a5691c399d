/*
 * Starts a video call from the chat with the host and checks the invite screen names her and that
 * the server holds one call of type "1" pushed as "1". A first cancel tap within the lock leaves
 * the screen open and the call not ended. After the main looper is idled past ten seconds, the
 * countdown is hidden and a second tap returns to the chat, ends the call as cancelled and brings
 * the push to "2".
 */
package cool.app;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;

import java.time.Duration;

import backend.CallApi;
import cool.app.ui.chat.ChatActivity;
import cool.qmuh.kbj.ui.video.VideoInviteActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Outgoing call from the chat: the invite goes out; cancel is locked for 10 s, then ends it. */
public class OutgoingCallTest extends CallTestBase {

    @Test
    public void aVideoInviteGoesOutAndIsCancelledOnceTheLockRunsOut() {
        click(chatWithHost(100, 10), R.id.chat_iv_video);
        VideoInviteActivity invite = follow(VideoInviteActivity.class);
        assertEquals("小美", ((TextView) invite.findViewById(R.id.video_invite_nickname)).getText().toString());
        waitFor("the ringing push", () -> server.store.calls.size() == 1 && "1".equals(server.store.calls.get(0).pushed));
        CallApi.Call call = server.store.calls.get(0);
        assertEquals("1", call.callType);

        click(invite, R.id.ll_cancel);
        // Settling lets the tap's work run; the screen still open and no end on the record show
        // the tap was ignored while locked.
        settle();
        assertFalse(invite.isFinishing());
        assertNull(call.ended);

        // Idling 11 seconds runs every main-looper task due in that time, one second past the
        // lock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        // 8 is View.GONE: the countdown view is hidden once the lock has run out.
        assertEquals(8, invite.findViewById(R.id.tv_cancel_time).getVisibility());
        // the stand-in reports the end of an invite only for one the app sent through signalling
        click(invite, R.id.ll_cancel);
        follow(ChatActivity.class);
        assertEquals("cancelled", call.ended);
        waitFor("the cancel push", () -> "2".equals(call.pushed));
    }
}
