/*
 * Wraps one data string, set at construction and returned by getData.
 */
package cool.qmuh.kbj.event;

public class UpdateChatDataEvent {

    private String data;

    public UpdateChatDataEvent(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
