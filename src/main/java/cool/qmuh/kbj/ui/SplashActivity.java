/*
 * Runs the launch screen, which either shows the phone and WeChat sign-in panel or checks
 * permissions, stores device data and tries an automatic log-in. With no ListParcelable of type 1,
 * it saves the screen size and, if the network is up, calls requestPermissions. That call runs
 * reportDeviceInfo, which fills and stores a PlatformInfo and fetches the server setup that
 * registers the WeChat API, and then checkLoginStatus, which logs in with the stored account and
 * password or routes to registration or home. A RegisterEvent on the EventBus starts a second
 * path: the stored small image is downloaded on a worker thread and renamed, then loginByWeixinId
 * logs in with the saved WeChat ID. The OAID is looked up in the background whenever none is
 * stored.
 */
package cool.qmuh.kbj.ui;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.meituan.android.walle.WalleChannelReader;
import com.online.library.net.NetUtil;
import com.online.library.permission.PermissionManager;
import com.online.library.util.ActivityJumper;
import com.online.library.util.AppContextHolder;
import com.online.library.util.DeviceUtils;
import com.online.library.util.JsonUtils;
import com.online.library.util.LogUtil;
import com.online.library.util.NetworkUtils;
import com.online.library.util.ThreadUtils;
import com.online.library.util.ToastUtils;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import cool.app.AppConstants;
import cool.app.R;
import cool.qmuh.kbj.base.BaseApplication;
import cool.qmuh.kbj.base.BaseFragmentActivity;
import cool.dating.common.AgoraManager;
import cool.dating.common.CommonUtils;
import cool.dating.common.OaidHelper;
import cool.dating.common.ResUtils;
import cool.dating.common.StatusBarUtils;
import cool.qmuh.app.prefix.AppConfig;
import cool.qmuh.kbj.data.api.DataCallback;
import cool.qmuh.kbj.data.api.ServerApi;
import cool.qmuh.kbj.data.model.FaceBookAccount;
import cool.qmuh.kbj.data.model.HostInfo;
import cool.qmuh.kbj.data.model.Login;
import cool.qmuh.kbj.data.model.PlatformInfo;
import cool.qmuh.kbj.data.model.UserBase;
import cool.qmuh.kbj.data.model.UserBean;
import cool.qmuh.kbj.data.model.UserDetail;
import cool.qmuh.kbj.data.preference.AnchorPreference;
import cool.qmuh.kbj.data.preference.BeanPreference;
import cool.qmuh.kbj.data.preference.DataPreference;
import cool.qmuh.kbj.data.preference.PlatformPreference;
import cool.qmuh.kbj.data.preference.UserPreference;
import cool.qmuh.kbj.event.RegisterEvent;
import cool.chat.helper.Navigator;
import cool.qmuh.kbj.parcelable.ListParcelable;
import cool.qmuh.kbj.ui.register.ThirdPageActivity;
import cool.qmuh.kbj.ui.register.newregist.NewRegistActivity;
import cool.qmuh.kbj.view.DialogLoading;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SplashActivity extends BaseFragmentActivity {
    private static final String TAG = SplashActivity.class.getSimpleName();
    @BindView(R.id.video_view)
    VideoView player_empty_room;
    @BindView(R.id.splash_weixin)
    LinearLayout splashWeixin;
    @BindView(R.id.splash_phone)
    LinearLayout splashPhone;
    @BindView(R.id.register)
    LinearLayout register;
    @BindView(R.id.iv_splash)
    ImageView ivSplash;
    @BindView(R.id.iv_fjmj_bg)
    ImageView iv_fjmj_bg;
    /**
     * Set only in requestPermissions when none of the listed permissions is denied. While it is
     * false, reportDeviceInfo puts the Android ID in the imsi field instead of the IMEI.
     */
    private boolean phonePermissionGranted;

    /**
     * Startup state from setupData. Null means a plain launch and type 1 shows the sign-in panel
     * at once. Any non-null value also stops initWeChat and keeps checkLoginStatus from opening
     * NewRegistActivity.
     */
    private ListParcelable listParcelable;
    /**
     * Created by showLoadingDialog and set back to null when dismissed, so dismissLoadingDialog
     * can run more than once without harm.
     */
    private DialogLoading loadingDialog;
    @BindView(R.id.rl_register)
    RelativeLayout rl_register;//放置手机 微信登录按钮

    @Override
    protected boolean isImmersionEnabled() {
        // Sets the status bar mode directly and returns false to the base class, so its own
        // immersion handling is not switched on.
        StatusBarUtils.setStatusBarMode(this, StatusBarUtils.applyStatusBarStyle(this));
        return false;
    }

    @Override
    protected boolean isEventBusEnabled() {
        // onEvent only receives RegisterEvent while this activity is registered on EventBus.
        // onDestroy unregisters it.
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void setupData(Parcelable state) {
        // A null state leaves listParcelable null, which is the plain launch path. A Parcelable of
        // another type makes this cast throw ClassCastException.
        listParcelable = (ListParcelable) state;
    }

    @Override
    protected void initView() {
        // 非任务根且由桌面启动时直接关闭
        if (!isTaskRoot()) {
            // Finishing here returns before ButterKnife.bind, so this extra instance never binds
            // views or starts any of the startup work below.
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
        // Must come before any use of the bound view fields below.
        ButterKnife.bind(this);
        fetchOaidIfMissing();
        // Type 1 skips the permission and login checks: the sign-in panel fades in over the splash
        // image and the background image.
        if (listParcelable != null && listParcelable.type == 1) {
            fadeInRegisterView();
            rl_register.setVisibility(View.VISIBLE);//放置手机 微信登录按钮
            iv_fjmj_bg.setVisibility(View.VISIBLE);
            showSplashImage();
        } else {
            saveScreenSize();
            if (NetworkUtils.isNetworkConnected()) {
                requestPermissions(this);
            } else {
                // Nothing retries after this toast, since onNetworkChanged and onNetDisconnected
                // are empty, so the screen stays as it is.
                ToastUtils.showLongToast("网络不给力，请稍后重试！");
            }
        }
    }

    private void fetchOaidIfMissing() {
        //oaid
        String oaid = UserPreference.getOaid();
        LogUtil.log("targetSdkVersion onLayoutChange oaid " + oaid);
        // The lookup runs on the shared thread pool so the UI thread is not held up. A task the
        // pool rejects is caught and printed.
        if (TextUtils.isEmpty(oaid)) {
            try {
                ThreadUtils.getThreadPool().execute(SplashActivity::fetchOaid);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }


    /**
     * Static, so the pooled task holds no reference to the activity. The helper hands the ID to
     * saveOaid through the callback.
     */
    private static void fetchOaid() {
        OaidHelper miitHelper = OaidHelper.getInstance(string -> saveOaid(string));
        miitHelper.requestOaid(BaseApplication.getAppContext());
    }

    private static void saveOaid(String string) {
        LogUtil.log("targetSdkVersion MiitHelper getInstance id " + string);
        // Null or empty IDs are ignored, so a failed lookup leaves the preference empty and the
        // next launch tries again.
        if (!TextUtils.isEmpty(string)) {
            UserPreference.setOaid(string);
        }
    }

    private void saveScreenSize() {
        // Stores the raw pixel size of the default display, for example 1080 by 2340, with no
        // conversion to dp.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        int pxWidth = screenWidth;
        int pxHeight = screenHeight;

        DataPreference.saveScreenWidth(pxWidth);
        DataPreference.saveScreenHeight(pxHeight);

    }

    private void initWeChat() {
        //注册微信
        if (listParcelable == null) {
            ServerApi.initSystem(new DataCallback() {
                @Override
                public void onResult(Object result, boolean success) {
                    registerWxApi(((String) result), success);

                }

                public void registerWxApi(String result, boolean success) {
                    try {
                        //register wx appapi
                        FaceBookAccount faceBookAccount = JsonUtils.fromJson(result, FaceBookAccount.class);
                        if (faceBookAccount != null) {
                            String wxappid = faceBookAccount.getWxappid();
                            // The null check keeps an existing BaseApplication.wxApi, so a later
                            // launch in the same process neither creates nor registers a second
                            // instance.
                            if (!TextUtils.isEmpty(wxappid) && null == BaseApplication.wxApi) {
                                // 设置appid
                                BaseApplication.wxApi = WXAPIFactory.createWXAPI(BaseApplication.getAppContext(), wxappid, false);
                                // 将应用的appid注册到微信
                                BaseApplication.wxApi.registerApp(wxappid);
                            }
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onStringResult(String result, boolean success) {

                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected View getCustomView() {
        return null;
    }

    /**
     * 检查用户登录状态
     */
    private void checkLoginStatus() {
        String account = UserPreference.getAccount();
        String password = UserPreference.getPassword();

        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
            ServerApi.loginWithAccount(account, password, new DataCallback<Login>() {
                @Override
                public void onResult(Login result, boolean success) {
                    // Each part of the detail is saved only when it is present. A missing part
                    // leaves that preference with whatever it held before.
                    UserDetail userDetail = result.getUserDetail();

                    if (userDetail != null) {
                        //保存用户信息
                        UserBase userBase = userDetail.getUserBase();
                        if (userBase != null) {
                            UserPreference.saveUserInfo(userBase);
                        }

                        //保存用户豆子
                        UserBean userBean = userDetail.getUserBean();
                        if (userBean != null) {
                            BeanPreference.saveUserBean(userBean);
                        }

                        //保存主播信息
                        HostInfo hostInfo = userDetail.getHostInfo();
                        if (hostInfo != null) {
                            AnchorPreference.saveHostInfo(hostInfo);
                        }

                        //进入主界面
                        if (UserPreference.isIntoMyPersonalityLabels()) {
                            Navigator.navigateToSelectLabel();
                        } else {
                            Navigator.navigateToHome();
                            AgoraManager.getInstance().loginSignal();
                            finish();
                        }
                    }
                    finish();
                }

                @Override
                public void onStringResult(String result, boolean success) {
                    // An answer through the string callback ends the automatic log-in here, and
                    // the sign-in panel fades in so the user can choose a method.
                    fadeInRegisterView();
                    rl_register.setVisibility(View.VISIBLE);//放置手机 微信登录按钮
                    iv_fjmj_bg.setVisibility(View.VISIBLE);
                }
            });
        } else {
            if (UserPreference.isNewRegisterSign()) {
                // This branch does not finish the activity, unlike the NewRegistActivity jump
                // below.
                Navigator.navigateToHome();
            } else {
                if (listParcelable == null) {
                    //进入注册页面
                    ActivityJumper.getInstance().startActivityAndFinish(this, NewRegistActivity.class);
                } else {
                    fadeInRegisterView();
                    rl_register.setVisibility(View.VISIBLE);
                    iv_fjmj_bg.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @SuppressLint("MissingPermission")
    private void reportDeviceInfo() {
        PlatformInfo platformInfo = new PlatformInfo();
        platformInfo.setW(String.valueOf(DeviceUtils.getScreenWidth(this)));
        platformInfo.setH(String.valueOf(DeviceUtils.getScreenHeight(this)));
        platformInfo.setVersion(DeviceUtils.getVersionName(this));

        platformInfo.setPhonetype(Build.MODEL);
        platformInfo.setSystemVersion(Build.VERSION.RELEASE);
        platformInfo.setPlatform("2");
        platformInfo.setProduct(AppConfig.defaultCodeH);

        String androidId = getAndroidId();
        platformInfo.setPid(androidId);
        platformInfo.setPackageName("");
        platformInfo.setEasemob(1);
        // The imsi field is filled from the IMEI only when the phone-state permission was seen as
        // granted and the IMEI is not empty. Otherwise the Android ID is used.
        if (phonePermissionGranted) {
            String imei = DeviceUtils.getImei(this);
            if (TextUtils.isEmpty(imei)) {
                imei = androidId;
            }
            platformInfo.setImsi(imei);
        } else {
            platformInfo.setImsi(getAndroidId());
        }
        //oaid
        platformInfo.setOaid(UserPreference.getOaid());

        platformInfo.setCountry(CommonUtils.getDefaultCountry());
        platformInfo.setLanguage(CommonUtils.getDefaultLanguage());
        platformInfo.setNetType(getNetworkType());
        platformInfo.setMobileIP(getLocalIpAddress());
        platformInfo.setRelease(String.valueOf(DeviceUtils.getVersionCode(this)));

        String currentCountry = CommonUtils.getDefaultCountry();
        platformInfo.setPackageName("");

        // Only a default country of exactly "China" reads the channel with WalleChannelReader,
        // uses REQUEST_CODE_0011 when no channel is found, and sets the country ID to "171".
        if (!TextUtils.isEmpty(currentCountry) && currentCountry.equals("China")) {
            String fid = WalleChannelReader.getChannel(getApplicationContext());
            platformInfo.setFid(TextUtils.isEmpty(fid)
                    ? AppConstants.REQUEST_CODE_0011 : fid);
            UserPreference.setCountryId("171");
        }
        PlatformPreference.setPlatformInfo(platformInfo);
        //初始化微信
        initWeChat();
    }

    private String getAndroidId() {
        // Used both as the pid and as the imsi fallback in reportDeviceInfo.
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 获得网络类型
     */
    private String getNetworkType() {
        String netType = "";
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network the empty string is returned before the type is checked.
        if (networkInfo == null) {
            return netType;
        }
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = "";
        } else if (nType == ConnectivityManager.TYPE_MOBILE) {
            String extraInfo = networkInfo.getExtraInfo();
            if (TextUtils.isEmpty(extraInfo)) {
                netType = "";
            } else if (extraInfo.equals("cmnet")) {
                netType = "";
            } else if (extraInfo.equals("ctnet")) {
                netType = "";
            } else if (extraInfo.equals("ctwap")) {
                netType = "";
            } else if (extraInfo.equals("")) {
                netType = "";
            } else if (extraInfo.equals("")) {
                netType = "";
            } else if (extraInfo.equals("uniwap")) {
                netType = "";
            } else if (extraInfo.equals("uninet")) {
                netType = "";
            }
        }
        return netType;
    }

    /**
     * 获得本机IPv4地址
     */
    private String getLocalIpAddress() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface iface = interfaces.nextElement();
                Enumeration<InetAddress> addresses = iface.getInetAddresses();

                while (addresses.hasMoreElements()) {
                    InetAddress addr = addresses.nextElement();
                    if (!addr.isLoopbackAddress() && addr instanceof Inet4Address) {
                        return addr.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Checks each permission in the order given and collects the ones not granted. An empty
     * argument list gives an empty list, never null.
     */
    public static List<String> getDeniedPermissions(Activity host,
                                                    String... permissions) {
        List<String> permissionList = new ArrayList<>();
        // 获取没有授予的权限
        for (String permission : permissions) {
            // 把没有授予的权限存放到集合中
            if (ContextCompat.checkSelfPermission(host, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permission);
            }
        }
        return permissionList;
    }

    /**
     * 检查权限并初始化
     *
     * @param activity 上下文Activity实例对象
     */

    public void requestPermissions(Activity activity) {
        //创建一个mUserPermissions数组,装上要获取的权限
        String[] mUserPermissions = new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
        };

        //获取未授予的权限
        List<String> mRequestPermission = getDeniedPermissions(activity, mUserPermissions);

        // The denied list only decides how the splash is shown and whether phonePermissionGranted
        // is read. In both branches reportDeviceInfo runs before checkLoginStatus, so PlatformInfo
        // is stored before any login request.
        if (mRequestPermission != null && mRequestPermission.size() > 0) {
            //存在未授予的权限
            showSplashImage();
            reportDeviceInfo();
            checkLoginStatus();
        } else {
            phonePermissionGranted = PermissionManager.checkPermission(this, Manifest.permission.READ_PHONE_STATE);
            reportDeviceInfo();
            String account = UserPreference.getAccount();
            String password = UserPreference.getPassword();

            if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
                // With saved credentials the splash view is only made visible and keeps its layout
                // image, because an automatic log-in follows.
                ivSplash.setVisibility(View.VISIBLE);
            } else {
                showSplashImage();
            }
            checkLoginStatus();
        }
    }

    @OnClick({R.id.splash_weixin, R.id.splash_phone})
    public void onViewClicked(View view) {
        // Both buttons finish this activity. The weixin button opens NewRegistActivity. The phone
        // button clears the stored user info before opening ThirdPageActivity.
        switch (view.getId()) {
            case R.id.splash_weixin:
                ActivityJumper.getInstance().startActivityAndFinish(this, NewRegistActivity.class);
                break;
            case R.id.splash_phone:
                UserPreference.clearUserInfo();
                ActivityJumper.getInstance().startActivityAndFinish(this, ThirdPageActivity.class);
                break;
        }
    }

    private void showLoadingDialog() {
        // Not cancelable, so it stays on screen until dismissLoadingDialog runs from a login
        // result or an error.
        loadingDialog = new DialogLoading(this);
        loadingDialog.setMessage("");
        loadingDialog.setCancelableFlag(false);
        loadingDialog.showDialog();
    }

    private void dismissLoadingDialog() {
        // Does nothing when no dialog exists or it is already hidden.
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }


    private void showSplashImage() {
        ivSplash.setVisibility(View.VISIBLE);
        ivSplash.setImageResource(R.drawable.bg_splash);
    }

    @Override
    protected void onNetworkChanged(NetUtil.NetType type) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the background video each time the activity comes back to the foreground.
        player_empty_room.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        dismissLoadingDialog();
    }

    @Subscribe
    public void onEvent(RegisterEvent event) {
        showSplashImage();
        showLoadingDialog();
        UserPreference.setLoginStyle("0");
        downloadSmallImageAsync();
    }

    private void downloadSmallImageAsync() {
        ThreadUtils.getThreadPool().execute((this::downloadSmallImage));
    }

    /**
     * Blocks its pool thread on the Glide future until the image file is cached. A failed download
     * or an interrupt is posted to the UI thread as a login error.
     */
    private void downloadSmallImage() {

        try {
            File imgFile = Glide.with(AppContextHolder.getContext())
                    .load(UserPreference.getSmallImage())
                    .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .get();

            if (imgFile != null) {
                saveSmallImage(imgFile);
            }
        } catch (ExecutionException e) {
            e.printStackTrace();
            runOnUiThread(this::showLoginError);
        } catch (InterruptedException e) {
            e.printStackTrace();
            runOnUiThread(this::showLoginError);
        }

    }

    /**
     * Renames the cached file to its own path with "photo.jpg" appended, so /cache/abc becomes
     * /cache/abcphoto.jpg. It then stores that path and logs in. A failed rename shows the login
     * error, and a missing file is only logged.
     */
    private void saveSmallImage(File imgFile) {

        if (imgFile.exists() && !imgFile.isDirectory()) {
            String target = imgFile.getPath() + "photo.jpg";
            File fileTo = new File(target);
            if (imgFile.renameTo(fileTo)) {
                UserPreference.setLoginStyle("0");
                UserPreference.setSmallImage(fileTo.getAbsolutePath());
                loginByWeixinId();
            } else {
                runOnUiThread(this::showLoginError);
            }
        } else {
            LogUtil.logWithTag(TAG, "File does not exist: " + imgFile);
        }

    }

    /**
     * Reached through runOnUiThread from pool threads, because it touches the dialog and shows a
     * toast.
     */
    private void showLoginError() {
        dismissLoadingDialog();
        ToastUtils.showToast(ResUtils.getString(R.string.login_error));
    }

    private void loginByWeixinId() {
        String weixinId = UserPreference.getWeixinId();

        // Needs a stored WeChat ID. Without one, the dialog closes and the login error toast
        // appears.
        if (!TextUtils.isEmpty(weixinId)) {
            ServerApi.loginByToken(weixinId, new DataCallback<Login>() {

                @Override
                public void onResult(Login result, boolean success) {
                    // The dialog is closed first so it never outlives the navigation below.
                    dismissLoadingDialog();
                    UserDetail userDetail = result.getUserDetail();
                    if (userDetail != null) {
                        //保存用户信息
                        UserBase userBase = userDetail.getUserBase();
                        if (userBase != null) {
                            UserPreference.saveUserInfo(userBase);
                        }

                        //保存用户豆子
                        UserBean userBean = userDetail.getUserBean();
                        if (userBean != null) {
                            BeanPreference.saveUserBean(userBean);
                        }

                        //保存主播信息
                        HostInfo hostInfo = userDetail.getHostInfo();
                        if (hostInfo != null) {
                            AnchorPreference.saveHostInfo(hostInfo);
                        }

                        //进入主界面
                        if (UserPreference.isIntoMyPersonalityLabels()) {
                            Navigator.navigateToSelectLabel();
                        } else {
                            Navigator.navigateToHome();
                            AgoraManager.getInstance().loginSignal();
                            finish();
                        }
                    }
                }

                @Override
                public void onStringResult(String result, boolean failed) {
                    // failed: the log-in didn't go through; else the WeChat user has no account yet
                    if (failed) {
                        showLoginError();
                        return;
                    }
                    dismissLoadingDialog();
                    Navigator.navigateToPerfectUserInfo();
                    finish();
                }
            });
        } else {
            dismissLoadingDialog();
            ToastUtils.showToast(ResUtils.getString(R.string.login_error));
        }
    }

    private void fadeInRegisterView() {
        // Animates rl_register's alpha from 0 to 1 over 4000 ms. Callers make the panel visible
        // just after this starts, so it shows fully transparent and then brightens.
        ObjectAnimator animator = ObjectAnimator.ofFloat(rl_register, "alpha", 0f, 1.0f);
        animator.setDuration(4000);
        animator.start();
    }

    @Override
    protected void onNetDisconnected() {

    }

    @Override
    protected void bindListeners() {

    }
}
