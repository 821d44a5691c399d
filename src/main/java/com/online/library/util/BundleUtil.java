/*
 * Builds fragment arguments that carry one Parcelable under KEY_PARCELABLE, which the receiver
 * reads back with the same key.
 */
package com.online.library.util;

import android.os.Bundle;
import android.os.Parcelable;

/**
 * Fragment arguments that carry one Parcelable under KEY_PARCELABLE.
 */
public final class BundleUtil {
    public static final String KEY_PARCELABLE = "key_parcelable";

    public static Bundle fromParcelable(Parcelable parcelable) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_PARCELABLE, parcelable);
        return bundle;
    }
}
