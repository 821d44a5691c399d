/*
 * Contract for the local database of conversations and messages, keyed by the peer's uid (fromUid)
 * and the logged-in user's uid (localUid); ImClient builds MessageStorageImpl for it and calls
 * getMessages and deleteMessage on it itself.
 */
package com.ixdadex.im.storage;

import com.ixdadex.im.db.Conversation;
import com.ixdadex.im.db.Message;
import com.ixdadex.im.model.ReceiveMessageBean;

import java.util.List;

/**
 * 会话和消息的本地存储
 */
public interface MessageStorage {

    /**
     * 会话的消息全部标记为已读，未读数清零
     */
    void markConversationRead(String fromUid);

    /**
     * 标记一条消息已点击 (qaClickStatus)
     */
    void markMessageRead(String msgId);

    void deleteAllConversations();

    /**
     * 删除会话及其消息
     */
    void deleteConversation(String fromUid);

    void deleteMessage(String msgId);

    void saveMessage(Message message);

    /**
     * @param page 从1开始
     */
    List<Conversation> getConversations(String localUid, int page, int pageSize);

    List<Message> getMessages(String fromUid, String localUid);

    /**
     * Saves in the background, then sends the local broadcasts.
     */
    void saveReceivedMessages(List<ReceiveMessageBean.ReceiveMessage> messages);

    Conversation getConversation(String fromUid);

    int countUnreadMessagesByUser(String localUid);
}
