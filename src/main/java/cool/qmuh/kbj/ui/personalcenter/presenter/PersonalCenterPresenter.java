/*
 * Drives the personal-center screen. It fetches switches, profile, audit status and system JSON
 * through ServerApi, saves the results into preference stores, and pushes display values to
 * PersonalCenterView from each asynchronous DataCallback. allPaySwitchOn is shared state:
 * loadSwitches sets it and loadMyInfo reads it to decide whether to report anchor status, so that
 * outcome depends on which response arrives first. setupAlbum runs the Alipay detection whose flag
 * loadSwitches sends, so loadSwitches sends "0" if it runs before setupAlbum.
 */
package cool.qmuh.kbj.ui.personalcenter.presenter;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.online.library.adapter.MultiTypeRecyclerViewAdapter;
import com.online.library.adapter.RecyclerViewHolder;
import com.online.library.util.ActivityJumper;

import cool.app.R;
import cool.dating.common.CommonUtils;
import com.online.library.util.AppContextHolder;
import cool.qmuh.kbj.data.api.DataCallback;
import cool.qmuh.kbj.data.api.ServerApi;
import cool.qmuh.kbj.data.model.BaseModel;
import cool.qmuh.kbj.data.model.CheckStatus;
import cool.qmuh.kbj.data.model.HostInfo;
import cool.qmuh.kbj.data.model.MyInfo;
import cool.qmuh.kbj.data.model.Switch;
import cool.qmuh.kbj.data.model.TUserVideoShow;
import cool.qmuh.kbj.data.model.UpLoadMyPhoto;
import cool.qmuh.kbj.data.model.UserBase;
import cool.qmuh.kbj.data.model.UserBean;
import cool.qmuh.kbj.data.model.UserDetail;
import cool.qmuh.kbj.data.model.UserPhoto;
import cool.qmuh.kbj.data.preference.AnchorPreference;
import cool.qmuh.kbj.data.preference.BeanPreference;
import cool.qmuh.kbj.data.preference.DataPreference;
import cool.qmuh.kbj.data.preference.SwitchPreference;
import cool.qmuh.kbj.data.preference.UserPreference;
import cool.qmuh.kbj.parcelable.BigPhotoParcelable;
import cool.qmuh.kbj.ui.detail.userphoto.UserPhotoAdapter;
import cool.qmuh.kbj.ui.personalcenter.contract.PersonalCenterContract;
import cool.qmuh.kbj.ui.photo.BigPhotoActivity;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.List;

public class PersonalCenterPresenter {
    private PersonalCenterContract.PersonalCenterView view;

    /**
     * Starts true, so anchor status is reported when the profile arrives before the switches.
     */
    private boolean allPaySwitchOn = true;
    private UserPhotoAdapter albumAdapter;

    /**
     * Becomes "1" once a launcher activity from an Alipay package is found, and is never set back
     * to "0". It is sent with the switch request.
     */
    private String alipayInstalled = "0";

    public PersonalCenterPresenter(PersonalCenterContract.PersonalCenterView view){
        this.view = view;
    }

