package cool.qmuh.kbj.data.preference;

import android.content.Context;

import com.online.library.util.SpUtils;

import cool.qmuh.kbj.base.BaseApplication;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Miscellaneous app data in the "pre_data" file: the sys/init.json configuration, screen size,
 * the open chat, the video-call flags and the "yejiao" tip.
 * The init JSON carries "systemIcon" and "personMap": {"<type>": {"<key>": "<text>"}}, e.g. type
 * 1 maps relationship ids to their names.
 */
public class DataPreference {
    public static final String NAME = "pre_data";
    private static final String DATA_JSON = "data_json";
    private static final String KEY_SYSTEM_ICON = "systemIcon";
    private static final String KEY_PERSON_MAP = "personMap";
    private static final String SCREEN_WIDTH = "screen_width";
    private static final String SCREEN_HEIGHT = "screen_height";
    private static final String CHAT_ACTIVITY_ACCOUNT = "chat_activity_account";
    private static final String CHAT_ACTIVITY_STATUS = "chat_activity_status";
    private static final String NO_SEE_VIDEO = "no_see_video";
    private static final String VIDEO_CALL_ACCOUNT = "video_call_account";
    private static final String VIDEO_CALL_ID = "video_call_id";
    private static final String VIDEO_CALL_IMAGE_URL = "video_call_image_url";
    private static final String VIDEO_CALL_NAME = "video_call_name";
    private static final String YEJIAO_STRING = "yejiao_string";
    private static final String YEJIAO_TIME = "yejiao_time";

    private static Context mContext = BaseApplication.getAppContext();

    //sys/init.json 的原文
    public static void saveDataJson(String json) {
        SpUtils.putString2(mContext, NAME, DATA_JSON, json);
    }

    private static JSONObject getDataJson() {
        try {
            return new JSONObject(SpUtils.getString2(mContext, NAME, DATA_JSON, "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    //客服头像
    public static String getSystemIcon() {
        return getDataJson().optString(KEY_SYSTEM_ICON, "");
    }

    private static JSONObject getPersonMap(int type) {
        JSONObject personMap = getDataJson().optJSONObject(KEY_PERSON_MAP);
        JSONObject map = personMap == null ? null : personMap.optJSONObject(String.valueOf(type));
        return map == null ? new JSONObject() : map;
    }

    //key 对应的文字, 没有时为 ""
    public static String getValueByKey(String key, int type) {
        return getPersonMap(type).optString(key, "");
    }

    //文字对应的 key, 没有时为 null
    public static String getPersonMapKey(String value, int type) {
        JSONObject map = getPersonMap(type);
        Iterator<String> keys = map.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (map.optString(key).equals(value)) {
                return key;
            }
        }
        return null;
    }

    public static void saveScreenWidth(int width) {
        SpUtils.putInt2(mContext, NAME, SCREEN_WIDTH, width);
    }

    public static void saveScreenHeight(int height) {
        SpUtils.putInt2(mContext, NAME, SCREEN_HEIGHT, height);
    }

    //当前聊天页的对方账号, 状态 0 打开, 1 离开
    public static void saveChatActivityAccount(String account) {
        SpUtils.putString2(mContext, NAME, CHAT_ACTIVITY_ACCOUNT, account);
    }

    public static void saveChatActivityStatus(int status) {
        SpUtils.putInt2(mContext, NAME, CHAT_ACTIVITY_STATUS, status);
    }

    //未接来电标识
    public static void saveNoSeeVideo(boolean noSee) {
        SpUtils.putBoolean2(mContext, NAME, NO_SEE_VIDEO, noSee);
    }

    //视频通话对方, "0" 表示没有
    public static String getVideoCallAccount() {
        return SpUtils.getString2(mContext, NAME, VIDEO_CALL_ACCOUNT, "0");
    }

    public static String getVideoCallId() {
        return SpUtils.getString2(mContext, NAME, VIDEO_CALL_ID, "0");
    }

    public static String getVideoCallImageUrl() {
        return SpUtils.getString2(mContext, NAME, VIDEO_CALL_IMAGE_URL, "");
    }

    public static String getVideoCallName() {
        return SpUtils.getString2(mContext, NAME, VIDEO_CALL_NAME, "");
    }

    //yejiao 提示: 存字符串资源id, 0 表示清除
    public static void saveYejiaoString(int resId) {
        SpUtils.putInt2(mContext, NAME, YEJIAO_STRING, resId);
    }

    public static String getYejiaoString() {
        int resId = SpUtils.getInt2(mContext, NAME, YEJIAO_STRING, 0);
        return resId == 0 ? "" : mContext.getString(resId);
    }

    //最近一次 yejiao 的时间(毫秒), 0 表示没有
    public static void saveYeJiaoTime(long time) {
        SpUtils.putString2(mContext, NAME, YEJIAO_TIME, String.valueOf(time));
    }

    public static long getYejiaoTime() {
        return Long.parseLong(SpUtils.getString2(mContext, NAME, YEJIAO_TIME, "0"));
    }
}
