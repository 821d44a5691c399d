/*
 * Subclasses the push SDK's PushService without adding any behaviour.
 */
package cool.qmuh.kbj.receiver;

import com.igexin.sdk.PushService;

public class GeTuiPushService extends PushService {
    public GeTuiPushService() {
    }
}
