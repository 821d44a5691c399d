/*
 * Read-only holder of a single int counts, 0 when unset.
 */
package cool.qmuh.kbj.data.model;

public class UserBean {

    private int counts;

    public int getCounts() {
        return counts;
    }
}
