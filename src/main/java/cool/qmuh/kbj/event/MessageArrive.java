/*
 * Carries one message string, fixed at construction and exposed through getMessage.
 */
package cool.qmuh.kbj.event;

/**
 * 收到消息事件
 */
public class MessageArrive {
    private String message;

    public String getMessage() {
        return message;
    }

    public MessageArrive(String message) {
        this.message = message;
    }
}
