package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

/**
 * Stand-in for the MSA OAID SDK's MdidSdkHelper (not served by any registry). There is no vendor id service
 * here, so OAID is unsupported: InitSdk tells the listener at once, OnSupport(false, a supplier whose OAID is
 * empty), and returns 0 (none of the init error codes).
 */
public class MdidSdkHelper {

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        IdSupplier unsupported = () -> "";
        listener.OnSupport(false, unsupported);
        return 0;
    }
}
