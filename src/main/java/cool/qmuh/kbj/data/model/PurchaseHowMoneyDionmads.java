/*
 * BaseModel subclass with three read-only int statuses, each 0 when the data leaves it unset, a
 * value distinct from the codes noted on the fields.
 */
package cool.qmuh.kbj.data.model;

public class PurchaseHowMoneyDionmads extends BaseModel {

    // 1 充值拦截, 2 VIP拦截
    private int payIntercept;
    private int remoteStatus;
    // -1 余额不足
    private int beanStatus;

    public int getPayIntercept() {
        return payIntercept;
    }

    public int getRemoteStatus() {
        return remoteStatus;
    }

    public int getBeanStatus() {
        return beanStatus;
    }
}
