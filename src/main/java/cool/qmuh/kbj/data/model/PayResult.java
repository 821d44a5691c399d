/*
 * Keeps only resultStatus from the raw result map.
 */
package cool.qmuh.kbj.data.model;

import java.util.Map;

/**
 * 支付宝 PayTask.payV2 返回的结果, resultStatus "9000" 为支付成功
 */
public class PayResult {

    private String resultStatus;

    /**
     * Other keys are dropped, and a map without the key leaves resultStatus null.
     */
    public PayResult(Map<String, String> rawResult) {
        this.resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
