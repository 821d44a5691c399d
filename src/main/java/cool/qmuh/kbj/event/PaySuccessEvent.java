/*
 * Empty class without state; an instance conveys only its type.
 */
package cool.qmuh.kbj.event;

public class PaySuccessEvent {
}
