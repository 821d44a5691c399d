package com.bun.supplier;

/**
 * Stand-in for the MSA OAID SDK's IIdentifierListener (not served by any registry): told whether the device
 * supports the ids, and given the supplier to read them from.
 */
public interface IIdentifierListener {

    void OnSupport(boolean isSupport, IdSupplier supplier);
}
