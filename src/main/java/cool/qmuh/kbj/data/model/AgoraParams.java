/*
 * Immutable call-invite parameters: the constructors set every field once, and only getters
 * follow.
 */
package cool.qmuh.kbj.data.model;

/**
 * 声网呼叫邀请携带的参数, 以JSON放在邀请的extra里。inviteType 1 直接进入通话。
 */
public class AgoraParams {

    private int uId;
    private String nickname;
    private String imgageUrl;
    private int type;
    private int inviteType;
    private long time;
    private String videoUrl;

    /**
     * Passes null for videoUrl, so getVideoUrl returns null for invites built with six arguments.
     */
    public AgoraParams(int uId, String nickname, String imgageUrl, int type, int inviteType, long time) {
        this(uId, nickname, imgageUrl, type, inviteType, time, null);
    }

    /**
     * Argument order is uId, nickname, imgageUrl, type, inviteType, time, videoUrl; type and
     * inviteType are adjacent ints, so swapping them still compiles.
     */
    public AgoraParams(int uId, String nickname, String imgageUrl, int type, int inviteType, long time, String videoUrl) {
        this.uId = uId;
        this.nickname = nickname;
        this.imgageUrl = imgageUrl;
        this.type = type;
        this.inviteType = inviteType;
        this.time = time;
        this.videoUrl = videoUrl;
    }

    public int getuId() {
        return uId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getImgageUrl() {
        return imgageUrl;
    }

    public int getType() {
        return type;
    }

    public int getInviteType() {
        return inviteType;
    }

    public long getTime() {
        return time;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
