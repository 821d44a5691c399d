// Part of the stand-in back end (see StandInServer): the IM library's /msg endpoints (messages between accounts,
// pulled by polling) and the new-matches list.
//
// A message one account sends is kept for the other. Each poll (/msg/recevmsgs) hands the caller its messages
// that come after the cursor it sends (msgId: the last one it got, "" at first; ids are 1, 2, … in the order
// sent) and have no receipt yet, oldest first, and asks for the next poll after the data file's imPollSeconds
// (0: none until the app polls again by itself, as on a push). /msg/messagereceived.json is the receipt of one
// message; /msg/messageread.json marks every message from remoteUid to the caller read.
// Who may write to whom (payIntercept of a send, the rule the app's chat screen applies before sending): 0, the
// message goes out, when the sender is VIP (vipDays > 0) or an anchor (userType 1), or either side is the
// customer service (uid 10000); else 2, the VIP screen, and nothing is sent. Nor is anything sent between two
// accounts when one has blocked the other (ChatApi): code -31 when the receiver blocked the sender, -32 when the
// sender blocked the receiver.
// New matches (/msg/matchers.json): the accounts that the caller and they have each said hello to (a like, see
// SocialApi), the caller's latest hello first.
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ImApi {

    /** One message as the server keeps it. */
    public static class Message {
        public final String msgId;
        public final Account from;
        public final Account to;
        /** 1 text, 2 audio, 3 image */
        public final int baseType;
        public final String content;
        public final String url;
        public final int audioSeconds;
        /** 3: a private message, locked for the receiver until the gift giftId is sent for it (ChatApi) */
        public int extendType;
        /** the gift a private message or a text asking for a gift wants */
        public String giftId = "";
        /** a Q&A question: the JSON of its questionContent and answers (answerId, answer) */
        public String qaContent = "";
        /** the gift giftId was sent for it */
        public boolean unlocked;
        public final String sendTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
        public boolean received;
        public boolean read;

        Message(String msgId, Account from, Account to, int baseType, String content, String url, int audioSeconds) {
            this.msgId = msgId;
            this.from = from;
            this.to = to;
            this.baseType = baseType;
            this.content = content;
            this.url = url;
            this.audioSeconds = audioSeconds;
        }

        /** The message in the answers (recevMsgs, resultMessage). */
        Map<String, Object> json() {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("msgId", msgId);
            json.put("sendUserId", from.guid);
            json.put("sendUserAccount", from.account);
            json.put("sendUserName", from.nickName);
            json.put("sendUserIcon", from.icon);
            json.put("sendTime", sendTime);
            json.put("recvUserId", to.guid);
            json.put("recvUserAccount", to.account);
            json.put("recvUserName", to.nickName);
            json.put("recvUserIcon", to.icon);
            json.put("baseType", baseType);
            json.put("extendType", extendType);
            json.put("content", content);
            json.put("url", url);
            json.put("audioSeconds", audioSeconds);
            json.put("giftId", giftId);
            json.put("qaContent", qaContent);
            return json;
        }
    }

    static void register(StandInServer server) {
        Store store = server.store;
        server.route(StandInServer.API + "/msg/recevmsgs", request -> {
            Account me = request.account();
            if (me == null) {
                return AccountApi.result("0", "未登录");
            }
            long cursor = Long.parseLong(request.param("msgId", "0"));
            List<Map<String, Object>> messages = new ArrayList<>();
            for (Message message : store.messages) {
                if (message.to == me && Long.parseLong(message.msgId) > cursor && !message.received) {
                    messages.add(message.json());
                }
            }
            Map<String, Object> answer = AccountApi.result("1", null);
            answer.put("delay", store.data.get("imPollSeconds").getAsInt());
            answer.put("recevMsgs", messages);
            return answer;
        });
        server.route(StandInServer.API + "/msg/messagereceived.json", request -> {
            for (Message message : store.messages) {
                if (message.msgId.equals(request.param("msgId")) && message.to == request.account()) {
                    message.received = true;
                    return AccountApi.result("1", null);
                }
            }
            return AccountApi.result("0", "消息不存在");
        });
        server.route(StandInServer.API + "/msg/messageread.json", request -> {
            Account me = request.account();
            for (Message message : store.messages) {
                if (message.to == me && String.valueOf(message.from.guid).equals(request.param("remoteUid"))) {
                    message.read = true;
                }
            }
            return AccountApi.result(me == null ? "0" : "1", null);
        });
        server.route(StandInServer.API + "/msg/sendtextmessage.json", request ->
                send(store, request.account(), request.param("remoteUid", ""), 1, request.param("content", ""), null, 0));
        server.route(StandInServer.API + "/msg/sendimagemessage.json", request ->
                send(store, request.account(), request.param("remoteUid", ""), 3, "", request.files.get("file"), 0));
        server.route(StandInServer.API + "/msg/sendaudiomessage.json", request ->
                send(store, request.account(), request.param("remoteUid", ""), 2, "", request.files.get("file"),
                        Integer.parseInt(request.param("audioSeconds", "0"))));
        server.route(StandInServer.API + "/msg/matchers.json", request -> {
            Account me = request.account();
            if (me == null) {
                return AccountApi.result("0", "未登录");
            }
            List<Account> matchers = new ArrayList<>();
            for (long guid : me.greeted) {
                Account other = store.byGuid(guid);
                if (other != null && other.greeted.contains(me.guid)) {
                    matchers.add(0, other);
                }
            }
            int pageSize = Integer.parseInt(request.param("pageSize", "20"));
            int from = (Integer.parseInt(request.param("pageNum", "1")) - 1) * pageSize;
            List<Map<String, Object>> page = new ArrayList<>();
            for (int i = Math.max(from, 0); i < matchers.size() && i < from + pageSize; i++) {
                page.add(matchers.get(i).userBase());
            }
            Map<String, Object> answer = AccountApi.result("1", null);
            answer.put("userBaseList", page);
            return answer;
        });
    }

    /**
     * What the send endpoints do: the sender writes to the account remoteUid names (baseType 1 with the content,
     * 2 and 3 with the file). Answers isSucceed, msg, payIntercept and, when the message went out, resultMessage.
     */
    public static Map<String, Object> send(Store store, Account from, String remoteUid, int baseType, String content,
                                           byte[] file, int audioSeconds) {
        Account to = remoteUid.matches("\\d+") ? store.byGuid(Long.parseLong(remoteUid)) : null;
        if (from == null || to == null || (baseType != 1 && file == null)) {
            return AccountApi.result("0", from == null ? "未登录" : to == null ? "用户不存在" : "没有文件");
        }
        if (to.blocks.contains(from.guid) || from.blocks.contains(to.guid)) {
            Map<String, Object> refused = AccountApi.result("0", "对方暂时无法接收你的消息");
            refused.put("code", to.blocks.contains(from.guid) ? -31 : -32);
            return refused;
        }
        boolean free = payIntercept(from, to) == 0;
        Map<String, Object> answer = AccountApi.result("1", free ? null : "开通VIP后才能发送消息");
        answer.put("payIntercept", free ? 0 : 2);
        if (free) {
            String url = file == null ? "" : store.putFile(baseType == 2 ? "aac" : "jpg", file);
            answer.put("resultMessage", keep(store, from, to, baseType, content, url, audioSeconds).json());
        }
        return answer;
    }

    /** 0 when from may write to to, else 2 (the VIP screen): the rule of the send endpoints. */
    static int payIntercept(Account from, Account to) {
        return from.vipDays > 0 || from.userType == 1
                || from.guid == Store.SERVICE_UID || to.guid == Store.SERVICE_UID ? 0 : 2;
    }

    /** Keeps a message for the receiver's polls. */
    static Message keep(Store store, Account from, Account to, int baseType, String content, String url,
                        int audioSeconds) {
        // a test's call comes beside the server's requests
        synchronized (store) {
            Message message = new Message(String.valueOf(store.messages.size() + 1), from, to, baseType, content, url,
                    audioSeconds);
            store.messages.add(message);
            return message;
        }
    }
}
