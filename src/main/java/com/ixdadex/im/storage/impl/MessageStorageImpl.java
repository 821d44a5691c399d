package com.ixdadex.im.storage.impl;

import android.content.ContentValues;

import com.google.gson.Gson;
import com.ixdadex.im.db.Conversation;
import com.ixdadex.im.db.Message;
import com.ixdadex.im.model.ReceiveMessageBean;
import com.ixdadex.im.storage.MessageStorage;
import com.ixdadex.im.util.BroadcastSender;
import com.ixdadex.im.util.Logger;
import com.online.library.util.ThreadUtils;
import com.ixdadex.im.util.TimeUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.litepal.LitePal;

public class MessageStorageImpl implements MessageStorage {

    @Override
    public void markConversationRead(String fromUid) {
        resetUnReadCount(fromUid);

        ContentValues values = new ContentValues();
        values.put("readStatus", 1);
        int updateCount = LitePal.updateAll(Message.class, values, "fromUid = ?", fromUid);
        Logger.d("setConversationMessageStatusRead::--->[fromUid:" + fromUid + ",updateCount:" + updateCount + "]");
    }

    @Override
    public void markMessageRead(String msgId) {
        // 更新消息已读
        ContentValues values = new ContentValues();
        values.put("qaClickStatus", 1);
        int updateCount = LitePal.updateAll(Message.class, values, "msgId = ?", msgId);
        Logger.d("setMessageRead::--->[msgId:" + msgId + ",updateCount:" + updateCount + "]");
    }

    @Override
    public void deleteAllConversations() {
        // 删除所有会话
        int deleteCount = LitePal.deleteAll(Conversation.class);
        Logger.d("deleteConversation::--->[情况数据库,deleteCount:" + deleteCount + "]");
    }

    @Override
    public void deleteConversation(String fromUid) {
        // 删除会话及其消息
        int deleteCount = LitePal.deleteAll(Conversation.class, "fromUid = ?", fromUid);
        Logger.d("deleteConversation::--->[fromUid:" + fromUid + ",deleteCount:" + deleteCount + "]");
    }

    @Override
    public void deleteMessage(String msgId) {
        LitePal.deleteAll(Message.class, "msgId = ?", msgId);
    }

    @Override
    public void saveMessage(Message message) {
        message.save();
        Logger.d("saveMessage::--->" + message.toString());
    }

    @Override
    public List<Conversation> getConversations(String localUid, int page, int pageSize) {
        // Paging is 1-based: page 3 with pageSize 20 skips 40 rows. Rows whose unReadMsgCount is
        // not '' (unread) sort first, then newest createTime first.
        return LitePal.where("localUid = ?", localUid)
                .order("CASE WHEN unReadMsgCount!='' THEN 0 ELSE 1 END , createTime desc")
                .limit(pageSize)
                .offset((page - 1) * pageSize)
                .find(Conversation.class, true);
    }

    @Override
    public List<Message> getMessages(String fromUid, String localUid) {
        return LitePal.where("fromUid = ? and localUid = ?", fromUid, localUid)
                .find(Message.class);
    }

    @Override
    public void saveReceivedMessages(final List<ReceiveMessageBean.ReceiveMessage> messages) {
        final long startTime = System.currentTimeMillis();
        ThreadUtils.execute(new ThreadUtils.Task<Void>() {

            @Override
            public void onSuccess(Void result) {
                // Integer division truncates to whole seconds, so 1999 ms logs as 1s.
                long time = (System.currentTimeMillis() - startTime) / 1000;
                Logger.i("saveReceivedMessage::onSuccess elapsed time--[" + time + "s]");
            }

            @Override
            public Void doInBackground() throws Throwable {
                // 为了解决多次发送"收到新消息"广播的问题
                Set<String> cids = new HashSet<>(messages.size());

                for (ReceiveMessageBean.ReceiveMessage e : messages) {
                    saveReceivedMessage(e);
                    cids.add(e.getSendUserId() + "");
                }

                // 会话更新
                BroadcastSender.send("im.room.intent.MsgBoxUpdate");

                // 新消息更新
                for (String cid : cids) {
                    BroadcastSender.send("im.room.intent.ReceiveNewMessage", cid);
                }
                return null;
            }
        });
    }

