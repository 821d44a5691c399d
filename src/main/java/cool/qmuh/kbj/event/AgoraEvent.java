/*
 * Mutable holder of an integer code and three strings, where each setter writes a field with a
 * different name: setEventType fills code, setChannelId fills name, setMessage fills info, and
 * setAccount fills uid.
 */
package cool.qmuh.kbj.event;

public class AgoraEvent {

    public int code;
    public String name;
    public String info;
    public String uid;

    public void setEventType(int code) {
        this.code = code;
    }

    public void setChannelId(String channel) {
        this.name = channel;
    }

    public void setMessage(String info) {
        this.info = info;
    }


    public String getUid() {
        return uid;
    }

    public void setAccount(String uid) {
        this.uid = uid;
    }

}
