/*
 * Persistent record of one chat message, stored by LitePal as a row in its own table; instances
 * are saved through the LitePalSupport base class. Each row carries the sender's identity, text
 * content or a local file path, status integers and a link to the owning Conversation. Plain
 * getters and setters expose every column. MessageManager.saveMessage fills one in for each
 * message the local user sends and hands it to the storage layer.
 */
package com.ixdadex.im.db;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

/**
 * 点对点文本、图片、声音、自定义的消息体
 * Point-to-point text, image, voice, customized information
 */
public class Message extends LitePalSupport {

    /**
     * unique = true makes LitePal declare a unique column, so the table holds at most one row per
     * msgId; saveMessage gives each outgoing message a freshly generated id from IdUtils.
     */
    @Column(unique = true)
    private String msgId;//消息ID
    /**
     * MessageManager uses the same three codes to pick the send endpoint and to choose the
     * placeholder content stored for audio and image messages.
     */
    private int type;//消息类型：1-text,2-audio,3-image
    private String content;//文字内容
    /**
     * saveMessage sets this from the sent File's path, and only when that file exists at save
     * time.
     */
    private String url;//文件本地路径
    /**
     * Whole seconds, truncated from the millisecond metadata by MessageManager.getAudioDuration;
     * saveMessage sets it only for type 2.
     */
    private int audioDuration;//音频时长
    private String fromUid;//app用户ID
    private String fromAccount;//IM账号
    private String fromNickName;//昵称
    private String fromAvatar;//app头像
    private String localUid;//app用户ID(登录对象)
    /**
     * saveMessage sets flag, readStatus and notice to 1 on every message the local user sends.
     */
    private int flag;
    private int readStatus;//是否已读
    private int withdraw;//消息是否已被撤回
    private long createTime;//消息发生时间

    /**
     * Because Conversation is itself a LitePal model, LitePal maps this field as an association
     * and stores the conversation's id as a foreign key column rather than copying its fields.
     */
    private Conversation conversation;//消息所属会话

    private int extendType;
    private String qaContent;
    private int qaClickStatus;
    private String thumbnail;//文件缩略图
    private String giftId;//礼物id
    private int notice;
    private int hostCallTag;
    private int isUrl;
    private String ext;//扩展

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Holds a local filesystem path, not a remote address, when written by saveMessage.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public int getAudioDuration() {
        return audioDuration;
    }

    public void setAudioDuration(int audioDuration) {
        this.audioDuration = audioDuration;
    }

    public String getFromUid() {
        return fromUid;
    }

    public void setFromUid(String fromUid) {
        this.fromUid = fromUid;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public String getFromNickName() {
        return fromNickName;
    }

    public void setFromNickName(String fromNickName) {
        this.fromNickName = fromNickName;
    }

    public String getLocalUid() {
        return localUid;
    }

    public void setLocalUid(String localUid) {
        this.localUid = localUid;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getFromAvatar() {
        return fromAvatar;
    }

    public void setFromAvatar(String fromAvatar) {
        this.fromAvatar = fromAvatar;
    }

    public int getWithdraw() {
        return withdraw;
    }

    public void setWithdraw(int withdraw) {
        this.withdraw = withdraw;
    }

    public Conversation getConversation() {
        return conversation;
    }

    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    public int getExtendType() {
        return extendType;
    }

    public void setExtendType(int extendType) {
        this.extendType = extendType;
    }

    public String getQaContent() {
        return qaContent;
    }

    public void setQaContent(String qaContent) {
        this.qaContent = qaContent;
    }

    public int getQaClickStatus() {
        return qaClickStatus;
    }

    public void setQaClickStatus(int qaClickStatus) {
        this.qaClickStatus = qaClickStatus;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public int getNotice() {
        return notice;
    }

    public void setNotice(int notice) {
        this.notice = notice;
    }

    public int getHostCallTag() {
        return hostCallTag;
    }

    public void setHostCallTag(int hostCallTag) {
        this.hostCallTag = hostCallTag;
    }

    public int getIsUrl() {
        return isUrl;
    }

    public void setIsUrl(int isUrl) {
        this.isUrl = isUrl;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    @Override
    public String toString() {
        // Prints only the fields from msgId through conversation; extendType, qaContent,
        // qaClickStatus, thumbnail, giftId, notice, hostCallTag, isUrl and ext are left out, and
        // conversation is rendered through its own toString.
        return "Message{" +
                "msgId='" + msgId + '\'' +
                ", type=" + type +
                ", content='" + content + '\'' +
                ", url='" + url + '\'' +
                ", audioDuration=" + audioDuration +
                ", fromUid='" + fromUid + '\'' +
                ", fromAccount='" + fromAccount + '\'' +
                ", fromNickName='" + fromNickName + '\'' +
                ", fromAvatar='" + fromAvatar + '\'' +
                ", localUid='" + localUid + '\'' +
                ", flag=" + flag +
                ", readStatus=" + readStatus +
                ", withdraw=" + withdraw +
                ", createTime=" + createTime +
                ", conversation=" + conversation +
                '}';
    }
}