    @Override
    public Conversation getConversation(String fromUid) {
        List<Conversation> list = LitePal.where("fromUid = ?", fromUid).find(Conversation.class, true);
        // Gives the first match when several rows share fromUid, and null when none match.
        if (list != null && list.size() != 0) {
            return list.get(0);
        }
        return null;
    }

    public int countUnreadMessages(String fromUid, String localUid) {
        // readStatus is compared as the string "0", matching the 0 written for new messages.
        return LitePal.where("fromUid = ? and readStatus = ? and localUid = ?", fromUid, "0", localUid)
                .count(Message.class);
    }

    @Override
    public int countUnreadMessagesByUser(String localUid) {
        return LitePal.where("readStatus = ? and localUid = ?", "0", localUid)
                .count(Message.class);
    }

    /**
     * 更新会话的未读消息数量为初始状态
     */
    private void resetUnReadCount(String toCid) {
        // 更新数据
        ContentValues values = new ContentValues();
        values.put("unReadMsgCount", "");
        int updateRows = LitePal.updateAll(Conversation.class, values, "fromUid = ?", toCid);
        Logger.d("setConversationUnReadMessageCountReset--->[fromUid:" + toCid + ", updateAll:" + updateRows + "]");
    }

    private void saveReceivedMessage(ReceiveMessageBean.ReceiveMessage message) {
        Logger.i("保存数据====用户昵称=" + message.getSendUserName() + "---" + message.getContent());

        // 存消息
        Message dbMessage = new Message();
        dbMessage.setFlag(0);
        dbMessage.setReadStatus(0);
        dbMessage.setFromUid(message.getSendUserId() + "");
        dbMessage.setFromAccount(message.getSendUserAccount());
        dbMessage.setFromNickName(message.getSendUserName());
        dbMessage.setFromAvatar(message.getSendUserIcon());
        dbMessage.setExtendType(message.getExtendType());
        dbMessage.setCreateTime(TimeUtils.parseTime(message.getSendTime()));
        dbMessage.setMsgId(message.getMsgId());
        dbMessage.setContent(message.getContent());
        dbMessage.setUrl(message.getUrl());
        dbMessage.setAudioDuration(message.getAudioSeconds());
        // A message with isUrl 1 is always stored as type 4, whatever its baseType.
        dbMessage.setType(message.getIsUrl() == 1 ? 4 : (int) message.getBaseType());
        dbMessage.setLocalUid(message.getRecvUserId() + "");
        dbMessage.setWithdraw(message.getWithdraw());
        dbMessage.setQaContent(message.getQaContent());
        dbMessage.setQaClickStatus(0);
        dbMessage.setThumbnail(message.getThumbnail());
        dbMessage.setGiftId(message.getGiftId());
        dbMessage.setNotice(message.getNotice());
        dbMessage.setHostCallTag(message.getHostCallTag());
        dbMessage.setIsUrl(message.getIsUrl());
        if (message.getExt() != null) {
            dbMessage.setExt(new Gson().toJson(message.getExt()));
        }
        // The message must be saved before the conversation below, so the last-message lookup and
        // unread count include it.
        dbMessage.save();

        // 存会话
        Conversation conversation = new Conversation();
        conversation.setFromUid(message.getSendUserId() + "");
        conversation.setFromAccount(message.getSendUserAccount());
        conversation.setFromAvatar(message.getSendUserIcon());
        conversation.setFromNickName(message.getSendUserName());
        conversation.setLocalUid(message.getRecvUserId() + "");
        conversation.setCreateTime(TimeUtils.parseTime(message.getSendTime()));
        // 更新最后一条消息
        Message lastMessage = LitePal.where("fromUid = ?", message.getSendUserId() + "").findLast(Message.class);
        conversation.getMessages().add(lastMessage);
        // 更新未读消息数
        int countUnread = countUnreadMessages(conversation.getFromUid(), conversation.getLocalUid());
        // A count of zero is never written, so the empty unread marker is not replaced with "0".
        if (countUnread != 0) {
            conversation.setUnReadMsgCount(countUnread + "");
        }
        // Keyed on fromUid, so each sender keeps a single conversation row that later messages
        // update.
        conversation.saveOrUpdate("fromUid = ?", message.getSendUserId() + "");
    }
}
