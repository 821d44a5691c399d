// Part of the stand-in back end (see StandInServer): profiles of other users, search by account, the day's
// hot users, follows, and saying hello (a like: returned likes are a match; the greeting goes into the
// recipient's messages through Store.deliver).
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SocialApi {

    static void register(StandInServer server) {
        Store store = server.store;
        server.route(StandInServer.API + "/space/userinfo.json", request -> {
            Account other = store.byGuid(parseGuid(request.param("remoteUid")));
            if (other == null) {
                return AccountApi.result("0", "用户不存在");
            }
            Map<String, Object> answer = AccountApi.result("1", null);
            answer.put("userDetail", detailFor(request.account(), other));
            return answer;
        });
        server.route(StandInServer.API + "/search/byaccount.json", request -> {
            Account other = store.find(request.param("account", ""));
            if (other == null || other.guid == Store.SERVICE_UID) {
                return AccountApi.result("0", "账号不存在");
            }
            Map<String, Object> answer = AccountApi.result("1", null);
            answer.put("userDetail", detailFor(request.account(), other));
            return answer;
        });
        // the day's hot users: the other sex, not yet greeted by the caller, the most greeted first
        server.route(StandInServer.API + "/search/bydayhot.json", request -> {
            Account caller = request.account();
            if (caller == null) {
                return AccountApi.result("0", "未登录");
            }
            List<Account> hot = new ArrayList<>();
            for (Account candidate : store.accounts.values()) {
                if (candidate.guid != Store.SERVICE_UID && candidate.gender != caller.gender
                        && !caller.greeted.contains(candidate.guid)) {
                    hot.add(candidate);
                }
            }
            hot.sort(Comparator.comparingInt(candidate -> -greeters(store, candidate)));
            List<Map<String, Object>> users = new ArrayList<>();
            for (Account user : hot.subList(0, Math.min(hot.size(), store.data.get("hotCount").getAsInt()))) {
                users.add(searchUser(caller, user));
            }
            Map<String, Object> answer = AccountApi.result("1", null);
            answer.put("searchUserList", users);
            return answer;
        });
        server.route(StandInServer.API + "/follow/dofollow.json", request -> follow(store, request, true));
        server.route(StandInServer.API + "/follow/unfollow.json", request -> follow(store, request, false));
        // the caller's follows, the latest first; an empty page is -8 (nothing there)
        server.route(StandInServer.API + "/follow/getfollowpage.json", request -> {
            Account caller = request.account();
            if (caller == null) {
                return AccountApi.result("0", "未登录");
            }
            List<Long> follows = new ArrayList<>(caller.follows);
            Collections.reverse(follows);
            int size = Integer.parseInt(request.param("pageSize", "10"));
            int from = (Integer.parseInt(request.param("pageNum", "1")) - 1) * size;
            List<Map<String, Object>> page = new ArrayList<>();
            for (int i = Math.max(from, 0); i < Math.min(from + size, follows.size()); i++) {
                page.add(store.byGuid(follows.get(i)).userBase());
            }
            if (page.isEmpty()) {
                return AccountApi.result("-8", "没有更多");
            }
            Map<String, Object> answer = AccountApi.result("1", null);
            answer.put("userBaseList", page);
            return answer;
        });
        // a like: matched when the other account has liked the caller before
        server.route(StandInServer.API + "/msg/sayhellomatcher.json", request -> {
            Account caller = request.account();
            Account other = store.byGuid(parseGuid(request.param("remoteUid")));
            if (caller == null || other == null || other == caller) {
                return AccountApi.result("0", "打招呼失败");
            }
            sayHello(store, caller, other);
            boolean matched = other.greeted.contains(caller.guid);
            Map<String, Object> answer = AccountApi.result("1", null);
            answer.put("isMatcher", matched ? "1" : "0");
            if (matched) {
                answer.put("matcherUser", other.userBase());
            }
            return answer;
        });
        server.route(StandInServer.API + "/msg/batchsayhello.json", request -> {
            Account caller = request.account();
            if (caller == null) {
                return AccountApi.result("0", "未登录");
            }
            for (String uid : request.param("remoteUids", "").split(",")) {
                Account other = store.byGuid(parseGuid(uid));
                if (other != null && other != caller) {
                    sayHello(store, caller, other);
                }
            }
            return AccountApi.result("1", null);
        });
    }

    /** The caller says hello to the other account: a like, and the first time the greeting as a message. */
    public static void sayHello(Store store, Account caller, Account other) {
        if (caller.greeted.add(other.guid)) {
            store.deliver(caller, other, store.data.get("greeting").getAsString());
        }
    }

    private static Object follow(Store store, Request request, boolean follow) {
        Account caller = request.account();
        Account other = store.byGuid(parseGuid(request.param("remoteUid")));
        if (caller == null || other == null || other == caller) {
            return AccountApi.result("0", follow ? "关注失败" : "取消关注失败");
        }
        if (follow) {
            caller.follows.add(other.guid);
        } else {
            caller.follows.remove(other.guid);
        }
        return AccountApi.result("1", null);
    }

    /** Another account's userDetail as the caller sees it: follow and hello state, video shows, status. */
    private static Map<String, Object> detailFor(Account caller, Account other) {
        Map<String, Object> detail = other.userDetail();
        detail.put("isFollow", caller != null && caller.follows.contains(other.guid) ? "1" : "0");
        detail.put("isSayHello", caller != null && caller.greeted.contains(other.guid) ? 1 : 0);
        detail.put("userVideoShows", other.videos);
        Map<String, Object> mend = new LinkedHashMap<>();
        mend.put("isLogin", other.status);
        detail.put("userMend", mend);
        return detail;
    }

    private static Map<String, Object> searchUser(Account caller, Account user) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("uesrId", user.guid);
        item.put("nickName", user.nickName);
        item.put("age", String.valueOf(user.age));
        item.put("gender", String.valueOf(user.gender));
        item.put("iconUrlMiddle", user.icon);
        item.put("iconUrlMininum", user.icon);
        item.put("ownWords", user.sign);
        item.put("status", Integer.parseInt(user.status));
        item.put("vipDays", user.vipDays);
        item.put("isSayHello", caller.greeted.contains(user.guid) ? 1 : 0);
        return item;
    }

    private static int greeters(Store store, Account user) {
        int count = 0;
        for (Account account : store.accounts.values()) {
            count += account.greeted.contains(user.guid) ? 1 : 0;
        }
        return count;
    }

    private static long parseGuid(String guid) {
        try {
            return Long.parseLong(guid == null ? "" : guid.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
