/*
 * Read-only error result that keeps both the code and the message as strings.
 */
package cool.qmuh.kbj.data.model;

/**
 * 微信小程序返回的extMsg
 */
public class ExtraData {

    private String errCode;
    private String errMsg;

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
