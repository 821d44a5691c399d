// Part of the stand-in back end (see StandInServer): system start-up, activation, sign-up, log-in and log-out.
package backend;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

class AccountApi {

    static void register(StandInServer server) {
        Store store = server.store;
        server.route(StandInServer.API + "/sys/init.json", request -> {
            Map<String, Object> init = new LinkedHashMap<>();
            init.put("wxappid", store.data.get("wxappid").getAsString());
            init.put("systemIcon", store.data.get("systemIcon").getAsString());
            init.put("personMap", store.data.get("personMap"));
            return init;
        });
        // the first activation of a device answers 1, any later one 2 (already active)
        server.route(StandInServer.API + "/sys/clientactivation.json",
                request -> result(store.activatedDevices.add(request.device()) ? "1" : "2", null));
        server.route(StandInServer.API + "/user/register.json", request -> {
            int age = Integer.parseInt(request.param("age", "0"));
            String gender = request.param("gender", "");
            if (age <= 0 || !("0".equals(gender) || "1".equals(gender))) {
                return result("0", "年龄或性别不对");
            }
            Account account = store.create("");
            account.age = age;
            account.gender = Integer.parseInt(gender);
            account.nickName = request.param("nickName", "用户" + account.account);
            account.pushToken = request.param("pushToken", "");
            store.bind(request.device(), account);
            Map<String, Object> answer = result("1", null);
            answer.put("userBase", account.userBase());
            return answer;
        });
        server.route(StandInServer.API + "/user/login.json", request -> {
            Account account;
            String password = request.param("password");
            String phone = request.param("phoneNumber");
            if (request.param("account") != null) {
                account = store.find(request.param("account"));
            } else if (phone != null) {
                account = store.findBy(candidate -> phone.equals(candidate.phone));
            } else {
                // the WeChat login: the token is the WeChat user id
                String token = request.param("", "");
                account = token.isEmpty() ? null : store.findBy(candidate -> token.equals(candidate.weixinId));
                password = account == null ? null : account.password;
            }
            if (account == null) {
                return result("-3", "账号不存在");
            }
            if (!account.password.equals(password)) {
                return result(phone != null ? "-24" : "-3", "密码错误");
            }
            store.bind(request.device(), account);
            Map<String, Object> answer = result("1", null);
            answer.put("userDetail", account.userDetail());
            return answer;
        });
        // log-out: the device stands for no account until the next log-in
        server.route(StandInServer.API + "/user/switch.json", request -> {
            synchronized (store) {
                store.sessions.remove(request.device());
            }
            return result("1", null);
        });
        server.route(StandInServer.API + "/sys/getsignalingkey.json", request -> {
            Account account = request.account();
            if (account == null) {
                return result("0", "未登录");
            }
            Map<String, Object> answer = result("1", null);
            answer.put("token", account.account + ":" + UUID.randomUUID());
            return answer;
        });
        server.route(StandInServer.API + "/setting/myinfo.json", request -> {
            Account account = request.account();
            if (account == null) {
                return result("0", "未登录");
            }
            Map<String, Object> answer = result("1", null);
            answer.put("userDetail", account.userDetail());
            return answer;
        });
    }

    /** An answer with the code isSucceed ("1" is success) and, if given, a message. */
    static Map<String, Object> result(String isSucceed, String msg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("isSucceed", isSucceed);
        if (msg != null) {
            answer.put("msg", msg);
        }
        return answer;
    }
}
