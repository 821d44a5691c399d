/*
 * Drives two invite exchanges with the host through the CallTestBase helpers: first the user calls
 * from the chat and the host refuses, then the host rings the user and cancels. Each half closes
 * the call record on the server before the signalling callback fires. It then polls the invite
 * screen's tip until it shows the matching string, follows the return to the chat, and checks the
 * ended reason held on that call record.
 */
package cool.app;

import android.widget.TextView;

import org.junit.Test;

import backend.CallApi;
import cool.app.ui.chat.ChatActivity;
import cool.qmuh.kbj.ui.video.VideoInviteActivity;

import static org.junit.Assert.assertEquals;

/** The peer's answers to an invite: a refusal or a cancel closes the invite screen. */
public class InviteAnswersTest extends CallTestBase {

    @Test
    public void theHostRefusingMyInviteOrCancellingHersClosesTheInviteScreen() {
        click(chatWithHost(100, 10), R.id.chat_iv_video);
        VideoInviteActivity invite = follow(VideoInviteActivity.class);
        waitFor("the call to ring", () -> server.store.calls.size() == 1);
        CallApi.Call mine = server.store.calls.get(0);
        // The server record is closed before the refusal is signalled, the same order as in the
        // second half; the ended reason asserted below is read from this record.
        CallApi.close(server.store, host, String.valueOf(me.guid));
        signal(cb -> cb.onInviteRefusedByPeer(mine.channel(), host.account, 0, ""));
        waitFor("the refusal tip", () -> tip(invite).equals(app().getString(R.string.video_invite_refused)));
        follow(ChatActivity.class);
        assertEquals("refused", mine.ended);

        VideoInviteActivity incoming = ring(1);
        assertEquals(app().getString(R.string.video_invited2), tip(incoming));
        // The refused call stays in the store, so the host's incoming call is the record at index
        // 1.
        CallApi.Call hers = server.store.calls.get(1);
        CallApi.close(server.store, host, String.valueOf(me.guid));
        signal(cb -> cb.onInviteEndByPeer(hers.channel(), host.account, 0, ""));
        waitFor("the cancel tip", () -> tip(incoming).equals(app().getString(R.string.video_invite_canceled2)));
        follow(ChatActivity.class);
        assertEquals("cancelled", hers.ended);
    }

    /**
     * Reads the tip text of the given invite screen; the waits above poll it until the expected
     * string appears.
     */
    private static String tip(VideoInviteActivity invite) {
        return ((TextView) invite.findViewById(R.id.video_invite_tip)).getText().toString();
    }
}
