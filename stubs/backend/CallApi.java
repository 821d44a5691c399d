// Part of the stand-in back end (see StandInServer): video and voice calls. Dialling checks the gates (VIP, diamonds)
// and whether the callee can take a call; answering starts the call; the heartbeat bills it by the minute at the
// host's price; closing, cancelling or refusing ends it; the channel key is handed only to the call's two sides.
// Also the ringtone the media host (media.example) serves.
package backend;

import java.util.Map;
import java.util.UUID;

public class CallApi {

    /** callType as the app sends it: "1" video, "2" voice. */
    public static final String VOICE = "2";

    /** One call as the server keeps it. */
    public static class Call {
        public final Account caller;
        public final Account callee;
        public final String callType;
        /** 0 while it rings; the time it was answered, in ms. */
        public long answeredAt;
        public int minutesPaid;
        public int heartbeats;
        /** null while open; else cancelled, refused, closed or unpaid. */
        public String ended;
        /** the last status the caller pushed: 1 ringing, 2 cancelled */
        public String pushed;
        public String key;

        Call(Account caller, Account callee, String callType) {
            this.caller = caller;
            this.callee = callee;
            this.callType = callType;
        }

        /** The side that pays: the caller, unless a host (userType 1) calls a user. */
        public Account payer() {
            return caller.userType == 1 && callee.userType != 1 ? callee : caller;
        }

        public Account host() {
            return payer() == caller ? callee : caller;
        }

        /** Diamonds a minute: the host's video or voice price. */
        public int price() {
            return VOICE.equals(callType) ? host().audioPrice : host().price;
        }

        public boolean has(Account account) {
            return caller == account || callee == account;
        }

        public String channel() {
            return String.valueOf(caller.guid) + callee.guid;
        }
    }

    static void register(StandInServer server) {
        Store store = server.store;
        server.route(StandInServer.API + "/chat/calldial.json", request -> {
            Account caller = request.account();
            Account callee = store.byGuid(Long.parseLong(request.param("remoteUid", "0")));
            return caller == null ? AccountApi.result("0", "未登录") : dial(store, caller, callee, request.param("callType", "1"));
        });
        server.route(StandInServer.API + "/chat/callpush.json", request -> {
            // the caller's last call to that account, which its cancel may have closed already
            Account caller = request.account();
            String callee = request.param("remoteId", "");
            for (int i = store.calls.size() - 1; i >= 0; i--) {
                Call call = store.calls.get(i);
                if (call.caller == caller && String.valueOf(call.callee.guid).equals(callee)) {
                    call.pushed = request.param("status", "");
                    if ("2".equals(call.pushed) && call.ended == null && call.answeredAt == 0) {
                        call.ended = "cancelled";
                    }
                    return AccountApi.result("1", null);
                }
            }
            return AccountApi.result("0", "没有这个呼叫");
        });
        server.route(StandInServer.API + "/chat/callanswer.json", request -> {
            Account callee = request.account();
            return callee == null ? AccountApi.result("0", "未登录") : answer(store, callee, request.param("remoteUid", ""));
        });
        server.route(StandInServer.API + "/chat/callheartbeat.json", request -> {
            Account account = request.account();
            if (account == null) {
                return AccountApi.result("0", "未登录");
            }
            Call call = open(store, account, request.param("remoteUid", ""));
            Map<String, Object> answer = AccountApi.result("1", null);
            answer.put("connectStatus", call != null && call.answeredAt != 0 ? "1" : "0");
            if (call != null && call.answeredAt != 0) {
                call.heartbeats++;
                answer.put("beanStatus", bill(call, System.currentTimeMillis()) ? "1" : "-1");
                answer.put("avalibleSeconds", availableSeconds(call, System.currentTimeMillis()));
            }
            return answer;
        });
        server.route(StandInServer.API + "/chat/callclose.json", request -> {
            Account account = request.account();
            return account == null ? AccountApi.result("0", "未登录") : close(store, account, request.param("remoteUid", ""));
        });
        // the callee refuses the caller's ringing call
        server.route(StandInServer.API + "/chat/callbarring.json", request -> {
            Account callee = request.account();
            if (callee == null) {
                return AccountApi.result("0", "未登录");
            }
            Call call = open(store, callee, request.param("remoteUid", ""));
            if (call != null && call.callee == callee && call.answeredAt == 0) {
                call.ended = "refused";
            }
            return stop(callee);
        });
        server.route(StandInServer.API + "/sys/getchannelkey.json", request -> {
            Account account = request.account();
            String channel = request.param("channel", "");
            for (Call call : store.calls) {
                if (call.ended == null && call.has(account) && call.channel().equals(channel)) {
                    if (call.key == null) {
                        call.key = UUID.randomUUID().toString();
                    }
                    Map<String, Object> answer = AccountApi.result("1", null);
                    answer.put("key", call.key);
                    return answer;
                }
            }
            return AccountApi.result("0", "没有这个通话");
        });
        server.route("/video/base/start.mp3", request -> ringtone());
    }

