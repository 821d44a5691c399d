/*
 * LitePal table row for one chat peer of one logged-in user, filled and read by the storage layer.
 * Because it extends LitePalSupport, its private fields become columns and save and delete come
 * from the base class. The messages list links the Message rows that belong to this conversation.
 */
package com.ixdadex.im.db;

import org.litepal.crud.LitePalSupport;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话，一个聊天对象一条
 * One conversation per peer (fromUid) of the logged-in user (localUid)
 */
public class Conversation extends LitePalSupport {

    private String fromUid;//对方app用户ID
    private String fromAccount;//对方IM账号
    private String fromNickName;//昵称
    private String fromAvatar;//头像
    private String localUid;//app用户ID(登录对象)
    private long createTime;//最后一条消息时间
    /**
     * "" (or null) when nothing is unread, else the count as text.
     */
    private String unReadMsgCount;//未读消息数
    /**
     * The messages linked to this conversation; a received message is linked when it is the
     * newest of its sender.
     */
    private List<Message> messages = new ArrayList<>();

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

    public String getFromAvatar() {
        return fromAvatar;
    }

    public void setFromAvatar(String fromAvatar) {
        this.fromAvatar = fromAvatar;
    }

    public String getLocalUid() {
        return localUid;
    }

    public void setLocalUid(String localUid) {
        this.localUid = localUid;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getUnReadMsgCount() {
        return unReadMsgCount;
    }

    public void setUnReadMsgCount(String unReadMsgCount) {
        this.unReadMsgCount = unReadMsgCount;
    }

    /**
     * Returns the list itself, not a copy, so adding to or removing from it changes this object.
     */
    public List<Message> getMessages() {
        return messages;
    }

    // The messages are left out: each of them prints its conversation.
    @Override
    public String toString() {
        return "Conversation{" +
                "fromUid='" + fromUid + '\'' +
                ", fromAccount='" + fromAccount + '\'' +
                ", fromNickName='" + fromNickName + '\'' +
                ", fromAvatar='" + fromAvatar + '\'' +
                ", localUid='" + localUid + '\'' +
                ", createTime=" + createTime +
                ", unReadMsgCount='" + unReadMsgCount + '\'' +
                '}';
    }
}
