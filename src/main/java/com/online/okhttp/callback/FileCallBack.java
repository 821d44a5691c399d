/*
 * Streams the body to disk in 8 KB chunks, creating the target folder first; the returned File
 * becomes onSuccess's result.
 */
package com.online.okhttp.callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;

/**
 * Writes the response body to destDir/fileName and hands onSuccess that File.
 */
public abstract class FileCallBack extends Callback {
    private final String destDir;
    private final String fileName;

    public FileCallBack(String destDir, String fileName) {
        this.destDir = destDir;
        this.fileName = fileName;
    }

    @Override
    public Object parseResponse(Response response, int id) throws Exception {
        File dir = new File(destDir);
        // A folder that cannot be created becomes an IOException, and so an onError call.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        File file = new File(dir, fileName);
        // An existing file with that name is overwritten; both streams close even when a read or
        // write fails.
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        }
        return file;
    }
}
