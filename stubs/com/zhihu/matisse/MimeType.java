package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

/**
 * Stand-in for Matisse's MimeType (the library is not served by any registry): the image types a pick may
 * return, each with its MIME type string.
 */
public enum MimeType {
    JPEG("image/jpeg"),
    /**
     * Only two here; Matisse's also has GIF, BMP, WEBP and video types.
     */
    PNG("image/png");

    final String mimeTypeName;

    MimeType(String mimeTypeName) {
        this.mimeTypeName = mimeTypeName;
    }

    public static Set<MimeType> of(MimeType type, MimeType... rest) {
        return EnumSet.of(type, rest);
    }
}
