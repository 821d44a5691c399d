/*
 * Response model wrapping one NettyMessage beside the inherited success flag.
 */
package cool.qmuh.kbj.data.model;

public class VipCustomerModel extends BaseModel {

    private NettyMessage message;

    public NettyMessage getMessage() {
        return message;
    }

    public void setMessage(NettyMessage message) {
        this.message = message;
    }
}
