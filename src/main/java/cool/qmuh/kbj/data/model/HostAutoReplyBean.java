/*
 * BaseModel subclass with a msg and two THostAutoReply lists, type1Reply and type2Reply, either of
 * which may be null.
 */
package cool.qmuh.kbj.data.model;

import java.util.List;

public class HostAutoReplyBean extends BaseModel {

    private String msg;
    private List<THostAutoReply> type1Reply;
    private List<THostAutoReply> type2Reply;

    public String getMsg() {
        return msg;
    }

    public List<THostAutoReply> getType1Reply() {
        return type1Reply;
    }

    public List<THostAutoReply> getType2Reply() {
        return type2Reply;
    }
}
