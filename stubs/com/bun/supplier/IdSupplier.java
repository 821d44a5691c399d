package com.bun.supplier;

/**
 * Stand-in for the MSA OAID SDK's IdSupplier (not served by any registry): hands out the device's OAID.
 * MdidSdkHelper gives one whose OAID is empty, as OAID is unsupported here.
 */
public interface IdSupplier {

    String getOAID();
}