    /**
     * Creates the album adapter and hands it to the view. Tapping an item opens BigPhotoActivity
     * with the tapped position and every photo URL. Taps on an empty or null list do nothing.
     */
    public void setupAlbum(){
        detectAlipay();
        albumAdapter = new UserPhotoAdapter(AppContextHolder.getContext(), R.layout.album_recyclerview_item, 0);
        view.setAdapter(albumAdapter);
        albumAdapter.setOnItemClickListener(new MultiTypeRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, RecyclerViewHolder holder) {
                List<UserPhoto> userPhotos = albumAdapter.getAdapterDataList();
                if (userPhotos != null && userPhotos.size() > 0) {
                    ActivityJumper.getInstance().startActivityWithData(AppContextHolder.getContext(), BigPhotoActivity.class,
                            new BigPhotoParcelable(position, CommonUtils.photoUrls(userPhotos)));
                }
            }
        });
    }

    /**
     * Lists every activity that answers MAIN with category LAUNCHER, meaning installed apps with a
     * launcher icon, and scans their package names.
     */
    private void detectAlipay() {
        Intent localIntent = new Intent("android.intent.action.MAIN", null);
        localIntent.addCategory("android.intent.category.LAUNCHER");
        List localList = AppContextHolder.getContext().getPackageManager().queryIntentActivities(localIntent, 0);
        for (int i = 0; i < localList.size(); i++) {
            ResolveInfo localResolveInfo = (ResolveInfo) localList.get(i);
            String packageName = localResolveInfo.activityInfo.packageName;
            String name = localResolveInfo.activityInfo.name;
            CharSequence labelName = localResolveInfo.activityInfo.loadLabel(AppContextHolder.getContext().getPackageManager());
            // Case-sensitive substring match on the package name, so any package containing
            // "AlipayGphone" counts.
            if (packageName.contains("AlipayGphone")) {
                alipayInstalled = "1";
            }
        }

    }

    public void loadSwitches() {
        UserPreference.canOpenInviteVideo(true);
        // The first argument reports whether Alipay was detected, as "1" or "0".
        ServerApi.getSwitchInfo(alipayInstalled, new DataCallback<Switch>() {
            @Override
            public void onResult(Switch aSwitch, boolean ok) {
                SwitchPreference.saveSwitch(aSwitch);
                if (aSwitch != null) {
                    // The view-facing switches use -1 for off and every other value for on.
                    // Example: allpaySwitch 0 enables all pay, and -1 disables it.
                    allPaySwitchOn = aSwitch.getAllpaySwitch() != -1;
                    view.setAllPayEnabled(aSwitch.getAllpaySwitch() != -1);
                    view.setBeanPayVisible(aSwitch.getBeanpaySwitch() != -1);
                    view.setWalletVisible(aSwitch.getWalletSwitch() != -1);
                    view.setVipPayVisible(aSwitch.getVippaySwitch() != -1);
                    // Refund help is shown only for exactly 1, unlike the -1 convention above.
                    view.setRefundHelpVisible(aSwitch.getRefundHelpSwitch() == 1);

                    // These stored flags are true when the server sends -1, the reverse of the
                    // view calls above, which hide on -1.
                    UserPreference.setGiftSwitch(aSwitch.getGiftSwitch() == -1);
                    UserPreference.setWixinPaySwitch(aSwitch.getWeixinpaySwitch() == -1);
                    UserPreference.setAliPaySwitch(aSwitch.getAlipaySwitch() == -1);
                    UserPreference.setPabTest(aSwitch.getPabTest() == 1);
                    UserPreference.setWeiXinUsable(aSwitch.getWeixinpay() == 1);
                    // Video button hidden for any value other than 1.
                    UserPreference.setHideVideoBtn(aSwitch.getSendVideoSwitch() != 1);
                    UserPreference.setCloseMsgInterceptSwitch(aSwitch.getCloseMsgInterceptSwitch() == 1);
                    UserPreference.setRefundHelpSwitch(aSwitch.getRefundHelpSwitch() == 1);
                    UserPreference.setRefundHelpUrl(aSwitch.getRefundHelpUrl());
                    UserPreference.setVipShow(aSwitch.getPay347() == 1);
                    UserPreference.setQuitSwitch(aSwitch.getIsQuit() == -1);
                    // Customer details are saved only when present, but the phone number below is
                    // stored either way.
                    if (aSwitch.getVipCustomer() != null) {
                        saveVipCustomer(aSwitch.getVipCustomer());
                    }
                    UserPreference.setVipCustomerNumber(aSwitch.getVipCustomerPhoneNum());
                    UserPreference.setAlipaySort(aSwitch.getAlipaySort());
                    UserPreference.setAlipayTalk(aSwitch.getAlipayTalk());
                    UserPreference.setWeixinTalk(aSwitch.getWeixinTalk());
                    UserPreference.setIsScreenShots(aSwitch.getScreenshots() == 1 ? true : false);
                    // The message tab's service phone entry follows the saved number.
                    EventBus.getDefault().post(aSwitch);
                }
            }

            @Override
            public void onStringResult(String s, boolean ok) {

            }
        });
    }

    /**
     * Copies the VIP customer's id, converted to text, plus name, small avatar and own words into
     * UserPreference.
     */
    private void saveVipCustomer(UserBase userBase) {
        UserPreference.setVipCustomerId(String.valueOf(userBase.getGuid()));
        UserPreference.setVipCustomerName(userBase.getNickName());
        UserPreference.setVipCustomerAvatar(userBase.getIconUrlMininum());
        UserPreference.setVipCustomerWords(userBase.getOwnWords());
    }

    public void updateStatus(final boolean enabled) {
        // && binds tighter than ||. The request is skipped when the stored status already matches:
        // enabled with "3" stored returns, and disabled with "1" stored also returns because it is
        // not "3". Disabled with "3" stored sends "1".
        if (enabled && "3".equals(UserPreference.getStatus()) ||
                !enabled && !"3".equals(UserPreference.getStatus())) {
            return;
        }
        ServerApi.modifyUserStatus(enabled ? "3" : "1", new DataCallback<BaseModel>() {
            @Override
            public void onResult(BaseModel baseModel, boolean ok) {
                // Stored only when the request succeeded: failures come with a null model.
                if (baseModel != null) {
                    UserPreference.setStatus(enabled ? "3" : "1");
                }
            }

            @Override
            public void onStringResult(String s, boolean ok) {

            }
        });
    }

    /**
     * Fetches the user's own profile, saves its parts to the preference stores and fills the view.
     * Each section is skipped when its object is null, but userDetail itself is used without a
     * null check.
     */
    public void loadMyInfo() {
        ServerApi.getMyInfo(new DataCallback<MyInfo>() {
            @Override
            public void onResult(MyInfo myInfo, boolean ok) {
                if (myInfo != null) {
                    UserDetail userDetail = myInfo.getUserDetail();
                    // vipShow 1 shows the VIP entry; every other value hides it.
                    if (userDetail.getVipShow() == 1) {
                        view.setVipEntryHidden(false);
                    } else
                        view.setVipEntryHidden(true);

                    String vipDay;
                    if (!TextUtils.isEmpty((vipDay = userDetail.getVipDays()))) {
                        // An empty or null value shows 0 days. Non-numeric text makes parseInt
                        // throw NumberFormatException.
                        int flag = Integer.parseInt(vipDay);//会员天数
                        view.setVipDays(flag);
                    } else
                        view.setVipDays(0);
                    Log.e("AAAAAA", "personPresent=" + userDetail.getVipDays());
                    UserBean userBean = userDetail.getUserBean();
                    if (userBean != null) {
                        BeanPreference.saveUserBean(userBean);
                        view.setBeanBalance(String.valueOf(userBean.getCounts()), "0");
                    }
                    UserBase userBase = userDetail.getUserBase();
                    if (userBase != null) {
                        UserPreference.saveMobile(userBase.getMobile());
                        view.setNickname(userBase.getNickName());
                        view.setAccountId(String.valueOf(userBase.getAccount()));
                        UserPreference.saveUserInfo(userBase);
                        int userType = userBase.getUserType();
                        // Anchor status is only pushed while the pay switch is on. userType 0
                        // means not an anchor, and any other value means anchor.
                        if (allPaySwitchOn) {
                            if (userType == 0) {
                                view.setAnchorStatus(false);
                            } else {
                                view.setAnchorStatus(true);
                            }
                        }
                        UserPreference.setSmallImage(userBase.getIconUrl());
                    }
                    HostInfo hostInfo = userDetail.getHostInfo();
                    if (hostInfo != null) {
                        AnchorPreference.saveHostInfo(hostInfo);
                        view.setMonthlyIncome(String.valueOf(hostInfo.getMonthlyIncome()));
                        view.setIncomeBalance(String.valueOf(hostInfo.getIncomeBalance()));
                        // The (int) cast drops the fraction, so a price of 12.9 shows as "12".
                        view.setPriceInfo(String.valueOf((int) hostInfo.getPrice()), String.valueOf(hostInfo.getAudioPrice()));
                        view.setAmount(hostInfo.getBalanceCash());
                    }
                    // Stores the first non-empty video URL with audit status 1 and stops. If none
                    // qualifies, the stored video is left unchanged.
                    List<TUserVideoShow> list = userDetail.getUserVideoShows();
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            TUserVideoShow tUserVideoShow = list.get(i);
                            if (tUserVideoShow != null) {
                                String videoUrl = tUserVideoShow.getVideoUrl();
                                if (!TextUtils.isEmpty(videoUrl) && tUserVideoShow.getAuditStatus() == 1) {
                                    UserPreference.setUserVideo(videoUrl);
                                    return;
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onStringResult(String s, boolean ok) {

            }
        });
    }

    public void loadCheckStatus() {
        ServerApi.getApplyInfo(new DataCallback<CheckStatus>() {
            @Override
            public void onResult(CheckStatus checkStatus, boolean ok) {
                if (checkStatus != null) {
                    view.setAuditState(checkStatus.getAuditStatus(), checkStatus.getShowStatus());
                }
            }

            @Override
            public void onStringResult(String s, boolean ok) {

            }
        });
    }

    public void loadDataJson() {
        // Stores the raw system JSON whenever it is non-null, whatever the ok flag says.
        ServerApi.initSystem(new DataCallback<String>() {
            @Override
            public void onResult(String s, boolean ok) {
                handleJson(s, ok);
            }

            public void handleJson(String json,boolean ok){
                if (json != null) {
                    DataPreference.saveDataJson(json);
                }
            }

            @Override
            public void onStringResult(String s, boolean ok) {

            }
        });
    }

    /**
     * Shows a progress indicator, and both callbacks hide it. Preferences and the view photo
     * change only when the response carries a non-empty middle-size URL.
     */
    public void uploadPhoto(File file, boolean isVip) {
        view.showUploading();
        ServerApi.uploadPhoto(file, isVip, new DataCallback<UpLoadMyPhoto>() {
            @Override
            public void onResult(UpLoadMyPhoto photo, boolean ok) {
                view.hideUploading();
                UserPhoto userPhoto;
                String middleUrl;
                if (photo != null && (userPhoto = photo.getUserPhoto()) != null &&
                        !TextUtils.isEmpty((middleUrl = userPhoto.getFileUrlMiddle()))) {
                    String originalUrl = userPhoto.getFileUrl();
                    String minimumUrl = userPhoto.getFileUrlMinimum();
                    UserPreference.setOriginalImage(originalUrl);
                    UserPreference.setMiddleImage(middleUrl);
                    UserPreference.setSmallImage(minimumUrl);
                    // The view gets the minimum-size URL, the same one stored as the small image.
                    view.setPhotoUrlAndStatus(userPhoto.getFileUrlMinimum(), userPhoto.getStatus());
                }

                // This message is shown on every onResult, including when photo is null.
                view.notify(AppContextHolder.getContext().getString(R.string.person_picture_check));
            }

            @Override
            public void onStringResult(String s,boolean ok) {
                view.hideUploading();
                // Shows the server's text response directly.
                view.notify(s);
            }
        });
    }
}
