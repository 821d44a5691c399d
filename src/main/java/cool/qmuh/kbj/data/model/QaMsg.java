/*
 * Immutable holder of one msgId, set only by the constructor.
 */
package cool.qmuh.kbj.data.model;

public class QaMsg {

    private String msgId;

    public QaMsg(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgId() {
        return msgId;
    }
}
