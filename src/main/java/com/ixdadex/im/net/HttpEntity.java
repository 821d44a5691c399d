/*
 * Result fields that every IM answer carries; MessageInterceptBean extends it, and a failed
 * request reaches BaseCallback as one of these.
 */
package com.ixdadex.im.net;

/**
 * 接口返回的公共部分 {"isSucceed":"1","msg":"...","code":0}
 * GsonConverter parses every body as this first; "1" means success.
 */
public class HttpEntity {

    private String isSucceed;
    private String msg;
    private int code;

    /**
     * Written this way round so a missing isSucceed gives false; any value other than the text "1"
     * counts as failure.
     */
    public boolean isSuccess() {
        return "1".equals(isSucceed);
    }

    public void setIsSucceed(String isSucceed) {
        this.isSucceed = isSucceed;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "HttpEntity{" +
                "isSucceed='" + isSucceed + '\'' +
                ", msg='" + msg + '\'' +
                ", code=" + code +
                '}';
    }
}
