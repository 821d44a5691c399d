/*
 * Persists device and client details from a PlatformInfo, plus a session token and a push token,
 * in the SharedPreferences file named by NAME. setPlatformInfo writes each field through
 * saveIfNotEmpty, getPlatformInfo rebuilds a PlatformInfo from the stored strings, and
 * getPlatformJsonString wraps that rebuilt object into a JSON string. Because empty values never
 * overwrite stored ones, the stored set is the merge of all non-empty values saved so far. The two
 * tokens are read and written apart from the platform fields.
 */
package cool.qmuh.kbj.data.preference;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.online.library.util.SpUtils;

import cool.qmuh.kbj.base.BaseApplication;
import cool.qmuh.kbj.data.model.PlatformInfo;

import java.util.HashMap;
import java.util.Map;

public class PlatformPreference {

    public static final String NAME = "pre_platform";

    /**
     * Captured once at class load and used by every access below.
     */
    private static Context mContext = BaseApplication.getAppContext();

    private static final String KEY_PID = "pid";
    private static final String KEY_IMSI = "imsi";
    private static final String KEY_OAID = "oaid";
    private static final String KEY_WIDTH = "width";
    private static final String KEY_HEIGHT = "height";
    private static final String KEY_VERSION = "version";
    private static final String KEY_PHONE_TYPE = "phonetype";
    private static final String KEY_FID = "fid";
    private static final String KEY_PRODUCT_ID = "productId";
    private static final String KEY_NET_TYPE = "netType";
    private static final String KEY_MOBILE_IP = "mobileIP";
    private static final String KEY_RELEASE_TIME = "releaseTime";
    private static final String KEY_PLATFORM = "platform";
    private static final String KEY_SYSTEM_VERSION = "systemVersion";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_COUNTRY = "country";
    private static final String KEY_PACKAGE_NAME = "packageName";
    private static final String KEY_EASEMOB = "easemob";

    private PlatformPreference() {
    }

    /**
     * Null or empty values are skipped rather than stored, so an earlier non-empty value under the
     * same key survives. For example, saving an imsi of "" after "abc" leaves "abc" in place.
     */
    private static void saveIfNotEmpty(String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            SpUtils.putString2(mContext, NAME, key, value);
        }
    }

    /**
     * Nothing is written under the easemob key here; the easemob value is set to a fixed number
     * when getPlatformInfo reads the fields back. A null platformInfo writes nothing.
     */
    public static void setPlatformInfo(PlatformInfo platformInfo) {
        if (platformInfo != null) {
            saveIfNotEmpty(KEY_PID, platformInfo.getPid());
            saveIfNotEmpty(KEY_IMSI, platformInfo.getImsi());
            saveIfNotEmpty(KEY_OAID, platformInfo.getOaid());
            saveIfNotEmpty(KEY_WIDTH, platformInfo.getW());
            saveIfNotEmpty(KEY_HEIGHT, platformInfo.getH());
            saveIfNotEmpty(KEY_VERSION, platformInfo.getVersion());
            saveIfNotEmpty(KEY_PHONE_TYPE, platformInfo.getPhonetype());
            saveIfNotEmpty(KEY_PRODUCT_ID, platformInfo.getProduct());
            saveIfNotEmpty(KEY_NET_TYPE, platformInfo.getNetType());
            saveIfNotEmpty(KEY_MOBILE_IP, platformInfo.getMobileIP());
            saveIfNotEmpty(KEY_RELEASE_TIME, platformInfo.getRelease());
            saveIfNotEmpty(KEY_PLATFORM, platformInfo.getPlatform());
            saveIfNotEmpty(KEY_SYSTEM_VERSION, platformInfo.getSystemVersion());
            saveIfNotEmpty(KEY_LANGUAGE, platformInfo.getLanguage());
            saveIfNotEmpty(KEY_COUNTRY, platformInfo.getCountry());
            saveIfNotEmpty(KEY_FID, platformInfo.getFid());
            saveIfNotEmpty(KEY_PACKAGE_NAME, platformInfo.getPackageName());

        }
    }

    /**
     * Keys never saved come back as null, except the package name, which falls back to a fixed
     * default. Easemob is set to 1 on every call, whatever was saved.
     */
    public static PlatformInfo getPlatformInfo() {
        PlatformInfo platformInfo = new PlatformInfo();
        platformInfo.setPid(SpUtils.getString2(mContext, NAME, KEY_PID, null));
        platformInfo.setImsi(SpUtils.getString2(mContext, NAME, KEY_IMSI, null));
        platformInfo.setOaid(SpUtils.getString2(mContext, NAME, KEY_OAID, null));
        platformInfo.setW(SpUtils.getString2(mContext, NAME, KEY_WIDTH, null));
        platformInfo.setH(SpUtils.getString2(mContext, NAME, KEY_HEIGHT, null));
        platformInfo.setVersion(SpUtils.getString2(mContext, NAME, KEY_VERSION, null));
        platformInfo.setPhonetype(SpUtils.getString2(mContext, NAME, KEY_PHONE_TYPE, null));
        platformInfo.setFid(SpUtils.getString2(mContext, NAME, KEY_FID, null));
        platformInfo.setProduct(SpUtils.getString2(mContext, NAME, KEY_PRODUCT_ID, null));
        platformInfo.setNetType(SpUtils.getString2(mContext, NAME, KEY_NET_TYPE, null));
        platformInfo.setMobileIP(SpUtils.getString2(mContext, NAME, KEY_MOBILE_IP, null));
        platformInfo.setRelease(SpUtils.getString2(mContext, NAME, KEY_RELEASE_TIME, null));
        platformInfo.setPlatform(SpUtils.getString2(mContext, NAME, KEY_PLATFORM, null));
        platformInfo.setSystemVersion(SpUtils.getString2(mContext, NAME, KEY_SYSTEM_VERSION, null));
        platformInfo.setLanguage(SpUtils.getString2(mContext, NAME, KEY_LANGUAGE, null));
        platformInfo.setCountry(SpUtils.getString2(mContext, NAME, KEY_COUNTRY, null));
        platformInfo.setPackageName(SpUtils.getString2(mContext, NAME, KEY_PACKAGE_NAME, "cool.qmuh.kbj"));
        platformInfo.setEasemob(1);
        return platformInfo;
    }

    /**
     * Produces an object with a single property, such as {"platformInfo":{...}}; with Gson's
     * default settings, fields that are null are left out of the nested object.
     */
    public static String getPlatformJsonString() {
        Map<String, PlatformInfo> paramMap = new HashMap<>();
        paramMap.put("platformInfo", getPlatformInfo());
        return new Gson().toJson(paramMap);
    }

    private static final String KEY_TOKEN = "token";

    public static String getToken() {
        // The literal "token" equals KEY_TOKEN, so this getter and setToken use the same key.
        return SpUtils.getString2(mContext, NAME, "token", null);
    }

    /**
     * Written directly, without the empty check that the platform fields go through, so an empty
     * token replaces a stored one.
     */
    public static void setToken(String token) {
        SpUtils.putString2(mContext, NAME, "token", token);
    }

    private static final String KEY_PUSH_TOKEN = "push_token";

    public static String getPushToken() {
        return SpUtils.getString2(mContext, NAME, KEY_PUSH_TOKEN, null);
    }

    /**
     * Uses the same direct write as setToken, under its own key.
     */
    public static void setPushToken(String token) {
        SpUtils.putString2(mContext, NAME, KEY_PUSH_TOKEN, token);
    }

}
