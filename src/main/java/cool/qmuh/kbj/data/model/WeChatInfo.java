package cool.qmuh.kbj.data.model;

public class WeChatInfo extends BaseModel {

    /**
     * The WeChat pay request (appid, partnerid, prepayid, noncestr, timestamp, package, sign) as JSON,
     * which WXPayEntryActivity reads from its "orderInf" extra.
     */
    private String weChatPayOrder;

    public String getWeChatPayOrder() {
        return weChatPayOrder;
    }

    @Override
    public String toString() {
        return "WeChatInfo{" +
                "isSucceed='" + getIsSucceed() + '\'' +
                '}';
    }
}
