/*
 * Carries one integer source value, fixed at construction and returned by getSource.
 */
package cool.qmuh.kbj.event;

public class PayOriginEvent {
    private int source;

    public PayOriginEvent(int source) {
        this.source = source;
    }

    public int getSource() {
        return source;
    }
}
