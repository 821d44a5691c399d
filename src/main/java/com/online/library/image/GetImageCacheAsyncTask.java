/*
 * Downloads an image by URL through Glide on a worker thread, then on the main thread hands the
 * URL and the downloaded file's path to SpUtils under "cacheImg"; the URL is kept in a field
 * between the two steps.
 */
package com.online.library.image;

import android.content.Context;
import android.os.AsyncTask;

import com.bumptech.glide.Glide;
import com.online.library.util.SpUtils;

import java.io.File;

/**
 * glide获取缓存路径
 */

public class GetImageCacheAsyncTask extends AsyncTask<String, Void, File> {

    private final Context context;
    private String imgUrl;


    public GetImageCacheAsyncTask(Context context) {
        this.context = context;
    }

    @Override
    protected File doInBackground(String... strings) {
        imgUrl = strings[0];
        try {
            // Both sizes at Integer.MIN_VALUE request the original size; get() blocks until the
            // file exists.
            File imgFile = Glide.with(context)
                    .load(imgUrl)
                    .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .get();
            return imgFile;
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    protected void onPostExecute(File cacheFile) {
        if (null == cacheFile) {
            return;
        }
        String path = cacheFile.getPath();
        SpUtils.putString2(context, "cacheImg", imgUrl, path);

    }
}
