/*
 * Empty class with no state; only its type carries meaning.
 */
package cool.qmuh.kbj.event;

public class DislikeEvent {//不感兴趣
}
