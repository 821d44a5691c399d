/*
 * Shows the sign-up screen, where a user picks a gender and an age and registers with one tap.
 * Before that, it asks for runtime permissions and collects device details. initView preselects
 * the male icon and starts the permission flow. Once permissions are settled, reportPlatformInfo
 * builds and stores a PlatformInfo, then starts client activation and WeChat API setup. newClick
 * handles every bound tap, and it and the age wheel keep the gender and age fields that the
 * register request sends. A successful registration stores the returned user, opens home and
 * closes this page. A NewRegisterFinishEvent also closes it.
 */
package cool.qmuh.kbj.ui.register.newregist;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meituan.android.walle.WalleChannelReader;
import com.online.library.net.NetUtil;
import com.online.library.permission.PermissionCallback;
import com.online.library.permission.PermissionManager;
import com.online.library.permission.PermissonItem;
import com.online.library.util.ActivityJumper;
import com.online.library.util.DeviceUtils;
import com.online.library.util.JsonUtils;
import com.online.library.util.ToastUtils;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import cool.app.AppConstants;
import cool.app.R;
import cool.qmuh.kbj.base.BaseApplication;
import cool.qmuh.kbj.base.BaseFragmentActivity;
import cool.qmuh.kbj.base.BaseWebViewActivity;
import cool.dating.common.AppInitializer;
import cool.dating.common.CommonUtils;
import com.online.library.widget.WheelView;
import cool.qmuh.app.prefix.AppConfig;
import cool.qmuh.kbj.data.api.DataCallback;
import cool.qmuh.kbj.data.api.ServerApi;
import cool.qmuh.kbj.data.model.BaseModel;
import cool.qmuh.kbj.data.model.FaceBookAccount;
import cool.qmuh.kbj.data.model.PlatformInfo;
import cool.qmuh.kbj.data.model.Register;
import cool.qmuh.kbj.data.preference.PlatformPreference;
import cool.qmuh.kbj.data.preference.UserPreference;
import cool.qmuh.kbj.event.NewRegisterFinishEvent;
import cool.chat.helper.Navigator;
import cool.qmuh.kbj.parcelable.ListParcelable;
import cool.qmuh.kbj.ui.SplashActivity;
import cool.qmuh.kbj.ui.register.ThirdPageActivity;
import cool.qmuh.kbj.view.DialogLoading;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class NewRegistActivity extends BaseFragmentActivity {

	@BindView(R.id.iv_sex_man)
	ImageView iv_sex_man;

	@BindView(R.id.iv_sex_woman)
	ImageView iv_sex_woman;

	@BindView(R.id.rsv_ruler)
	WheelView mWheelView;

	@BindView(R.id.btn_new_regist_sure)
	Button btn_new_regist_sure;

	/**
	 * Gender sent on registration: 0 after tapping the male icon, 1 after the female icon. The
	 * default of 0 matches the male icon that initView preselects.
	 */
	private int gender = 0;

	/**
	 * Age sent on registration. The default of 24 matches wheel position 6, set in initAgeWheel,
	 * since 6 + 18 = 24.
	 */
	private int age = 24;

	private String inviteCode = "";

	/**
	 * Dialog shown during the register request. showLoading sets it, and hideLoading clears it
	 * only if it is still showing.
	 */
	private DialogLoading loadingDialog;

	/**
	 * Decides in reportPlatformInfo whether the IMEI or the Android ID fills the imsi field. It is
	 * set either by a direct check, when nothing needed requesting, or by the grant callback.
	 */
	private boolean hasPhonePermission;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_new_regist;
	}

	@Override
	protected boolean isImmersionEnabled() {
		return false;
	}

	@Override
	protected boolean isEventBusEnabled() {
		return true;
	}

	@Override
	protected void setupData(Parcelable data) {

	}

	@Override
	protected void loadData() {
		initAgeWheel();
	}

	@Override
	protected View getCustomView() {
		return null;
	}

	@Override
	protected void initView() {
		// Male is preselected to match the default gender of 0. The permission request, and
		// through it the platform report, starts as soon as the view is set up.
		iv_sex_man.setSelected(true);
		iv_sex_woman.setSelected(false);

		requestPermissions(this);
	}

	@Override
	protected void bindListeners() {

	}

	/**
	 * 初始化年龄选择滚轮（18-60岁）
	 */
	private void initAgeWheel() {
		// Builds 43 labels, "18" to "60", so wheel position p stands for age p + 18.
		List<String> ageList = new ArrayList<>();
		for (int i = 18; i <= 60; i++) {
			ageList.add(String.valueOf(i) + "");
		}
		mWheelView.setItems(ageList);
		// Position 6 shows "24", which matches the initial age field.
		mWheelView.setCurrentItem(6);

		mWheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
			@Override
			public void onItemSelected(WheelView wheelView, int position) {
				// Turns the index back into years, e.g. position 0 gives 18 and position 42 gives
				// 60.
				age = position + 18;
			}

			@Override
			public void onItemScrolled(WheelView wheelView, int position) {

			}
		});
	}

	@OnClick
	public void newClick(View view) {
		// Every click bound by the view binding arrives here, and the cases tell the views apart
		// by id.
		switch (view.getId()) {
			case R.id.iv_new_regist_back:
				// Goes to the splash screen with a ListParcelable and closes this page.
				ActivityJumper.getInstance().startActivityWithDataAndFinish(this,
					SplashActivity.class, new ListParcelable(99));
				break;
			case R.id.iv_sex_man:
				gender = 0;
				inviteCode = "";
				// The toast appears only when the selection actually changes, not when the already
				// selected icon is tapped again.
				if (!iv_sex_man.isSelected()) {
					ToastUtils.showToast("");
				}
				iv_sex_man.setSelected(true);
				iv_sex_woman.setSelected(false);
				break;
			case R.id.iv_sex_woman:
				gender = 1;
				inviteCode = "";
				if (!iv_sex_woman.isSelected()) {
					ToastUtils.showToast("");
				}
				iv_sex_man.setSelected(false);
				iv_sex_woman.setSelected(true);
				break;
			case R.id.btn_new_regist_sure:

				// The dialog covers the request, and both callbacks below end in hideLoading.
				showLoading();
				// Age is sent as its decimal string, e.g. "24".
				ServerApi.registerAccount("", gender, String.valueOf(age), new DataCallback<Register>() {
					@Override
					public void onResult(Register result, boolean fromCache) {
						if (result != null) {
							// Only an isSucceed of "1" counts as success. A null result or any
							// other value shows the failure toast.
							if ("1".equals(result.getIsSucceed())) {
								// UserBase may be missing even on success. Then nothing is stored,
								// but navigation to home still happens.
								if (result.getUserBase() != null) {
									UserPreference.setSmallImage(result.getUserBase().getIcon());
									UserPreference.saveUserInfo(result.getUserBase());
								}
								Navigator.navigateToHome();
								// The flag is set after home navigation starts and before this
								// page closes.
								UserPreference.setNewRegisterSign(true);
								finish();
							} else {
								ToastUtils.showToast(R.string.new_register_faile);
							}
						} else {
							ToastUtils.showToast(R.string.new_register_faile);
						}
						hideLoading();
					}

					@Override
					public void onStringResult(String result, boolean fromCache) {
						// A raw string response is always treated as a failure.
						ToastUtils.showToast(R.string.new_register_faile);
						hideLoading();
					}
				});
				break;
			case R.id.tv_new_regist_login:
				// Opens ThirdPageActivity without finishing, so going back returns here.
				startActivity(new Intent(this, ThirdPageActivity.class));
				break;
			case R.id.tv_user_agreement:
				BaseWebViewActivity.ShareParams userShareParams = new BaseWebViewActivity.
					ShareParams("http://agreement.example/xy/user_terms.jsp?App=\u5fae\u804a\u4e24\u6027\u7ea6\u4f1a", getString(R.string.user_agreement));
				Navigator.navigateToWebView(userShareParams);
				break;
			case R.id.tv_privacy_agreement:
				BaseWebViewActivity.ShareParams privacyShareParams = new BaseWebViewActivity.
					ShareParams("http://agreement.example/xy/privacy.jsp?App=\u5fae\u804a\u4e24\u6027\u7ea6\u4f1a", getString(R.string.privacy_agreement));
				Navigator.navigateToWebView(privacyShareParams);
				break;
			default:
				break;
		}
	}

	private void showLoading() {
		// Each call creates a new dialog and overwrites the field.
		loadingDialog = DialogLoading.create(this).showDialog();
	}

	private void hideLoading() {
		// A call with no dialog, or with one that is no longer showing, does nothing and leaves
		// the field as it is.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	@Override
	protected void onNetworkChanged(NetUtil.NetType type) {

	}

	@Override
	protected void onNetDisconnected() {

	}

	/**
	 * 请求高危权限（动态权限）
	 */
	public void requestPermissions(Activity activity) {
		//检查是否需要动态请求
		List<String> permissionList = SplashActivity.getDeniedPermissions(activity,
			Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
			Manifest.permission.RECORD_AUDIO);
		// When none of the five checked permissions is denied, the prompt is skipped: the
		// phone-state flag is read directly and the platform report runs at once.
		if (permissionList == null || permissionList.size() <= 0) {
			hasPhonePermission = PermissionManager.checkPermission(this, Manifest.permission.READ_PHONE_STATE);
			reportPlatformInfo();
			return;
		}

		// Otherwise the prompt lists six permissions, adding fine location to the five checked
		// above. Each item carries a label and an icon.
		PermissionManager.getInstance(this)
			.addPermission(new PermissonItem(Manifest.permission.READ_PHONE_STATE, getString(R.string.permission_phone), R.drawable.phone_permission))
			.addPermission(new PermissonItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.permission_write_file), R.drawable.write_permission))
			.addPermission(new PermissonItem(Manifest.permission.READ_EXTERNAL_STORAGE, getString(R.string.permission_read_file), R.drawable.read_permission))
			.addPermission(new PermissonItem(Manifest.permission.CAMERA, getString(R.string.permission_camera), R.drawable.camera_permission))
			.addPermission(new PermissonItem(Manifest.permission.RECORD_AUDIO, getString(R.string.permission_record), R.drawable.voice_permission))
			.addPermission(new PermissonItem(Manifest.permission.ACCESS_FINE_LOCATION, getString(R.string.permission_location), R.drawable.location_permission))
			.checkMutiPermission(new PermissionCallback() {
				@Override
				public void onClosed() {
					// Closing the prompt ends this page, so no platform report is made.
					finish();
				}

				@Override
				public void onFinished() {
					// Reports once the prompt finishes, with hasPhonePermission reflecting any
					// phone-state grant seen in onGuaranteed.
					reportPlatformInfo();
				}

				@Override
				public void onDenied(String permission, int position) {

				}

				@Override
				public void onGuaranteed(String permission, int position) {
					// Only the phone-state grant is tracked. Other grants change nothing here.
					if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
						hasPhonePermission = true;
					}
				}
			});
	}

	/**
	 * 收集并保存平台信息
	 */
	@SuppressLint("MissingPermission")
	private void reportPlatformInfo() {
		// Runs the application initializer first, before any device data is gathered.
		AppInitializer.getInstance(BaseApplication.getAppContext()).init();

		PlatformInfo platformInfo = new PlatformInfo();

		//屏幕宽度
		platformInfo.setW(String.valueOf(DeviceUtils.getScreenWidth(this)));
		//屏幕高度
		platformInfo.setH(String.valueOf(DeviceUtils.getScreenHeight(this)));
		//应用版本
		platformInfo.setVersion(DeviceUtils.getVersionName(this));
		//机型
		platformInfo.setPhonetype(Build.MODEL);
		//系统版本
		platformInfo.setSystemVersion(Build.VERSION.RELEASE);
		//平台
		platformInfo.setPlatform("2");
		//产品
		platformInfo.setProduct(AppConfig.defaultCodeH);
		//pid，取AndroidID
		platformInfo.setPid(getAndroidId());
		//包名
		platformInfo.setPackageName("");

		//imsi
		if (hasPhonePermission) {
			// With phone-state permission, the IMEI fills imsi, and an empty IMEI falls back to
			// the Android ID. Without the permission, the Android ID is used directly.
			String imei = DeviceUtils.getImei(this);
			platformInfo.setImsi(TextUtils.isEmpty(imei) ? getAndroidId() : imei);
		} else {
			platformInfo.setImsi(getAndroidId());
		}

		//oaid
		String oaid = UserPreference.getOaid();
		platformInfo.setOaid(oaid);

		//国家
		String country = CommonUtils.getDefaultCountry();
		platformInfo.setCountry(country);

		//语言
		String language = CommonUtils.getDefaultLanguage();
		platformInfo.setLanguage(language);

		//网络类型
		String networkType = getNetworkType();
		platformInfo.setNetType(networkType);

		//本地ip
		String mobileIp = getLocalIp();
		platformInfo.setMobileIP(mobileIp);

		// Release carries the numeric version code, while the version field above holds the
		// version name.
		platformInfo.setRelease(String.valueOf(DeviceUtils.getVersionCode(this)));

		String currentCountry = CommonUtils.getDefaultCountry();
		String pkg = "";
		platformInfo.setPackageName(pkg);
		// The channel fid and the country id are set only when the default country is "China".
		// Elsewhere fid stays unset.
		if (!TextUtils.isEmpty(currentCountry) && currentCountry.equals("China")) {
			//获取渠道fid
			String fid = WalleChannelReader.getChannel(getApplicationContext());
			if (TextUtils.isEmpty(fid)) {
				fid = AppConstants.REQUEST_CODE_0011;
			}
			platformInfo.setFid(fid);
			UserPreference.setCountryId("171");
		}

		//保存平台信息
		PlatformPreference.setPlatformInfo(platformInfo);

		//激活检查
		activateIfNeeded();

		// Activation and WeChat setup start only after the platform info has been saved above.
		initWxApi();
	}

	/**
	 * 获取AndroidId
	 */
	private String getAndroidId() {
		// Returns the device's Settings.Secure Android ID, which serves as pid and as the imsi
		// fallback.
		String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		return androidId;
	}

	/**
	 * 获取后台配置，用其中的wxappid初始化微信API
	 */
	private void initWxApi() {
		ServerApi.initSystem(new DataCallback() {
			@Override
			public void onResult(Object result, boolean fromCache) {
				// The untyped callback's result is treated as a JSON string and parsed into
				// FaceBookAccount.
				parseAccount((String) result, fromCache);
			}

			public void parseAccount(String data, boolean fromCache) {
				// Any parse or setup exception is swallowed, which leaves wxApi as it was.
				try {
					FaceBookAccount userAccount = JsonUtils.fromJson(data, FaceBookAccount.class);
					if (userAccount != null) {
						String wxAppid = userAccount.getWxappid();
						// The API is created and registered only while BaseApplication.wxApi is
						// still null, and only when the config supplies a non-empty wxappid.
						if (!TextUtils.isEmpty(wxAppid) && BaseApplication.wxApi == null) {
							BaseApplication.wxApi = WXAPIFactory.createWXAPI(BaseApplication.getAppContext(), wxAppid, false);
							BaseApplication.wxApi.registerApp(wxAppid);
						}
					}
				} catch (Exception e) {

				}
			}

			@Override
			public void onStringResult(String result, boolean fromCache) {

			}
		});
	}

	/**
	 * 获取网络类型
	 */
	private String getNetworkType() {
		String netType = "";
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();
		// With no active network, returns an empty string.
		if (networkInfo == null) {
			return netType;
		}
		int nType = networkInfo.getType();
		if (nType == ConnectivityManager.TYPE_WIFI) {
			netType = "";
		} else if (nType == ConnectivityManager.TYPE_MOBILE) {
			String extraInfo = networkInfo.getExtraInfo();
			// A null extra info is treated as empty, so the equals checks below cannot throw.
			if (extraInfo == null) {
				extraInfo = "";
			}
			if (extraInfo.equals("")) {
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
	 * 获取内网ip
	 */
	private String getLocalIp() {
		try {
			String ipAddress = "";
			// Walks every interface and returns the first non-loopback IPv4 address found. IPv6
			// addresses are skipped. An empty string comes back when no address qualifies or
			// enumeration throws.
			for (Enumeration<NetworkInterface> list = NetworkInterface.getNetworkInterfaces(); list.hasMoreElements(); ) {
				NetworkInterface i = list.nextElement();
				for (Enumeration<InetAddress> addrList = i.getInetAddresses(); addrList.hasMoreElements(); ) {
					InetAddress address = addrList.nextElement();
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						ipAddress = address.getHostAddress();
						return ipAddress;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	@Subscribe
	public void onEvent(NewRegisterFinishEvent event) {
		// Closes this page when a NewRegisterFinishEvent is posted.
		finish();
	}
	/**
	 * 激活检查
	 */
	private void activateIfNeeded()
	{
		// Activation is requested only while the stored activation flag is unset.
		boolean mActivatedFlag=UserPreference.isMactived();
		if(!mActivatedFlag)
		{
			ServerApi.activateClient(new DataCallback<BaseModel>()
			{
				@Override
				public void onResult(BaseModel result, boolean fromCache)
				{
					// Any onResult call marks the client as activated, whatever the model holds. A
					// string result leaves the flag unset, so a later platform report asks again.
					UserPreference.mActivation();
				}
				@Override
				public void onStringResult(String result, boolean fromCache) {}
			});
		}
	}
}
