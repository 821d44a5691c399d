/*
 * Empty class without fields; only the type itself carries meaning.
 */
package cool.qmuh.kbj.event;

public class LikeEvent {//点击我喜欢
}
