/*
 * Receives the outcome of one send: the parsed answer, or an error code with its message.
 */
package com.ixdadex.im.net;

import com.ixdadex.im.model.MessageInterceptBean;

/**
 * 发送消息的结果
 */
public interface MessageInterceptCallback {

    /**
     * The server took the message; payIntercept tells whether it was stopped for payment.
     */
    void onSuccess(MessageInterceptBean result);

    void onFailure(int code, String msg);
}
