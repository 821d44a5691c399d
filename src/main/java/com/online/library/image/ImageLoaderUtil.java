/*
 * Loads images into views with Glide 3 through a lazily created singleton. The loadImage overloads
 * pick a RequestManager for the given context, activity or fragment and go through a private load
 * that retries failed requests, counting attempts in one shared field; the public load with a
 * listener builds the same request without retries. Two other load methods decode a local file or
 * a URL into a Bitmap for a callback, and the clear methods empty Glide's caches.
 */
package com.online.library.image;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.online.library.util.StringUtils;

import java.io.File;

/**
 * 使用glide加载图片
 */
public class ImageLoaderUtil {
    private static volatile ImageLoaderUtil sDefault;
    /**
     * Retry counter for the private load; as a field of the singleton it is shared by every load
     * in flight.
     */
    private int num;
    private ImageLoaderUtil() {
    }

    public static ImageLoaderUtil getInstance() {
        // Double-checked locking; volatile on sDefault keeps another thread from seeing a
        // half-built instance.
        if (sDefault == null) {
            synchronized (ImageLoaderUtil.class) {
                if (sDefault == null) {
                    sDefault = new ImageLoaderUtil();
                }
            }
        }
        return sDefault;
    }

    /**
     * Public variant for callers that want success and failure callbacks; the listener may be null
     * and loading is not retried.
     */
    public void load(RequestManager requestManager, final ImageLoader imageLoader,
                     final OnImageLoadListener listener) {
        requestManager.load(imageLoader.getUrl())
                .asBitmap()
                .placeholder(imageLoader.getPlaceHolder())
                .error(imageLoader.getError())
                .transform(imageLoader.getTransformation())
                .listener(new RequestListener() {
                    @Override
                    public boolean onException(Exception e, Object o, Target target, boolean b) {
                        if (listener != null) {
                            listener.onFailed();
                        }
                        // Returning false lets Glide go on to show the error drawable on the
                        // target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object o, Object o2, Target target, boolean b, boolean b2) {
                        if (listener != null) {
                            listener.onCompleted();
                        }
                        return false;
                    }
                })
                .into(imageLoader.getImageView());
    }


    /**
     * 加载图片
     */
    public void loadImage(Context context, ImageLoader imageLoader) {
        load(Glide.with(context), imageLoader);
    }

    public void loadImage(Activity activity, ImageLoader imageLoader) {
        load(Glide.with(activity), imageLoader);
    }

    public void loadImage(FragmentActivity activity, ImageLoader imageLoader) {
        load(Glide.with(activity), imageLoader);
    }

    public void loadImage(Fragment fragment, ImageLoader imageLoader) {
        load(Glide.with(fragment), imageLoader);
    }

    public void loadImage(androidx.fragment.app.Fragment fragment, ImageLoader imageLoader) {
        // Glide is bound to the fragment's host activity, so the request follows that activity's
        // lifecycle.
        load(Glide.with(fragment.getActivity()), imageLoader);
    }

    /**
     * Retries through loadDte on each failure: num climbs from 0 to 5, so one request gets the
     * first attempt plus five retries, six in all; the sixth failure resets num to 0.
     */
    private void load(final RequestManager requestManager, final ImageLoader imageLoader) {
        loadDte(requestManager, imageLoader, new OnImageLoadListener() {
            @Override
            public void onCompleted() {
                // A success clears the shared count, so the next failure starts retrying from
                // zero.
                num = 0;
            }

            @Override
            public void onFailed() {
                Log.e("AAAA","图片加载失败---num=" + num);
                if (num < 5) {
                    num++;
                    // The retry reuses the same RequestManager and ImageLoader, so it loads the
                    // same URL into the same view.
                    load(requestManager, imageLoader);
                } else {
                    num = 0;
                }
            }
        });
    }

    /**
     * Builds the same request as the public load with a listener, reporting to the retry listener
     * from load.
     */
    private void loadDte(final RequestManager requestManager, final ImageLoader imageLoader,
                         final OnImageLoadListener listener) {
        requestManager.load(imageLoader.getUrl())
                .asBitmap()
                .placeholder(imageLoader.getPlaceHolder())
                .error(imageLoader.getError())
                .transform(imageLoader.getTransformation())
                .listener(new RequestListener() {
                    @Override
                    public boolean onException(Exception e, Object o, Target target, boolean b) {
                        if (listener != null) {
                            listener.onFailed();
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object o, Object o2, Target target, boolean b, boolean b2) {
                        if (listener != null) {
                            listener.onCompleted();
                        }
                        return false;
                    }
                })
                .into(imageLoader.getImageView());
    }

    /**
     * 图片加载结果的监听器
     */
    public interface OnImageLoadListener {
        void onCompleted();
        void onFailed();
    }

    /**
     * Receives the decoded Bitmap, or null when there was no source to decode.
     */
    public interface DownloadBitmap {
        void downloadBitmap(Bitmap bitmap);
    }

    /**
     * @param backgroundImg 要解码成bitmap的本地图片文件
     */
    public void load(Context context, File backgroundImg, ImageLoader imageLoader,
                     final DownloadBitmap downloadBitmap) {
        try {
            // A null file skips Glide and reports null at once; a failed decode reports nothing,
            // since only onResourceReady is overridden.
            if (backgroundImg != null)
                Glide.with(context)
                        .load(backgroundImg)
                        .asBitmap()
                        .placeholder(imageLoader.getPlaceHolder())
                        .error(imageLoader.getError())
                        .transform(imageLoader.getTransformation())
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                // A null resource is not passed on, so the callback fires only
                                // with a Bitmap.
                                if (downloadBitmap != null && resource != null) {
                                    downloadBitmap.downloadBitmap(resource);
                                }

                            }
                        });

            else {
                if (downloadBitmap != null) {
                    downloadBitmap.downloadBitmap(null);
                }
            }
        } catch (Exception e) {
            // Exceptions thrown while building the request, such as from a null imageLoader, are
            // printed and swallowed; the callback is not called.
            e.printStackTrace();
        }
    }

    public void load(Context context, String backgroundImg, ImageLoader imageLoader,
                     final DownloadBitmap downloadBitmap) {
        try {
            // Behaves like the File version, but the immediate null callback happens when
            // StringUtils.isEmpty reports the URL empty.
            if (!StringUtils.isEmpty(backgroundImg))
                Glide.with(context)
                        .load(backgroundImg)
                        .asBitmap()
                        .placeholder(imageLoader.getPlaceHolder())
                        .error(imageLoader.getError())
                        .transform(imageLoader.getTransformation())
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                if (downloadBitmap != null && resource != null) {
                                    downloadBitmap.downloadBitmap(resource);
                                }

                            }
                        });

            else {
                if (downloadBitmap != null) {
                    downloadBitmap.downloadBitmap(null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 清除内存缓存,必须在UI线程中调用
     */
    public void clearMemoryCache(Context context) {
        Glide.get(context).clearMemory();
    }

    /**
     * 清除本地缓存,必须在后台线程中调用
     */
    public void clearDiskCache(Context context) {
        Glide.get(context).clearDiskCache();
    }

}
