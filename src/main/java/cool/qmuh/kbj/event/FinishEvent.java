/*
 * Empty class with an explicit no-argument constructor and no state.
 */
package cool.qmuh.kbj.event;

public class FinishEvent {
    public FinishEvent() {
    }
}
