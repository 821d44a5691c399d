/*
 * Carries one PayDict, set by the constructor and returned unchanged by getPayDict.
 */
package cool.qmuh.kbj.event;

import cool.qmuh.kbj.data.model.PayDict;

public class RefreshDiamondEvent {//刷新钻石等信息
    private PayDict payDict;

    public RefreshDiamondEvent(PayDict payDict) {
        this.payDict = payDict;
    }

    public PayDict getPayDict() {
        return payDict;
    }
}
