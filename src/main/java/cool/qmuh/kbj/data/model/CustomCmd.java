/*
 * Read-only command payload of a sender account and an int event type, neither assigned here.
 */
package cool.qmuh.kbj.data.model;

public class CustomCmd {

    private String sendUserAccount;
    // 2 对方正在讲话, 其余为正在输入
    private int type;

    public String getSendUserAccount() {
        return sendUserAccount;
    }

    public int getType() {
        return type;
    }
}
