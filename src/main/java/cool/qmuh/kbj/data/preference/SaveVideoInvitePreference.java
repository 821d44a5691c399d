/*
 * Holds the details of one pending video invite in the SharedPreferences file named by NAME, so
 * any part of the app can read them through static getters. Constructing an instance is what
 * records an invite: the constructor writes every field, and the object itself holds no state.
 * setPlayMp3 toggles a stored playing flag and, when it is turned off, blanks the string fields
 * through clearDate. Getters return "", 0 or their stated boolean defaults when nothing is stored.
 */
package cool.qmuh.kbj.data.preference;

import android.content.Context;

import com.online.library.util.SpUtils;

import cool.qmuh.kbj.base.BaseApplication;

/**
 * 用来保存视频邀请信息的数据
 */

public class SaveVideoInvitePreference {

    public static final String NAME = "video_invite_parcelable";
    private static Context mContext = BaseApplication.getAppContext();


    /**
     * The uid is turned into text by concatenation, so 42 is stored as "42". setInvited, setType
     * and setInviteType are instance methods, so in this class they are called only from this
     * constructor.
     */
    public SaveVideoInvitePreference(String channelId, boolean invite,
                                     long uId, String author, String name,
                                     String photoUrl, int multiType, int inviteType, String videoImageUrl) {
        setChannelId(channelId);
        setInvited(invite);
        setuid(uId + "");
        setAccount(author);
        setNickname(name);
        setAvatarUrl(photoUrl);
        setType(multiType);
        setInviteType(inviteType);
        setVideoUrl(videoImageUrl);
    }

    //清空数据
    private static void clearDate() {
        // Only the six string fields are reset to ""; the invited flag, the type and the invite
        // type keep their last values.
        setChannelId("");
        setuid("");
        setAccount("");
        setNickname("");
        setAvatarUrl("");
        setVideoUrl("");
    }

    public static void setPlayMp3(boolean playing) {
        if (!playing) {//停止播放时清空数据
            clearDate();
        }
        // The flag is written after any clearing, so a call with false leaves the strings blank
        // and isPlayMp3 false.
        SpUtils.putBoolean2(mContext, NAME, "isPlayMp3", playing);
    }

    public static boolean isPlayMp3() {
        return SpUtils.getBoolean2(mContext, NAME, "isPlayMp3", false);
    }


    private static void setChannelId(String channelId) {
        SpUtils.putString2(mContext, NAME, "channelId", channelId);
    }

    public static String getChannelId() {
        return SpUtils.getString2(mContext, NAME, "channelId", "");
    }

    private void setInvited(boolean invited) {
        SpUtils.putBoolean2(mContext, NAME, "isInvited", invited);
    }

    public static boolean isInvited() {
        // Defaults to true when no invite has been recorded, unlike the other getters, which
        // default to empty or zero.
        return SpUtils.getBoolean2(mContext, NAME, "isInvited", true);
    }

    private static void setuid(String uid) {
        SpUtils.putString2(mContext, NAME, "uId", uid);
    }

    public static String getUid() {
        return SpUtils.getString2(mContext, NAME, "uId", "");
    }

    private static void setAccount(String account) {
        SpUtils.putString2(mContext, NAME, "account", account);
    }

    public static String getAccount() {
        return SpUtils.getString2(mContext, NAME, "account", "");
    }

    private static void setNickname(String nickname) {
        SpUtils.putString2(mContext, NAME, "nickname", nickname);
    }

    public static String getNickName() {
        return SpUtils.getString2(mContext, NAME, "nickname", "");
    }

    private static void setAvatarUrl(String avatarUrl) {
        SpUtils.putString2(mContext, NAME, "avatarUrl", avatarUrl);
    }

    public static String getAvatarUrl() {
        return SpUtils.getString2(mContext, NAME, "avatarUrl", "");
    }

    private void setType(int type) {
        SpUtils.putInt2(mContext, NAME, "type", type);
    }

    public static int getType() {
        return SpUtils.getInt2(mContext, NAME, "type", 0);
    }

    private void setInviteType(int inviteType) {
        SpUtils.putInt2(mContext, NAME, "inviteType", inviteType);
    }

    public static int getInviteType() {
        return SpUtils.getInt2(mContext, NAME, "inviteType", 0);
    }

    private static void setVideoUrl(String videoUrl) {
        SpUtils.putString2(mContext, NAME, "videoUrl", videoUrl);
    }

    public static String getVideoUrl() {
        return SpUtils.getString2(mContext, NAME, "videoUrl", "");
    }

}
