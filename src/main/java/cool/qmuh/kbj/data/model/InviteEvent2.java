/*
 * Has no fields or methods, so any two instances carry the same information.
 */
package cool.qmuh.kbj.data.model;

public class InviteEvent2 {
    //仅仅是个标识
}
