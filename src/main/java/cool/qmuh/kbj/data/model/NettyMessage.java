/*
 * Read-only message record with no setters, covering sender and recipient identities, type codes,
 * text and media fields, and several int flags. Values that were never set stay null, 0 or 0L.
 */
package cool.qmuh.kbj.data.model;

/**
 * 服务器下发的一条私信
 */
public class NettyMessage {

    private String msgId;
    /**
     * Each side is described four ways, as a numeric long id, an account string, a name and an
     * icon, with the sender first and the recipient after; the id and the account are separate
     * fields and nothing here keeps them consistent.
     */
    private long sendUserId;
    private String sendUserAccount;
    private String sendUserName;
    private String sendUserIcon;
    /**
     * sendTime is a String and is not parsed here.
     */
    private String sendTime;
    private long recvUserId;
    private String recvUserAccount;
    private String recvUserName;
    private String recvUserIcon;
    // 1 文字, 2 语音, 3 图片
    private long baseType;
    /**
     * extendType is an int, while baseType is a long.
     */
    private int extendType;
    private String content;
    private String url;
    /**
     * isUrl is an int flag held apart from url, which may be null whatever the flag holds.
     */
    private int isUrl;
    private String thumbnail;
    private int withdraw;
    private String qaContent;
    private String giftId;
    private int notice;
    private int hostCallTag;
    private String ext;

    public String getMsgId() {
        return msgId;
    }

    public long getSendUserId() {
        return sendUserId;
    }

    public String getSendUserAccount() {
        return sendUserAccount;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public String getSendUserIcon() {
        return sendUserIcon;
    }

    public String getSendTime() {
        return sendTime;
    }

    public long getRecvUserId() {
        return recvUserId;
    }

    public String getRecvUserAccount() {
        return recvUserAccount;
    }

    public String getRecvUserName() {
        return recvUserName;
    }

    public String getRecvUserIcon() {
        return recvUserIcon;
    }

    public long getBaseType() {
        return baseType;
    }

    public int getExtendType() {
        return extendType;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public int getIsUrl() {
        return isUrl;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getWithdraw() {
        return withdraw;
    }

    public String getQaContent() {
        return qaContent;
    }

    public String getGiftId() {
        return giftId;
    }

    public int getNotice() {
        return notice;
    }

    public int getHostCallTag() {
        return hostCallTag;
    }

    public String getExt() {
        return ext;
    }
}
