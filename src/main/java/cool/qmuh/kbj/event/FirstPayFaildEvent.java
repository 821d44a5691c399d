/*
 * Empty class holding no data; meaning comes from its type alone.
 */
package cool.qmuh.kbj.event;

public class FirstPayFaildEvent {
}
