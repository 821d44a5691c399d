/*
 * Switch settings sent by the server: int flags for each pay channel, gifts, video, screenshots,
 * message interception and refund help, plus a customer service user, a phone number, channel
 * texts and sort values. Each field has a plain getter and setter with no checks, so an unset int
 * reads 0 and an unset object reads null.
 */
package cool.qmuh.kbj.data.model;

public class Switch extends BaseModel{

    /**
     * The ints below are used as switches; this class does not define which values they may take.
     */
    private int allpaySwitch; //聚合支付开关
    private int alipaySwitch; //支付宝支付开关
    private int weixinpaySwitch; //微信支付开关
    private int beanpaySwitch; //猫币支付开关
    private int vippaySwitch; //VIP支付开关
    private int walletSwitch; //钱包支付开关
    /**
     * A whole UserBase object, not an id, for the customer service contact.
     */
    private UserBase vipCustomer; //客服
    /**
     * Kept apart from vipCustomer as a plain string.
     */
    private String vipCustomerPhoneNum; //客服手机
    private int giftSwitch; //赠送礼物支付开关
    private int pabTest; //A/B版
    /**
     * Text for the Alipay option, paired with alipaySort below.
     */
    private String alipayTalk;
    /**
     * Only stored here; this class does no ordering.
     */
    private int alipaySort; //支付宝排序
    private String weixinTalk;
    private int weixinSort; //微信排序

    /**
     * These three ints have no comment; their getters and setters use the same names, e.g.
     * getPay347.
     */
    private int isQuit;
    private int isShowVideo;
    private int pay347;
    /**
     * The accessors are named getScreenshots and setScreenshots while the field is named
     * creenshots, so the field name and the accessor names differ.
     */
    private int creenshots; //是否允许截屏和录屏

    private int closeMsgInterceptSwitch;// 关闭消息拦截的开关

    /**
     * The URL below is stored beside this switch whatever value the switch holds.
     */
    private int refundHelpSwitch; //退款帮助的开关
    private String refundHelpUrl; // 退款帮助页面的URL地址
    /**
     * A separate field from weixinpaySwitch; each is set and read on its own.
     */
    private int weixinpay;
    private int sendVideoSwitch; //视频通话功能开关

    /**
     * Reads the creenshots field under a different name.
     */
    public int getScreenshots() {
        return creenshots;
    }

    public void setScreenshots(int screenshots) {
        this.creenshots = screenshots;
    }

    public int getAlipaySort() {
        return alipaySort;
    }

    public void setAlipaySort(int alipaySort) {
        this.alipaySort = alipaySort;
    }

    public int getWeixinSort() {
        return weixinSort;
    }

    public void setWeixinSort(int weixinSort) {
        this.weixinSort = weixinSort;
    }

    public String getAlipayTalk() {
        return alipayTalk;
    }

    public void setAlipayTalk(String alipayTalk) {
        this.alipayTalk = alipayTalk;
    }

    public String getWeixinTalk() {
        return weixinTalk;
    }

    public void setWeixinTalk(String weixinTalk) {
        this.weixinTalk = weixinTalk;
    }

    public int getIsQuit() {
        return isQuit;
    }

    public void setIsQuit(int isQuit) {
        this.isQuit = isQuit;
    }

    public int getIsShowVideo() {
        return isShowVideo;
    }

    public void setIsShowVideo(int isShowVideo) {
        this.isShowVideo = isShowVideo;
    }

    public int getPay347() {
        return pay347;
    }

    public void setPay347(int pay347) {
        this.pay347 = pay347;
    }

    public int getSendVideoSwitch() {
        return sendVideoSwitch;
    }

    public void setSendVideoSwitch(int sendVideoSwitch) {
        this.sendVideoSwitch = sendVideoSwitch;
    }

    public int getWeixinpay() {
        return weixinpay;
    }

    public void setWeixinpay(int weixinpay) {
        this.weixinpay = weixinpay;
    }

