/*
 * Makes ids for messages created on this device from random UUIDs.
 */
package com.ixdadex.im.util;

import java.util.UUID;

public class IdUtils {

    /**
     * 本地消息ID: 32 hex digits, unique for every call.
     */
    public static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
