/*
 * Wraps a single string, set in the constructor and read back by getText.
 */
package cool.qmuh.kbj.event;

public class ChatQAInterruptEvent {
    private String text;

    public ChatQAInterruptEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
