/*
 * Result of a text check: a message entity, a payIntercept code and a msg string, plus the
 * inherited success flag.
 */
package cool.qmuh.kbj.data.model;

/**
 * 说 明：判断前端过滤接口,添加消息拦截实体
 */

public class CheckTextModel extends BaseModel {

    private ResultMessage resultMessage;
    /**
     * An int code that reads 0 when never set, unlike the null default of the object fields.
     */
    private int payIntercept;
    private String msg;

    public ResultMessage getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(ResultMessage resultMessage) {
        this.resultMessage = resultMessage;
    }

    public int getPayIntercept() {
        return payIntercept;
    }

    public void setPayIntercept(int payIntercept) {
        this.payIntercept = payIntercept;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
