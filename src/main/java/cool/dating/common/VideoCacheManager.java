/*
 * Keeps one HttpProxyCacheServer for video caching, created the first time
 * SingletonHolder.instance is read; getProxy then returns that same server each time. Its cache
 * lives in the primary cache directory if that exists, else in the fallback directory.
 */
package cool.dating.common;

import com.danikula.videocache.HttpProxyCacheServer;
import com.online.library.util.AppContextHolder;
import com.online.library.util.FileUtil;
import com.online.library.util.PathUtil;

import java.io.File;

public class VideoCacheManager {

    private HttpProxyCacheServer cache;

    private VideoCacheManager() {
        cache = createProxy();
    }

    public HttpProxyCacheServer getProxy() {
        return cache;
    }

    private HttpProxyCacheServer createProxy() {
        File cacheFile;
        // The directory is checked only once, at construction; if it appears or vanishes later,
        // the proxy keeps its first choice.
        boolean isSdCardAvaiable = FileUtil.exists(PathUtil.getPrimaryCacheDir());
        if (isSdCardAvaiable) {
            cacheFile = new File(PathUtil.getPrimaryCacheDir());
        } else {
            cacheFile = new File(PathUtil.getFallbackCacheDir());
        }

        // The context is taken from AppContextHolder at the first read of the holder.
        return new HttpProxyCacheServer.Builder(AppContextHolder.getContext())
                .cacheDirectory(cacheFile)
                .build();
    }

    public static final class SingletonHolder {
        public static final VideoCacheManager instance = new VideoCacheManager();
    }
}
