/*
 * Describes one push notification: sender, receiver and room ids, a type code, a title, a text and
 * a recall string. Most setters return this so calls can be chained. The nested PushType enum
 * lists named int codes.
 */
package cool.qmuh.kbj.data.model;

public class PushInfo {

    //消息ID
    private String pushId;

    //消息类型
    private int type;

    //消息接受者ID
    private long recvUserId;

    //消息发送者id
    private long sendUserId;

    //标题
    private String title;

    //消息内容
    private String text;

    //房间ID
    private long roomId;

    private String recall;

    public long getSendUserId() {
        return sendUserId;
    }

    /**
     * Unlike most setters here, this one and setRecall return void, so a chain of setters cannot
     * include them.
     */
    public void setSendUserId(long sendUserId) {
        this.sendUserId = sendUserId;
    }

    public String getPushId() {
        return pushId;
    }

    /**
     * Returns this so setters can be chained, e.g. new PushInfo().setType(1).setTitle(t).
     */
    public PushInfo setPushId(String pushId) {
        this.pushId = pushId;
        return this;
    }

    public int getType() {
        return type;
    }

    public PushInfo setType(int type) {
        this.type = type;
        return this;
    }

    public long getRecvUserId() {
        return recvUserId;
    }

    public PushInfo setRecvUserId(long recvUserId) {
        this.recvUserId = recvUserId;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public PushInfo setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getText() {
        return text;
    }

    public PushInfo setText(String text) {
        this.text = text;
        return this;
    }

    public long getRoomId() {
        return roomId;
    }

    public PushInfo setRoomId(long roomId) {
        this.roomId = roomId;
        return this;
    }

    public String getRecall() {
        return recall;
    }

    public void setRecall(String recall) {
        this.recall = recall;
    }

    /**
     * Maps names to int codes 0 to 16. The enum has no lookup from a code back to a constant, so
     * matching a stored int means comparing it with getType().
     */
    public static enum PushType {

        MESSAGE(1), LIKE(2), GIFT(3), INVITE_MIC(4),
        ACTIVE(5), VISITOR(6), ASK_FOR_FRIEND(7),
        AGREE_MIC(8),REFUSE_MIC(9),ASK_FOR_MIC(10),
        ROOM_CHAT(11), ROOM_LOGIN(12),
        ROOM_LOGOUT(13),ROOM_VIDEO_ONLINE(14),
        ROOM_VIDEO_OFFLINE(15),ROOM_FORCE_OFFLINE(16),
        /**
         * 不做任何通知
         */
        NOTHING(0);

        private int type;

        PushType(int type) {
            this.type = type;
        }

        /**
         * Returns the fixed code, e.g. ROOM_CHAT gives 11.
         */
        public int getType() {
            return type;
        }
    }

}
