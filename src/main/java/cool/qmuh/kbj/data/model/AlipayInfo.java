/*
 * Response model holding an Alipay order string and a type, plus the inherited success flag.
 */
package cool.qmuh.kbj.data.model;

public class AlipayInfo extends BaseModel {

    private String aliPayOrder;
    public String type;

    public String getAliPayOrder() {
        return aliPayOrder;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setAliPayOrder(String aliPayOrder) {
        this.aliPayOrder = aliPayOrder;
    }

    /**
     * Prints only aliPayOrder; type and isSucceed are left out.
     */
    @Override
    public String toString() {
        return "AlipayInfo{" +
                "aliPayOrder='" + aliPayOrder + '\'' +
                '}';
    }
}
