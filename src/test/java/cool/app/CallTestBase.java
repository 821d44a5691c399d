/*
 * Shared setup for the call tests. Two accounts are created with each test instance, and the
 * host's price and profile are filled only in start. The helpers go from the app's start to the
 * chat, then to an outgoing call the host answers, or to an incoming invite. Peer actions are
 * changed on the server first and then delivered through the signalling callback on a new thread,
 * so the screens see the same state the server holds.
 */
package cool.app;

import com.google.gson.Gson;

import java.util.function.Consumer;

import backend.Account;
import backend.CallApi;
import cool.app.ui.chat.ChatActivity;
import cool.chat.helper.Navigator;
import cool.chat.helper.RouteParams;
import cool.qmuh.kbj.data.model.AgoraParams;
import cool.qmuh.kbj.ui.video.VideoActivity;
import cool.qmuh.kbj.ui.video.VideoInviteActivity;
import io.agora.AgoraAPIOnlySignal;
import io.agora.IAgoraAPI;

import static org.junit.Assert.assertEquals;

/** The steps of the call tests: me, a VIP user, and a host (小美) who asks a price a minute. */
abstract class CallTestBase extends AppTest {

    /**
     * Created when the test instance is built; me has password 123456, and the host has an empty
     * one.
     */
    protected final Account me = server.store.create("123456");
    protected final Account host = server.store.create("");

    /** Starts the app as me with those diamonds, logged in to signalling. */
    protected void start(int beans, int price) {
        // The host's fields are set before startLoggedIn, so the first server answers already
        // carry them; both video and voice cost the same price.
        me.vipDays = 30;
        me.beans = beans;
        host.nickName = "小美";
        host.gender = 1;
        host.userType = 1;
        host.price = price;
        host.audioPrice = price;
        startLoggedIn(me);
        // The tests rely on signalling being online before they dial or deliver callbacks.
        waitFor("the signalling log-in", () -> AgoraAPIOnlySignal.getInstance(app(), "").isOnline() == 1);
    }

    /** Starts the app and opens the chat with the host. */
    protected ChatActivity chatWithHost(int beans, int price) {
        start(beans, price);
        Navigator.navigateToChat(new RouteParams.ChatParams(host.guid, host.account, host.nickName, host.icon));
        return follow(ChatActivity.class);
    }

    /** Calls the host by video from the chat; the host answers on the server and through signalling. */
    protected VideoActivity connect(int beans, int price) {
        click(chatWithHost(beans, price), R.id.chat_iv_video);
        follow(VideoInviteActivity.class);
        // The invite screen shows first; the call exists on the server only once exactly one is
        // recorded.
        waitFor("the call to ring", () -> server.store.calls.size() == 1);
        // The host answers on the server before the signalling acceptance, so the screen sees an
        // answered call.
        CallApi.answer(server.store, host, String.valueOf(me.guid));
        signal(cb -> cb.onInviteAcceptedByPeer(server.store.calls.get(0).channel(), host.account, 0, ""));
        return follow(VideoActivity.class);
    }

    /** The host dials me on the server and its invite comes through signalling; type 0 video, 1 voice. */
    protected VideoInviteActivity ring(int type) {
        // A remoteStatus of 1 is required from the dial; type 1 dials VOICE, and anything else
        // dials "1".
        assertEquals(1, CallApi.dial(server.store, host, me, type == 1 ? CallApi.VOICE : "1").get("remoteStatus"));
        String extra = new Gson().toJson(new AgoraParams((int) host.guid, host.nickName, host.icon, type, 0,
                System.currentTimeMillis()));
        // The channel name concatenates the two guids as text; the empty string stops them from
        // being added as numbers.
        signal(cb -> cb.onInviteReceived(host.guid + "" + me.guid, host.account, 0, extra));
        return follow(VideoInviteActivity.class);
    }

    /** A peer's event, delivered on another thread as the signalling SDK delivers it. */
    protected static void signal(Consumer<IAgoraAPI.ICallBack> event) {
        // Each event runs on a fresh thread, so the test waits for its effect rather than assuming
        // it is done when signal returns.
        new Thread(() -> event.accept(AgoraAPIOnlySignal.getInstance(app(), "").callbackGet())).start();
    }
}
