/*
 * Body of a send request: the success flag and msg come from HttpEntity, Gson fills payIntercept
 * and resultMessage by field name, and an absent payIntercept reads as 0.
 */
package com.ixdadex.im.model;

import com.ixdadex.im.net.HttpEntity;

import cool.qmuh.kbj.data.model.ResultMessage;

/**
 * 发送消息的返回 {"isSucceed":"1","msg":"...","payIntercept":0,"resultMessage":{...}}
 */
public class MessageInterceptBean extends HttpEntity {

    /**
     * 0 sent; otherwise the message was stopped (1 充值拦截, 2 VIP拦截) and msg says why.
     */
    private int payIntercept;
    private ResultMessage resultMessage;

    public int getPayIntercept() {
        return payIntercept;
    }

    public ResultMessage getResultMessage() {
        return resultMessage;
    }
}
