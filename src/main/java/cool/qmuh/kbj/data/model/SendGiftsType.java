/*
 * BaseModel subclass with two read-only ints, beanStatus and beanCount; ResultMessageType extends
 * it unchanged.
 */
package cool.qmuh.kbj.data.model;

public class SendGiftsType extends BaseModel {

    private int beanStatus;
    private int beanCount;

    public int getBeanStatus() {
        return beanStatus;
    }

    public int getBeanCount() {
        return beanCount;
    }
}
