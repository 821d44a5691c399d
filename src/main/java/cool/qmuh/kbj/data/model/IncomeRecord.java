/*
 * Read-only income entry: type code, amount, gift id, quantity and an addTime long.
 */
package cool.qmuh.kbj.data.model;

public class IncomeRecord {

    // 1 消息, 2 视频, 3 礼物, 4 语音
    private int type;
    private int beanAmount;
    private String giftId;
    private int quantity;
    private long addTime;

    public int getType() {
        return type;
    }

    public int getBeanAmount() {
        return beanAmount;
    }

    public String getGiftId() {
        return giftId;
    }

    public int getQuantity() {
        return quantity;
    }

    public long getAddTime() {
        return addTime;
    }

    @Override
    public String toString() {
        // Only giftId is quoted, so type 3, beanAmount 10, giftId "g1", quantity 2 and addTime 0
        // print as IncomeRecord{type=3, beanAmount=10, giftId='g1', quantity=2, addTime=0}, and a
        // null id prints as 'null'.
        return "IncomeRecord{" +
                "type=" + type +
                ", beanAmount=" + beanAmount +
                ", giftId='" + giftId + '\'' +
                ", quantity=" + quantity +
                ", addTime=" + addTime +
                '}';
    }
}
