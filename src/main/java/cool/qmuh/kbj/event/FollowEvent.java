/*
 * Empty class with no state; an instance conveys only its type.
 */
package cool.qmuh.kbj.event;

public class FollowEvent {//点击关注
}
