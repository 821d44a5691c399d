package com.danikula.videocache;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for AndroidVideoCache's HttpProxyCacheServer (not served by any registry). There is no local
 * caching proxy here: getProxyUrl hands back the source URL, so players read the video from its own address.
 * The Builder takes the cache directory the callers pick and leaves it unused.
 */
public class HttpProxyCacheServer {

    private HttpProxyCacheServer() {
    }

    public String getProxyUrl(String url) {
        return url;
    }

    public static final class Builder {

        public Builder(Context context) {
        }

        // nothing is cached, so the directory is not used
        public Builder cacheDirectory(File file) {
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer();
        }
    }
}
