/*
 * Holds one account string supplied through its constructor.
 */
package cool.qmuh.kbj.event;

/**
 * 收到关注事件
 */
public class IsFollow {
    private String account;

    public IsFollow(String account) {
        this.account = account;
    }
}
