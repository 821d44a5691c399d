/*
 * Bundle of a QaMessage, a QaMsg, and two strings (the user account and the guid). All four values
 * are set by the one constructor and exposed through getters, and none can be changed afterwards.
 */
package cool.qmuh.kbj.event;

import cool.qmuh.kbj.data.model.QaMessage;
import cool.qmuh.kbj.data.model.QaMsg;

public class QAEvent {
    private QaMessage qaMessage;
    private String userAccount;
    private String guid;
    private QaMsg qaMsg;

    public QAEvent(QaMessage qaMessage, String userAccount, String guid, QaMsg qaMsg) {
        this.qaMessage = qaMessage;
        this.userAccount = userAccount;
        this.guid = guid;
        this.qaMsg = qaMsg;
    }

    public QaMessage getQaMessage() {
        return qaMessage;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public String getGuid() {
        return guid;
    }

    public QaMsg getQaMsg() {
        return qaMsg;
    }

    @Override
    public String toString() {
        return "QAEvent{" +
                "qaMessage=" + qaMessage +
                ", userAccount='" + userAccount + '\'' +
                ", guid='" + guid + '\'' +
                ", qaMsg=" + qaMsg +
                '}';
    }
}
