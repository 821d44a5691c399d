// Part of the stand-in back end (see StandInServer): one account as the server keeps it.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Account {

    public final long guid;
    public final String account;
    public String password;
    public String nickName = "";
    public int age;
    public int gender;
    public String phone = "";
    public String weixinId = "";
    public String pushToken = "";
    public String icon = "";
    public String sign = "";
    public String ownWords = "";
    public String status = "1";
    public int userType;
    public int vipDays;
    public int beans;
    /** as a host: diamonds a minute of a video / voice call, and what calls earned */
    public int price;
    public int audioPrice;
    public int income;
    public final List<Map<String, Object>> photos = new ArrayList<>();
    /** Labels (tagName), auto-replies and greetings (SettingApi), the app's logs (sys/log, useractivetag). */
    public final List<Map<String, Object>> tags = new ArrayList<>();
    public final List<Map<String, Object>> replies = new ArrayList<>();
    public final List<String> logs = new ArrayList<>();
    /** Pay-center orders, income records and withdrawal records (PayApi), newest last. */
    public final List<Map<String, Object>> orders = new ArrayList<>();
    public final List<Map<String, Object>> incomes = new ArrayList<>();
    public final List<Map<String, Object>> withdrawals = new ArrayList<>();
    public int payLogs;
    /** Video shows: videoUrl, thumbnailUrl. */
    public final List<Map<String, Object>> videos = new ArrayList<>();
    /** The guids this account follows, and those it has said hello to (a like), in order. */
    public final Set<Long> follows = new LinkedHashSet<>();
    public final Set<Long> greeted = new LinkedHashSet<>();
    /** The guids this account has blocked, and its reports of other accounts (remoteUid, reasonCode, content). */
    public final Set<Long> blocks = new LinkedHashSet<>();
    public final List<Map<String, Object>> reports = new ArrayList<>();

    Account(long guid, String password) {
        this.guid = guid;
        this.account = String.valueOf(600000 + guid);
        this.password = password;
    }

    /** The userBase object of the server's answers. */
    public Map<String, Object> userBase() {
        Map<String, Object> base = new LinkedHashMap<>();
        base.put("guid", guid);
        base.put("account", account);
        base.put("password", password);
        base.put("nickName", nickName);
        base.put("age", age);
        base.put("gender", gender);
        base.put("icon", icon);
        base.put("iconUrl", icon);
        base.put("iconUrlMiddle", icon);
        base.put("iconUrlMininum", icon);
        base.put("mobile", phone);
        base.put("sign", sign);
        base.put("ownWords", ownWords);
        base.put("status", status);
        base.put("userType", userType);
        return base;
    }

    /** The userDetail object: base, diamonds, host figures, photos and VIP days. */
    public Map<String, Object> userDetail() {
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("userBase", userBase());
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("counts", beans);
        detail.put("userBean", bean);
        Map<String, Object> host = new LinkedHashMap<>();
        host.put("price", price);
        host.put("audioPrice", audioPrice);
        host.put("totalIncome", income);
        host.put("balance", beans);
        detail.put("hostInfo", host);
        detail.put("userPhotos", photos);
        detail.put("userTags", tags);
        detail.put("vipDays", String.valueOf(vipDays));
        detail.put("vipShow", vipDays > 0 ? 1 : 0);
        return detail;
    }
}
