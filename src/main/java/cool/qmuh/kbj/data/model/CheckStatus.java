/*
 * BaseModel subclass with two read-only int statuses.
 */
package cool.qmuh.kbj.data.model;

public class CheckStatus extends BaseModel {

    private int auditStatus;
    private int showStatus;

    public int getAuditStatus() {
        return auditStatus;
    }

    public int getShowStatus() {
        return showStatus;
    }

    @Override
    public String toString() {
        // Quotes the inherited getIsSucceed value but leaves the ints unquoted, so auditStatus 1
        // and showStatus 0 end as ", auditStatus=1, showStatus=0}".
        return "CheckStatus{" +
                "isSucceed='" + getIsSucceed() + '\'' +
                ", auditStatus=" + auditStatus +
                ", showStatus=" + showStatus +
                '}';
    }
}
