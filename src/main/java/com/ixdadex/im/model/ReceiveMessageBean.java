/*
 * Gson target for the poll answer: the outer object holds the batch and the delay, the nested
 * class one message with its sender and content. Field names must match the JSON keys, as nothing
 * renames them. A key the server leaves out stays null for objects and 0 for numbers, so a body
 * without "delay" asks for no further poll and one without "recevMsgs" gives a null list rather
 * than an empty one.
 */
package com.ixdadex.im.model;

import java.util.List;
import java.util.Map;

/**
 * /msg/recevmsgs 的返回 {"isSucceed":"1","recevMsgs":[...],"delay":0}
 */
public class ReceiveMessageBean {

    /**
     * New messages after the cursor, oldest first; the last one's msgId becomes the cursor.
     */
    private List<ReceiveMessage> recevMsgs;
    /**
     * Seconds after which the server wants the next poll; 0 means no poll until the next connect.
     */
    private int delay;

    /**
     * Null, not empty, when the key is missing; check before iterating.
     */
    public List<ReceiveMessage> getRecevMsgs() {
        return recevMsgs;
    }

    public int getDelay() {
        return delay;
    }

    /**
     * 服务器下发的一条消息
     */
    public static class ReceiveMessage {
        private String msgId;
        /**
         * User ids are numbers here but strings in Conversation and SendMessageParam, so code
         * linking them must convert between the two.
         */
        private long sendUserId;
        private String sendUserAccount;
        private String sendUserName;
        private String sendUserIcon;
        private String sendTime;//yyyy-MM-dd HH:mm:ss
        private long recvUserId;
        private long baseType;//1 文字, 2 语音, 3 图片
        private int extendType;
        private String content;
        private String url;
        private int audioSeconds;
        private int isUrl;
        private String thumbnail;
        private int withdraw;
        private String qaContent;
        private String giftId;
        private int notice;
        private int hostCallTag;
        /**
         * Null when the message has no ext object.
         */
        private Map<String, String> ext;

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

        public int getAudioSeconds() {
            return audioSeconds;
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

        public Map<String, String> getExt() {
            return ext;
        }
    }
}
