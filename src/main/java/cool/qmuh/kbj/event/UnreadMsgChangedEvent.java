/*
 * Carries an unread count in a public field set by the constructor.
 */
package cool.qmuh.kbj.event;

public class UnreadMsgChangedEvent {
    public int count;

    public UnreadMsgChangedEvent(int count) {
        this.count = count;
    }
}
