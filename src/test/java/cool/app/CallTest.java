/*
 * Runs one video call from connect to hang-up. It checks the local and remote views, mute and
 * camera switch, chat messages and a gift, and the 20-second heartbeat. Ending the call returns to
 * the chat. Events from the peer arrive on other threads, as the signalling and RTC callbacks do.
 */
package cool.app;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Test;

import java.time.Duration;

import backend.CallApi;
import cool.app.ui.chat.ChatActivity;
import cool.qmuh.kbj.data.model.PicInfo;
import cool.qmuh.kbj.data.model.PicInfoData;
import cool.qmuh.kbj.ui.video.VideoActivity;
import io.agora.rtc.RtcEngine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The call: channel, views, mute, messages and gifts, one heartbeat chain, hanging up. */
public class CallTest extends CallTestBase {

    @Test
    public void aCallShowsBothSidesCarriesMessagesBeatsEvery20sAndHangsUp() {
        // 100 diamonds at 10 a minute; connect charges the first minute.
        VideoActivity screen = connect(100, 10);
        CallApi.Call call = server.store.calls.get(0);
        FrameLayout local = screen.findViewById(R.id.video_local);
        FrameLayout remote = screen.findViewById(R.id.video_remote);
        // The local view is checked once the channel key is set.
        waitFor("the channel key", () -> call.key != null);
        assertEquals(1, local.getChildCount());
        RtcEngine engine = RtcEngine.lastCreated();
        // The remote video event is raised off the main thread, like the SDK's callback; the
        // screen is expected to add a view tagged with the host's uid.
        new Thread(() -> engine.handlerGet().onFirstRemoteVideoDecoded((int) host.guid, 640, 480, 0)).start();
        waitFor("the host's video", () -> remote.getChildCount() == 1);
        assertEquals((int) host.guid, remote.getChildAt(0).getTag());

        click(screen, R.id.video_chat_iv_vioce);
        click(screen, R.id.video_switch);
        // The clicks act on the shared engine: audio muted, camera switched away from the front.
        assertTrue(engine.isLocalAudioMuted());
        assertFalse(engine.isFrontCamera());
        click(screen, R.id.video_chat_ll_msg);
        ((EditText) screen.findViewById(R.id.video_input)).setText("你好");
        click(screen, R.id.video_send);
        RecyclerView list = screen.findViewById(R.id.video_chat_list);
        waitFor("my message", () -> list.getChildCount() == 1);
        // The gift arrives as a JSON PicInfoData message; its count, "3", is expected in the gift
        // row.
        String gift = new Gson().toJson(new PicInfoData(0, new PicInfo("1", "玫瑰", "price", "3", "")));
        signal(cb -> {
            cb.onMessageInstantReceive(host.account, 0, "在吗");
            cb.onMessageInstantReceive(host.account, 0, gift);
        });
        waitFor("the host's message and gift", () -> list.getChildCount() == 3);
        // Rows follow arrival order: my message, then the host's text with the nickname prefix,
        // then the gift.
        assertEquals("你好", text(list, 0, R.id.item_video_msg));
        assertEquals("小美：", text(list, 1, R.id.item_video_nickname));
        assertEquals("在吗", text(list, 1, R.id.item_video_msg));
        assertEquals("3", text(list, 2, R.id.item_video_tv_gift_num));

        // Twenty seconds of looper time bring exactly one heartbeat; ten more seconds must not
        // bring a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        waitFor("a heartbeat", () -> call.heartbeats == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        settle();
        assertEquals(1, call.heartbeats);
        // Only the first minute was charged: 100 − 10 = 90.
        assertEquals(90, me.beans);

        click(screen, R.id.video_exit);
        follow(ChatActivity.class);
        // Hanging up returns to the chat, and the server records the call as closed with the
        // host's 10 as income.
        assertEquals("closed", call.ended);
        assertEquals(10, host.income);
    }

    /**
     * Reads a TextView's text inside the row at that child index; the index counts laid-out
     * children.
     */
    private static String text(RecyclerView list, int row, int id) {
        View item = list.getChildAt(row);
        return ((TextView) item.findViewById(id)).getText().toString();
    }
}
