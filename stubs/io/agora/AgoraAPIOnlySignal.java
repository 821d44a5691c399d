package io.agora;

import android.content.Context;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

/**
 * Stand-in for the legacy Agora Signaling SDK's AgoraAPIOnlySignal (not served by any registry). There is no
 * signalling server here, so no peer: it keeps the local side (login state, joined channels, invites it made)
 * and reports what the local side knows, on its own callback thread as the SDK does: login -> onLoginSuccess,
 * logout -> onLogout, channelJoin/channelLeave -> onChannelJoined/onChannelLeaved, channelInviteEnd ->
 * onInviteEndByMyself, messageInstantSend -> onMessageSendSuccess. Invites, answers (accept/refuse) and
 * messages go nowhere.
 * Events from a peer (an invite, an accept or refuse, a kick with code 103, an instant message) come only from
 * a test, through callbackGet().
 */
public class AgoraAPIOnlySignal {

    private static final String VERSION = "signal-standin";
    // status as getStatus() reports it: AgoraManager treats 2 as logged in
    private static final int STATUS_LOGGED_OUT = 0;
    private static final int STATUS_LOGGING_IN = 1;
    private static final int STATUS_LOGGED_IN = 2;
    // onLogout code for a logout the app asked for (103 is "logged in elsewhere")
    private static final int LOGOUT_E_USER = 101;

    private static AgoraAPIOnlySignal instance;

    private final ExecutorService callbackThread = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "signal-callback");
        t.setDaemon(true);
        return t;
    });
    private volatile IAgoraAPI.ICallBack callback;
    private int status = STATUS_LOGGED_OUT;
    private int fd;
    private final Set<String> channels = new HashSet<>();
    // invites this side made and has not ended, as channel + "/" + account
    private final Set<String> invites = new HashSet<>();

    private AgoraAPIOnlySignal() {
    }

    public static synchronized AgoraAPIOnlySignal getInstance(Context context, String appId) {
        if (instance == null) {
            instance = new AgoraAPIOnlySignal();
        }
        return instance;
    }

    public String getSdkVersion() {
        return VERSION;
    }

    public void callbackSet(IAgoraAPI.ICallBack callback) {
        this.callback = callback;
    }

    /** Test use only: the callback set with callbackSet, so a test can deliver a peer's event as the SDK would. */
    public IAgoraAPI.ICallBack callbackGet() {
        return callback;
    }

    public synchronized int getStatus() {
        return status;
    }

    public synchronized int isOnline() {
        return status == STATUS_LOGGED_IN ? 1 : 0;
    }

    /** uid 0 asks the SDK to pick one. */
    public synchronized void login(String appId, String account, String token, int uid, String deviceID) {
        status = STATUS_LOGGING_IN;
        final int loginUid = uid != 0 ? uid : new Random().nextInt(Integer.MAX_VALUE - 1) + 1;
        final int loginFd = ++fd;
        callbackThread.execute(() -> {
            synchronized (this) {
                if (status != STATUS_LOGGING_IN) {
                    return; // logged out meanwhile
                }
                status = STATUS_LOGGED_IN;
            }
            fire(cb -> cb.onLoginSuccess(loginUid, loginFd));
        });
    }

    public synchronized void logout() {
        if (status == STATUS_LOGGED_OUT) {
            return;
        }
        status = STATUS_LOGGED_OUT;
        channels.clear();
        invites.clear();
        post(cb -> cb.onLogout(LOGOUT_E_USER));
    }

    public synchronized void channelJoin(String channelID) {
        channels.add(channelID);
        post(cb -> cb.onChannelJoined(channelID));
    }

    public synchronized void channelLeave(String channelID) {
        if (channels.remove(channelID)) {
            // 0: left on request
            post(cb -> cb.onChannelLeaved(channelID, 0));
        }
    }

    // the invite would go to the peer through the server; here it is only remembered
    public synchronized void channelInviteUser2(String channelID, String account, String extra) {
        invites.add(channelID + "/" + account);
    }

    public synchronized void channelInviteEnd(String channelID, String account, int uid) {
        if (invites.remove(channelID + "/" + account)) {
            post(cb -> cb.onInviteEndByMyself(channelID, account, uid));
        }
    }

    // an answer to a peer's invite goes to that peer through the server; there is none here, and the SDK
    // reports nothing locally for it
    public void channelInviteAccept(String channelID, String account, int uid, String extra) {
    }

    public void channelInviteRefuse(String channelID, String account, int uid, String extra) {
    }

    public synchronized void messageInstantSend(String account, int uid, String msg, String msgID) {
        post(cb -> cb.onMessageSendSuccess(msgID));
    }

    private void post(Consumer<IAgoraAPI.ICallBack> event) {
        callbackThread.execute(() -> fire(event));
    }

    // on the callback thread, to the callback set at that time
    private void fire(Consumer<IAgoraAPI.ICallBack> event) {
        IAgoraAPI.ICallBack cb = callback;
        if (cb != null) {
            event.accept(cb);
        }
    }
}
