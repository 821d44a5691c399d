// Part of the stand-in back end (see StandInServer): the server's switches, one's own profile, photos and
// status, password, auto-replies, labels, the WeChat sign-up (with a stand-in for WeChat's user-info service),
// the push token and the app's logs.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

import static backend.AccountApi.result;

class SettingApi {

    /** A host keeps at most this many replies of each type (auto-reply, greeting). */
    static final int MAX_REPLIES = 5;

    static void register(StandInServer server) {
        Store store = server.store;
        long[] nextId = {1};
        Random random = new Random();

        server.route(StandInServer.API + "/sys/getswitchinfo.json", request -> {
            Map<String, Object> answer = result("1", null);
            for (Map.Entry<String, JsonElement> entry : store.data.getAsJsonObject("switches").entrySet()) {
                answer.put(entry.getKey(), entry.getValue());
            }
            answer.put("vipCustomer", store.byGuid(Store.SERVICE_UID).userBase());
            return answer;
        });
        server.route(StandInServer.API + "/setting/applyinfo.json", request -> {
            Account account = request.account();
            if (account == null) {
                return result("0", "未登录");
            }
            // a host's application is through; the avatar shows once there is one
            Map<String, Object> answer = result("1", null);
            answer.put("auditStatus", account.userType != 0 ? 1 : 0);
            answer.put("showStatus", account.icon.isEmpty() ? 0 : 1);
            return answer;
        });
        server.route(StandInServer.API + "/setting/modifyuserstatus.json", request -> {
            Account account = request.account();
            String status = request.param("status", "");
            if (account == null || !("1".equals(status) || "3".equals(status))) {
                return result("0", "修改失败");
            }
            account.status = status;
            return result("1", null);
        });
        server.route(StandInServer.API + "/setting/updatemyinfo.json", request -> {
            Account account = request.account();
            if (account == null) {
                return result("0", "未登录");
            }
            JsonObject info = JsonParser.parseString(request.param("uploadInfoParams", "{}")).getAsJsonObject()
                    .getAsJsonObject("uploadInfoParams");
            if (info.has("nickName")) {
                account.nickName = info.get("nickName").getAsString();
            }
            if (info.has("age")) {
                account.age = info.get("age").getAsInt();
            }
            if (info.has("sign")) {
                account.sign = info.get("sign").getAsString();
            }
            if (info.has("ownWords")) {
                account.ownWords = info.get("ownWords").getAsString();
            }
            Map<String, Object> answer = result("1", null);
            answer.put("userBase", account.userBase());
            return answer;
        });
        server.route(StandInServer.API + "/photo/uploadimg.json", request -> {
            Account account = request.account();
            byte[] file = request.files.get("file");
            if (account == null || file == null) {
                return result("0", "上传失败");
            }
            String url = store.putFile("jpg", file);
            Map<String, Object> photo = new LinkedHashMap<>();
            photo.put("guid", String.valueOf(nextId[0]++));
            photo.put("file", url.substring(url.lastIndexOf('/') + 1));
            photo.put("fileUrl", url);
            photo.put("fileUrlMiddle", url);
            photo.put("fileUrlMinimum", url);
            // no one reviews here: a photo is approved as it arrives
            photo.put("status", "1");
            if ("2".equals(request.param("photoType"))) {
                account.icon = url;
            } else {
                account.photos.add(photo);
            }
            Map<String, Object> answer = result("1", null);
            answer.put("userPhoto", photo);
            return answer;
        });
        server.route(StandInServer.API + "/photo/deleteimg.json", request -> {
            Account account = request.account();
            String photoId = request.param("photoId", "");
            if (account == null || !account.photos.removeIf(photo -> photoId.equals(photo.get("guid")))) {
                return result("0", "删除失败");
            }
            return result("1", null);
        });
        server.route(StandInServer.API + "/setting/modifypwd.json", request -> {
            Account account = request.account();
            String newPassword = request.param("newPassword", "");
            if (account == null || !account.password.equals(request.param("password"))) {
                return result("-1", "原密码错误");
            }
            if (newPassword.length() < 6 || !newPassword.equals(request.param("confirmPassword"))) {
                return result("-2", "两次输入的新密码不一致");
            }
            account.password = newPassword;
            return result("1", "密码修改成功");
        });

        server.route(StandInServer.API + "/setting/getHostAutoReply.json", request -> {
            Account account = request.account();
            return account == null ? result("0", "未登录") : replies(account, result("1", null));
        });
        server.route(StandInServer.API + "/setting/uploadTextAutoReply.json", request -> {
            Account account = request.account();
            String content = request.param("content", "");
            if (account == null || content.isEmpty()) {
                return result("0", "上传失败");
            }
            return addReply(account, request.param("replyType", "1"), "1", content, "", "-11", nextId);
        });
        server.route(StandInServer.API + "/setting/uploadAudioAutoReply.json", request -> {
            Account account = request.account();
            byte[] file = request.files.get("file");
            if (account == null || file == null) {
                return result("0", "上传失败");
            }
            // a reply without a type is an auto-reply
            String type = request.param("replyType", "1");
            return count(account, type) >= MAX_REPLIES ? limit(account, "-11")
                    : addReply(account, type, "2", store.putFile("aac", file), request.param("audioSecond", "0"), "-11", nextId);
        });
        server.route(StandInServer.API + "/setting/updateAutoReplyStatus.json", request -> {
            Account account = request.account();
            String id = request.param("replyId", "");
            Map<String, Object> reply = account == null ? null : findReply(account, id);
            if (reply == null) {
                return result("0", "没有这条回复");
            }
            if ("-1".equals(request.param("useStatus"))) {
                account.replies.remove(reply);
            } else {
                // one reply of a type is in use
                for (Map<String, Object> other : account.replies) {
                    if (other.get("replyType").equals(reply.get("replyType"))) {
                        other.put("useStatus", other == reply ? "1" : "0");
                    }
                }
            }
            return result("1", null);
        });

        server.route(StandInServer.API + "/setting/uploadusertag.json", request -> {
            Account account = request.account();
            if (account == null) {
                return result("0", "未登录");
            }
            account.tags.clear();
            for (String name : request.param("usertags", "").split(",")) {
                if (!name.trim().isEmpty()) {
                    Map<String, Object> tag = new LinkedHashMap<>();
                    tag.put("tagName", name.trim());
                    account.tags.add(tag);
                }
            }
            return result("1", null);
        });
        server.route(StandInServer.API + "/sys/nickname.json", request -> {
            List<JsonElement> names = new ArrayList<>();
            store.data.getAsJsonArray("nicknames").forEach(names::add);
            Map<String, Object> answer = result("1", null);
            answer.put("nickName", names.get(random.nextInt(names.size())).getAsString() + (100 + random.nextInt(900)));
            return answer;
        });
        // Stands in for WeChat's own user-info service: the WeChat user behind an auth code is the one whose
        // openid is "wx" + the code; the rest of the profile is data.json's "wxUser" with an avatar of its own.
        server.route(StandInServer.API + "/sys/wxuserinfo.json", request -> {
            String code = request.param("code", "");
            if (code.isEmpty()) {
                return result("0", "code无效");
            }
            // Any non-empty code is accepted here, as often as it is sent and with no expiry, and
            // the same code always yields the same openid; WeChat instead accepts an authorization
            // code only once and for a few minutes, and the openid it returns is not derived from
            // the code.
            String openid = "wx" + code;
            store.wxUsers.put(request.device(), openid);
            Map<String, Object> user = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : store.data.getAsJsonObject("wxUser").entrySet()) {
                user.put(entry.getKey(), entry.getValue().getAsString());
            }
            user.put("openid", openid);
            user.put("headimgurl", store.putFile("png", avatar(openid)));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("wxUserInfo", user);
            return answer;
        });
        server.route(StandInServer.API + "/user/photoregister.json", request -> {
            int age = Integer.parseInt(request.param("age", "0"));
            String gender = request.param("gender", "");
            byte[] file = request.files.get("file");
            if (age <= 0 || !("0".equals(gender) || "1".equals(gender)) || file == null) {
                return result("0", "资料不全");
            }
            Account account = store.create(request.param("password", ""));
            account.nickName = request.param("nickName", "用户" + account.account);
            account.age = age;
            account.gender = Integer.parseInt(gender);
            // the WeChat user this device fetched before signing up
            account.weixinId = store.wxUsers.getOrDefault(request.device(), "");
            account.phone = request.param("phoneNumber", "");
            account.pushToken = request.param("pushToken", "");
            account.icon = store.putFile("jpg", file);
            store.bind(request.device(), account);
            Map<String, Object> answer = result("1", null);
            answer.put("userBase", account.userBase());
            return answer;
        });
        server.route(StandInServer.API + "/user/receivepushtoken.json", request -> {
            Account account = request.account();
            if (account == null) {
                return result("0", "未登录");
            }
            account.pushToken = request.param("pushToken", "");
            return result("1", null);
        });
        server.route(StandInServer.API + "/sys/log.json", request -> {
            Account account = request.account();
            if (account == null) {
                return result("0", "未登录");
            }
            account.logs.add(request.param("event", ""));
            return result("1", null);
        });
        server.route(StandInServer.API + "/sys/useractivetag.json", request -> {
            Account account = request.account();
            if (account == null) {
                return result("0", "未登录");
            }
            account.logs.add(request.param("basetag", "") + "/" + request.param("extendtag", "")
                    + "/" + request.param("content", ""));
            return result("1", null);
        });
    }

    private static int count(Account account, String type) {
        int count = 0;
        for (Map<String, Object> reply : account.replies) {
            if (type.equals(reply.get("replyType"))) {
                count++;
            }
        }
        return count;
    }

    private static Map<String, Object> addReply(Account account, String type, String contentType, String content,
                                                String seconds, String limitCode, long[] nextId) {
        if (count(account, type) >= MAX_REPLIES) {
            return limit(account, limitCode);
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("guid", String.valueOf(nextId[0]++));
        reply.put("replyType", type);
        reply.put("contentType", contentType);
        reply.put("content", content);
        reply.put("audioSecond", seconds);
        reply.put("auditStatus", "1");
        reply.put("useStatus", "0");
        account.replies.add(reply);
        return replies(account, result("1", null));
    }

    private static Map<String, Object> limit(Account account, String code) {
        return replies(account, result(code, "每种最多只能设置" + MAX_REPLIES + "条，请删除后再添加"));
    }

    private static Map<String, Object> findReply(Account account, String id) {
        for (Map<String, Object> reply : account.replies) {
            if (id.equals(reply.get("guid"))) {
                return reply;
            }
        }
        return null;
    }

    /** The account's replies by type, into the answer. */
    private static Map<String, Object> replies(Account account, Map<String, Object> answer) {
        List<Map<String, Object>> type1 = new ArrayList<>();
        List<Map<String, Object>> type2 = new ArrayList<>();
        for (Map<String, Object> reply : account.replies) {
            ("2".equals(reply.get("replyType")) ? type2 : type1).add(reply);
        }
        answer.put("type1Reply", type1);
        answer.put("type2Reply", type2);
        return answer;
    }

    /** A WeChat user's avatar: a plain PNG in a colour of its own. */
    private static byte[] avatar(String openid) throws IOException {
        BufferedImage image = new BufferedImage(90, 120, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(openid.hashCode() & 0xffffff));
        graphics.fillRect(0, 0, 90, 120);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
