/*
 * Process start-up for the app. onCreate publishes the application context first, then fills
 * ARouter's route cache and initialises routing. It then opens LitePal, starts the push SDK and
 * registers a runtime receiver for screen and system-dialog broadcasts. The IM client is not built
 * here: initIM creates it on demand and stores it in the static imClient.
 */
package cool.qmuh.kbj.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.android.arouter.routes.ARouter$$Providers$$app;
import com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi;
import com.alibaba.android.arouter.routes.ARouter$$Root$$app;
import com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi;
import com.alibaba.android.arouter.utils.Consts;
import com.igexin.sdk.PushManager;
import com.ixdadex.im.ImClient;
import com.online.library.util.ActivityStackUtil;
import com.online.library.util.AppContextHolder;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import cool.chat.helper.Navigator;
import cool.qmuh.kbj.data.preference.PlatformPreference;
import cool.qmuh.kbj.data.preference.UserPreference;
import cool.qmuh.kbj.receiver.GeTuiIntentService;
import cool.qmuh.kbj.receiver.GeTuiPushService;
import cool.qmuh.kbj.receiver.HomeWatcherReceiver;

import org.litepal.LitePal;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 应用入口: 全局 Context、路由、IM 数据库、个推、锁屏广播
 */
public class BaseApplication extends Application {
    /**
     * IM 服务 (the /msg/... paths are appended)
     */
    private static final String IM_BASE_URL = "http://api.example:9092/apolloplatform";

    /**
     * Static so that code without a Context can reach the application; null only before onCreate
     * runs.
     */
    private static Context appContext;

    /**
     * Set by SplashActivity / NewRegistActivity once sys/init.json has given the WeChat app id.
     */
    public static IWXAPI wxApi;

    /**
     * Null until initIM.
     */
    public static ImClient imClient;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 必须最先: ServerApi、各 Preference、DateUtils 在静态初始化时就读取它
        appContext = this;
        // The library's holders get the same context; DeviceInfo, for example, reads ANDROID_ID
        // through AppContextHolder.
        AppContextHolder.init(this);
        ActivityStackUtil.init(this);

        // Must run before ARouter initialises, so that its init finds the cache filled and does
        // not scan the dex files.
        registerRouteTable();
        Navigator.init(this);

        LitePal.initialize(this);

        PushManager.getInstance().initialize(this, GeTuiPushService.class);
        PushManager.getInstance().registerPushIntentService(this, GeTuiIntentService.class);

        // 亮屏、锁屏只发给动态注册的接收者
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // Registered on the application itself, so the receiver lives as long as the process.
        registerReceiver(new HomeWatcherReceiver(), filter);
    }

    /**
     * ARouter.init finds the route classes by scanning the APK's dex files, unless its cache says
     * this version was scanned already. The classes arouter-compiler generated (this app's groups
     * and providers, /service/json among them) and arouter-api's own (its interceptor and autowired
     * services) are written into that cache here, so init loads them without a scan.
     */
    private void registerRouteTable() {
        PackageInfo info;
        try {
            // Reading the app's own package should not fail; if it does, start-up stops with an
            // IllegalStateException, because the cache entry needs the version.
            info = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // The names come from class literals, so a renamed or missing generated class fails the
        // build rather than the route lookup.
        Set<String> routeClasses = new HashSet<>(Arrays.asList(
                ARouter$$Root$$app.class.getName(),
                ARouter$$Providers$$app.class.getName(),
                ARouter$$Root$$arouterapi.class.getName(),
                ARouter$$Providers$$arouterapi.class.getName()));
        // The version name and code are stored with the set so that the cache matches the
        // installed build. apply updates the in-memory preferences at once and writes the file in
        // the background, so a later read in the same process sees the new values.
        getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, Context.MODE_PRIVATE).edit()
                .putStringSet(Consts.AROUTER_SP_KEY_MAP, routeClasses)
                .putString(Consts.LAST_VERSION_NAME, info.versionName)
                .putInt(Consts.LAST_VERSION_CODE, info.versionCode)
                .apply();
    }

    /**
     * Builds the IM client and starts polling. Its requests carry the platformInfo, as ServerApi's
     * do.
     *
     * @param debug logs the IM's requests
     */
    public static void initIM(boolean debug) {
        Map<String, String> commonParams = new HashMap<>();
        // Read once, when initIM runs; a later change to PlatformPreference is not reflected in
        // this map.
        commonParams.put("platformInfo", PlatformPreference.getPlatformJsonString());
        // Uses appContext, so initIM may only run after Application.onCreate has set it.
        imClient = new ImClient(appContext, IM_BASE_URL, commonParams, debug);
        // The reception flag is taken from UserPreference before connect starts polling.
        imClient.setReception(UserPreference.isReception());
        imClient.connect(0);
    }
}
