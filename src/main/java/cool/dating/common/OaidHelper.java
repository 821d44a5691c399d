/*
 * Requests the device OAID from the identifier SDK and reports it through a single OaidCallback.
 * requestOaid starts the SDK with this object as listener; the listed init error codes and any
 * thrown exception report null at once, otherwise the SDK later calls OnSupport, which reports the
 * supplier's OAID or null. Callers must therefore accept a null id.
 */
package cool.dating.common;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;
import com.online.library.util.LogUtil;

public class OaidHelper implements IIdentifierListener {

    private static OaidHelper instance;

    private OaidCallback callback;

    public interface OaidCallback {
        void OnIdsAvalid(String oauid);
    }

    /**
     * Only the first caller's callback is kept: later calls return the existing instance and
     * ignore their argument.
     */
    public static OaidHelper getInstance(OaidCallback callback) {
        if (instance == null) {
            instance = new OaidHelper(callback);
        }
        return instance;
    }

    public OaidHelper(OaidCallback callback) {
        this.callback = callback;
    }

    public void requestOaid(Context context) {
        try {
            long time = System.currentTimeMillis();
            int errCode = initSdk(context);
            long time2 = System.currentTimeMillis();
            long time3 = time2 - time; //调用sdk耗时
            // Codes not listed report nothing here, so any id then has to come through OnSupport.
            switch (errCode) {
                // SDK init failures: report no OAID
                case 1008611:
                case 1008612:
                case 1008613:
                case 1008615:
                    if (callback != null) {
                        callback.OnIdsAvalid(null);
                    }
                    break;
                default:
                    break;
            }
            LogUtil.log("targetSdkVersion MiitHelper return value: " + errCode + ", times: " + time3);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.OnIdsAvalid(null);
            }
        }
    }

    private int initSdk(Context context) {
        return MdidSdkHelper.InitSdk(context, true, this);
    }

    @Override
    public void OnSupport(boolean _isSupport, IdSupplier _supplier) {
        LogUtil.log("targetSdkVersion MiitHelper isSupport: " + _isSupport + ", _supplier " + _supplier);
        // A null supplier means no id can be read, so null is reported instead of waiting.
        if (null == _supplier) {
            if (callback != null) {
                callback.OnIdsAvalid(null);
            }
            return;
        }
        try {
            String oaid = _supplier.getOAID();
            if (callback != null) {
                callback.OnIdsAvalid(oaid);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.OnIdsAvalid(null);
            }
        }
    }
}
