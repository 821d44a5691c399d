package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Alipay's PayTask (the Alipay SDK is not served by any registry). This is billing and there is
 * no payment service here: payV2 always answers unpaid, as a user cancel (resultStatus "6001") with a memo
 * saying so.
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * showPayLoading is ignored here, while the Alipay SDK shows its loading view when it is true.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "No payment service here: nothing was paid.");
        return result;
    }
}
