/*
 * Prepares a picture for sending: reads only its size first, picks a power-of-two down-sampling
 * factor, decodes once at that size and writes a JPEG copy beside the original. Every failure on
 * the way falls back to the original file, so callers always get a file to send.
 */
package com.ixdadex.im.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageUtils {

    /**
     * 发送前的图片: longest side at most this many pixels.
     */
    private static final int MAX_SIDE = 1280;

    /**
     * Makes the JPEG file that is sent for the picture at path: scaled down by powers of two until
     * its longest side is at most 1280 px, quality 80, written beside it as "im_<name>.jpg".
     * A file that cannot be decoded as a picture, or a copy that cannot be written, is sent as it is.
     */
    public static File toImageFile(String path) {
        File source = new File(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass fills only outWidth and outHeight; no pixels are allocated.
        options.inJustDecodeBounds = true;
        decode(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return source;
        }
        int sampleSize = 1;
        // Integer division; e.g. 4000x3000: 4000/1 and 4000/2 are over 1280, 4000/4 = 1000 is not,
        // so sampleSize is 4 and the picture decodes at about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = decode(path, options);
        if (bitmap == null) {
            return source;
        }
        String name = source.getName();
        int dot = name.lastIndexOf('.');
        // e.g. photo.png gives im_photo.jpg; a name whose only dot leads, like .tmp, is kept whole
        // as im_.tmp.jpg. A file already there under that name is overwritten.
        File target = new File(source.getParentFile(), "im_" + (dot > 0 ? name.substring(0, dot) : name) + ".jpg");
        try (OutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            Logger.log("toImageFile " + path + " failed: " + e.getMessage());
            return source;
        } finally {
            // Runs on success and failure alike, freeing the pixels once they are written or
            // abandoned.
            bitmap.recycle();
        }
        return target;
    }

    /**
     * BitmapFactory.decodeFile with the file read through a plain stream; null when it can't be read.
     */
    private static Bitmap decode(String path, BitmapFactory.Options options) {
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }
}
