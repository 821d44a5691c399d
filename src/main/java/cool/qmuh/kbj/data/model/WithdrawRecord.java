package cool.qmuh.kbj.data.model;

public class WithdrawRecord {

    private int withdrawBeanAmount;
    private long recordTime;
    // 1 审核中, 2 失败, 3 成功
    private int auditStatus;

    public int getWithdrawBeanAmount() {
        return withdrawBeanAmount;
    }

    public long getRecordTime() {
        return recordTime;
    }

    public int getAuditStatus() {
        return auditStatus;
    }
}
