package cool.qmuh.kbj.data.model;

public class QaMsg {

    private String msgId;

    public String getMsgId() {
        return msgId;
    }
}