    /** The caller dials the callee: the gates, the callee's state, and a ringing call when it may go out. */
    public static Map<String, Object> dial(Store store, Account caller, Account callee, String callType) {
        synchronized (store) {
            Map<String, Object> answer = AccountApi.result("1", null);
            int remoteStatus = callee == null ? 0 : open(store, callee, null) != null ? 2 : "3".equals(callee.status) ? 3 : 1;
            Call call = callee == null ? null : new Call(caller, callee, callType);
            int payIntercept = call == null ? 0 : gate(call, caller);
            answer.put("payIntercept", payIntercept);
            answer.put("remoteStatus", remoteStatus);
            answer.put("beanStatus", payIntercept == 1 ? -1 : 0);
            if (payIntercept == 0 && remoteStatus == 1) {
                // a new dial replaces a call the caller left open
                Call old = open(store, caller, null);
                if (old != null) {
                    old.ended = "cancelled";
                }
                store.calls.add(call);
            }
            return answer;
        }
    }

    /** The callee answers the call ringing from the caller with that guid: the call starts and its first minute is paid. */
    public static Map<String, Object> answer(Store store, Account callee, String callerGuid) {
        synchronized (store) {
            Map<String, Object> answer = AccountApi.result("1", null);
            Call call = open(store, callee, callerGuid);
            boolean ringing = call != null && call.callee == callee && call.answeredAt == 0;
            int payIntercept = ringing ? gate(call, callee) : 0;
            answer.put("payIntercept", payIntercept);
            answer.put("remoteStatus", ringing ? 1 : 0);
            if (ringing && payIntercept == 0) {
                call.answeredAt = System.currentTimeMillis();
                if (!bill(call, call.answeredAt)) {
                    payIntercept = 1;
                }
            }
            answer.put("beanStatus", payIntercept == 1 ? -1 : 0);
            return answer;
        }
    }

    /** One side closes its call with the account of that guid: hangs up, or cancels or refuses it while it rings. */
    public static Map<String, Object> close(Store store, Account account, String otherGuid) {
        synchronized (store) {
            Call call = open(store, account, otherGuid);
            if (call != null) {
                call.ended = call.answeredAt != 0 ? "closed" : call.callee == account ? "refused" : "cancelled";
            }
            return stop(account);
        }
    }

    /** 2: the paying side is no VIP; 1: it can't pay a minute; 0: the call may go on. */
    private static int gate(Call call, Account side) {
        Account payer = call.payer();
        if (payer != side) {
            return 0;
        }
        return payer.vipDays <= 0 ? 2 : payer.beans < call.price() ? 1 : 0;
    }

    /** Pays every minute begun by that time; a minute the payer can't pay ends the call. */
    private static boolean bill(Call call, long now) {
        long due = (now - call.answeredAt) / 60000 + 1;
        while (call.minutesPaid < due) {
            if (call.payer().beans < call.price()) {
                call.ended = "unpaid";
                return false;
            }
            call.payer().beans -= call.price();
            call.host().income += call.price();
            PayApi.addIncome(call.host(), VOICE.equals(call.callType) ? 4 : 2, call.price(), "", 0);
            call.minutesPaid++;
        }
        return true;
    }

    /** Seconds left: what remains of the paid minutes and the minutes the payer's diamonds still buy. */
    private static int availableSeconds(Call call, long now) {
        long paidLeft = call.minutesPaid * 60L - (now - call.answeredAt) / 1000;
        long more = call.price() == 0 ? Integer.MAX_VALUE : call.payer().beans / call.price() * 60L;
        return (int) Math.min(Integer.MAX_VALUE, paidLeft + more);
    }

    /** The open call of that account, with the account of that guid if one is given. */
    static Call open(Store store, Account account, String otherGuid) {
        for (Call call : store.calls) {
            if (call.ended == null && call.has(account)
                    && (otherGuid == null || call.has(store.byGuid(Long.parseLong(otherGuid.isEmpty() ? "0" : otherGuid))))) {
                return call;
            }
        }
        return null;
    }

    /** The answer of callclose and callbarring: the account's income and diamonds. */
    private static Map<String, Object> stop(Account account) {
        Map<String, Object> answer = AccountApi.result("1", null);
        answer.put("totalIncome", account.income);
        answer.put("beanCount", account.beans);
        return answer;
    }

    /** The ringtone file: one second of silent MPEG-1 layer III audio (the tone itself is not in the first commit). */
    private static byte[] ringtone() {
        // 128 kbit/s, 44.1 kHz, mono: 417-byte frames of 26 ms; an all-zero frame body is silence
        byte[] file = new byte[417 * 38];
        for (int at = 0; at < file.length; at += 417) {
            file[at] = (byte) 0xFF;
            file[at + 1] = (byte) 0xFB;
            file[at + 2] = (byte) 0x90;
            file[at + 3] = (byte) 0xC0;
        }
        return file;
    }
}
