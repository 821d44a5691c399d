package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Stand-in for Alipay's PayTask (the Alipay SDK is not served by any registry). This is billing and there is
 * no payment service here: payV2 always answers unpaid, as a user cancel (resultStatus "6001") with a memo
 * saying so. setNextResult is for tests only: it sets the answer of the next payV2 call, once.
 */
public class PayTask {

    private static final AtomicReference<Map<String, String>> nextResult = new AtomicReference<>();

    public PayTask(Activity activity) {
    }

    /** Test use only: the next payV2 call answers this map instead of "unpaid". */
    public static void setNextResult(Map<String, String> result) {
        nextResult.set(result);
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = nextResult.getAndSet(null);
        if (result != null) {
            return result;
        }
        result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "No payment service here: nothing was paid.");
        return result;
    }
}