    public int getPabTest() {
        return pabTest;
    }

    public void setPabTest(int pabTest) {
        this.pabTest = pabTest;
    }

    public int getGiftSwitch() {
        return giftSwitch;
    }

    public void setGiftSwitch(int giftSwitch) {
        this.giftSwitch = giftSwitch;
    }

    public int getAllpaySwitch() {
        return allpaySwitch;
    }

    public void setAllpaySwitch(int allpaySwitch) {
        this.allpaySwitch = allpaySwitch;
    }

    public int getAlipaySwitch() {
        return alipaySwitch;
    }

    public void setAlipaySwitch(int alipaySwitch) {
        this.alipaySwitch = alipaySwitch;
    }

    public int getWeixinpaySwitch() {
        return weixinpaySwitch;
    }

    public void setWeixinpaySwitch(int weixinpaySwitch) {
        this.weixinpaySwitch = weixinpaySwitch;
    }

    public int getBeanpaySwitch() {
        return beanpaySwitch;
    }

    public void setBeanpaySwitch(int beanpaySwitch) {
        this.beanpaySwitch = beanpaySwitch;
    }

    public int getVippaySwitch() {
        return vippaySwitch;
    }

    public void setVippaySwitch(int vippaySwitch) {
        this.vippaySwitch = vippaySwitch;
    }

    public int getWalletSwitch() {
        return walletSwitch;
    }

    public void setWalletSwitch(int walletSwitch) {
        this.walletSwitch = walletSwitch;
    }

    public int getCloseMsgInterceptSwitch() {
        return closeMsgInterceptSwitch;
    }

    public void setCloseMsgInterceptSwitch(int closeMsgInterceptSwitch) {
        this.closeMsgInterceptSwitch = closeMsgInterceptSwitch;
    }

    public int getRefundHelpSwitch() {
        return refundHelpSwitch;
    }

    public void setRefundHelpSwitch(int refundHelpSwitch) {
        this.refundHelpSwitch = refundHelpSwitch;
    }

    public String getRefundHelpUrl() {
        return refundHelpUrl;
    }

    public void setRefundHelpUrl(String refundHelpUrl) {
        this.refundHelpUrl = refundHelpUrl;
    }

    /**
     * Returns the stored object itself, so changes made to it are seen through this model.
     */
    public UserBase getVipCustomer() {
        return vipCustomer;
    }

    /**
     * Stores the given reference, null included.
     */
    public void setVipCustomer(UserBase vipCustomer) {
        this.vipCustomer = vipCustomer;
    }

    public String getVipCustomerPhoneNum() {
        return vipCustomerPhoneNum;
    }

    public void setVipCustomerPhoneNum(String vipCustomerPhoneNum) {
        this.vipCustomerPhoneNum = vipCustomerPhoneNum;
    }

    /**
     * Prints the switch ints and refundHelpUrl only. vipCustomer, the phone number, the talk
     * texts, the sort values, isQuit, isShowVideo, pay347, creenshots and isSucceed are left out.
     */
    @Override
    public String toString() {
        return "Switch{" +
                "allpaySwitch=" + allpaySwitch +
                ", alipaySwitch=" + alipaySwitch +
                ", weixinpaySwitch=" + weixinpaySwitch +
                ", beanpaySwitch=" + beanpaySwitch +
                ", vippaySwitch=" + vippaySwitch +
                ", walletSwitch=" + walletSwitch +
                ", giftSwitch=" + giftSwitch +
                ", pabTest=" + pabTest +
                ", weixinpay=" + weixinpay +
                ", sendVideoSwitch=" + sendVideoSwitch +
                ", closeMsgInterceptSwitch=" + closeMsgInterceptSwitch +
                ", refundHelpSwitch=" + refundHelpSwitch +
                ", refundHelpUrl='" + refundHelpUrl + '\'' +
                '}';
    }
}
