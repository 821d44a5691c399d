// Part of the stand-in back end (see StandInServer): what the chat screen asks besides the IM's /msg endpoints.
// Whether the caller may write to an account (payIntercept, the rule of the IM's send); blocks (a block stops the
// IM's messages between the pair, see ImApi) and reports, which the server keeps on the caller's account; the gifts
// (the list in the data file) and sending one: its price times the count goes from the sender's diamonds to the
// receiver as income, or, when the diamonds don't cover it, nothing happens and beanStatus is -1 (the app's buy
// sheet); unlocking a message the caller received (a private message, or a text asking for a gift) with the gift it
// asks for, at the same price; the answer to a Q&A question, which reaches the asker without the VIP gate (a sender
// the gate lets through sends it as an IM text as well, so it is kept only for one the gate stops); the VIP
// customer service's greeting, kept once for each account that opens its chat.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class ChatApi {

    static void register(StandInServer server) {
        Store store = server.store;
        server.route(StandInServer.API + "/msg/ispayintercept.json", request -> {
            Account me = request.account();
            Account other = remote(store, request);
            if (me == null || other == null) {
                return AccountApi.result("0", me == null ? "未登录" : "用户不存在");
            }
            Map<String, Object> answer = AccountApi.result("1", null);
            answer.put("payIntercept", ImApi.payIntercept(me, other));
            return answer;
        });
        server.route(StandInServer.API + "/space/isblock.json", request -> {
            Account me = request.account();
            Account other = remote(store, request);
            if (me == null || other == null) {
                return AccountApi.result("0", me == null ? "未登录" : "用户不存在");
            }
            Map<String, Object> answer = AccountApi.result("1", null);
            answer.put("isBlock", me.blocks.contains(other.guid) ? 1 : 0);
            return answer;
        });
        server.route(StandInServer.API + "/space/block.json", request -> block(store, request, true));
        server.route(StandInServer.API + "/space/unblock.json", request -> block(store, request, false));
        server.route(StandInServer.API + "/space/report.json", request -> {
            Account me = request.account();
            Account other = remote(store, request);
            if (me == null || other == null || request.param("reasonCode", "").isEmpty()) {
                return AccountApi.result("0", me == null ? "未登录" : other == null ? "用户不存在" : "请选择举报原因");
            }
            Map<String, Object> report = new LinkedHashMap<>();
            report.put("remoteUid", other.guid);
            report.put("reasonCode", request.param("reasonCode"));
            report.put("content", request.param("content", ""));
            me.reports.add(report);
            return AccountApi.result("1", null);
        });
        server.route(StandInServer.API + "/gift/getgifts.json", request -> {
            Map<String, Object> answer = AccountApi.result("1", null);
            answer.put("giftList", store.data.get("gifts"));
            return answer;
        });
        server.route(StandInServer.API + "/gift/sendgift.json", request -> {
            Account me = request.account();
            Account other = remote(store, request);
            JsonObject gift = gift(store, request.param("giftId", ""));
            int count = Integer.parseInt(request.param("count", "1"));
            if (me == null || other == null || gift == null || count < 1) {
                return AccountApi.result("0", me == null ? "未登录" : other == null ? "用户不存在" : "礼物不存在");
            }
            return pay(me, other, gift, count);
        });
        server.route(StandInServer.API + "/gift/unlockmessage.json", request -> {
            Account me = request.account();
            ImApi.Message message = null;
            for (ImApi.Message kept : store.messages) {
                if (kept.msgId.equals(request.param("msgId")) && kept.to == me
                        && String.valueOf(kept.from.guid).equals(request.param("remoteUid"))) {
                    message = kept;
                }
            }
            JsonObject gift = gift(store, request.param("giftId", ""));
            if (me == null || message == null || gift == null || !message.giftId.equals(request.param("giftId"))) {
                return AccountApi.result("0", me == null ? "未登录" : message == null ? "消息不存在" : "礼物不对");
            }
            Map<String, Object> answer = pay(me, message.from, gift, 1);
            message.unlocked |= answer.get("beanStatus").equals(1);
            return answer;
        });
        server.route(StandInServer.API + "/msg/sendanswermessage.json", request -> {
            Account me = request.account();
            Account other = remote(store, request);
            if (me == null || other == null || request.param("content", "").isEmpty()) {
                return AccountApi.result("0", me == null ? "未登录" : "用户不存在");
            }
            // the IM's text brings the answer where the send rule lets it through
            if (ImApi.payIntercept(me, other) != 0) {
                ImApi.keep(store, me, other, 1, request.param("content"), "", 0);
            }
            return AccountApi.result("1", null);
        });
        server.route(StandInServer.API + "/msg/vCustomerClick", request -> {
            Account me = request.account();
            if (me == null) {
                return AccountApi.result("0", "未登录");
            }
            Account service = store.byGuid(Store.SERVICE_UID);
            Map<String, Object> answer = AccountApi.result("1", null);
            if (store.messages.stream().noneMatch(kept -> kept.from == service && kept.to == me)) {
                answer.put("message", ImApi.keep(store, service, me, 1,
                        store.data.get("serviceGreeting").getAsString(), "", 0).json());
            }
            return answer;
        });
    }

    /**
     * A host's message (baseType 1 text, 3 picture at url) that asks an account for the gift giftId: a private one
     * is shown locked until the gift is sent for it, another shows the gift under the text.
     */
    public static ImApi.Message askForGift(Store store, Account from, Account to, int baseType, String content,
                                           String url, String giftId, boolean privately) {
        synchronized (store) {
            ImApi.Message message = ImApi.keep(store, from, to, baseType, content, url, 0);
            message.extendType = privately ? 3 : 0;
            message.giftId = giftId;
            return message;
        }
    }

    /** A Q&A question from one account to another, with the answers the receiver may pick (answerId 1, 2, …). */
    public static ImApi.Message askQuestion(Store store, Account from, Account to, String question, String... answers) {
        JsonObject qa = new JsonObject();
        qa.addProperty("questionContent", question);
        JsonArray list = new JsonArray();
        for (int i = 0; i < answers.length; i++) {
            JsonObject answer = new JsonObject();
            answer.addProperty("answerId", String.valueOf(i + 1));
            answer.addProperty("answer", answers[i]);
            list.add(answer);
        }
        qa.add("answers", list);
        synchronized (store) {
            ImApi.Message message = store.deliver(from, to, question);
            message.qaContent = qa.toString();
            return message;
        }
    }

    private static Account remote(Store store, Request request) {
        String uid = request.param("remoteUid", "");
        return uid.matches("\\d+") ? store.byGuid(Long.parseLong(uid)) : null;
    }

    private static Map<String, Object> block(Store store, Request request, boolean block) {
        Account me = request.account();
        Account other = remote(store, request);
        if (me == null || other == null) {
            return AccountApi.result("0", me == null ? "未登录" : "用户不存在");
        }
        if (block) {
            me.blocks.add(other.guid);
        } else {
            me.blocks.remove(other.guid);
        }
        return AccountApi.result("1", null);
    }

    private static JsonObject gift(Store store, String giftId) {
        for (JsonElement gift : store.data.getAsJsonArray("gifts")) {
            if (gift.getAsJsonObject().get("giftId").getAsString().equals(giftId)) {
                return gift.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The sender pays count of the gift to the receiver: beanStatus 1 and the diamonds left (beanCount), or -1 and
     * the diamonds as they are when they don't cover it.
     */
    private static Map<String, Object> pay(Account from, Account to, JsonObject gift, int count) {
        int amount = gift.get("price").getAsInt() * count;
        Map<String, Object> answer = AccountApi.result("1", null);
        if (amount > from.beans) {
            answer.put("beanStatus", -1);
        } else {
            from.beans -= amount;
            PayApi.addIncome(to, 3, amount, gift.get("giftId").getAsString(), count);
            answer.put("beanStatus", 1);
        }
        answer.put("beanCount", from.beans);
        return answer;
    }
}
