/*
 * Holds one outgoing message for MessageManager. The two constructors differ only in the payload:
 * the text one leaves file null, the file one leaves content null, and with no setters neither can
 * change afterwards. messageType is stored as given; matching it to the constructor is up to the
 * caller, e.g. 1 with text, 2 or 3 with a file.
 */
package com.ixdadex.im.model;

import java.io.File;

/**
 * 要发送的一条消息。 "from" is the peer the message goes to: the local conversation is kept under
 * that user, and localUserId is the logged-in user.
 */
public class SendMessageParam {

    private final String fromUserId;//对方app用户ID
    private final String fromAccount;//对方IM账号
    private final String fromNickName;//对方昵称
    private final String fromAvatar;//对方头像
    private final String localUserId;//app用户ID(登录对象)
    private String content;//文字内容
    private File file;//图片或语音文件
    private final int messageType;//1-text,2-audio,3-image
    // No caller sets it: a sent message is never a QA question, so it is stored as not clicked (0).
    private int qaClickstatus;

    /**
     * For type 1: content is the text and file stays null.
     */
    public SendMessageParam(String fromUserId, String fromAccount, String fromNickName, String fromAvatar,
                            String localUserId, String content, int messageType) {
        this.fromUserId = fromUserId;
        this.fromAccount = fromAccount;
        this.fromNickName = fromNickName;
        this.fromAvatar = fromAvatar;
        this.localUserId = localUserId;
        this.content = content;
        this.messageType = messageType;
    }

    /**
     * For types 2 and 3: file is the audio or picture and content stays null.
     */
    public SendMessageParam(String fromUserId, String fromAccount, String fromNickName, String fromAvatar,
                            String localUserId, File file, int messageType) {
        this.fromUserId = fromUserId;
        this.fromAccount = fromAccount;
        this.fromNickName = fromNickName;
        this.fromAvatar = fromAvatar;
        this.localUserId = localUserId;
        this.file = file;
        this.messageType = messageType;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public String getFromNickName() {
        return fromNickName;
    }

    public String getFromAvatar() {
        return fromAvatar;
    }

    public String getLocalUserId() {
        return localUserId;
    }

    public String getContent() {
        return content;
    }

    public File getFile() {
        return file;
    }

    public int getMessageType() {
        return messageType;
    }

    public int getQaClickstatus() {
        return qaClickstatus;
    }
}
