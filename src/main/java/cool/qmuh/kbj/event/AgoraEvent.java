package cool.qmuh.kbj.event;

/**
 * code stays 0 and the strings stay null until their setters run.
 */
public class AgoraEvent {

    public int code;
    public String channel;
    public String info;
    public String uid;

    public void setCode(int code) {
        this.code = code;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setInfo(String info) {
        this.info = info;
    }


    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

}
