/*
 * Drives a screen showing another user's profile. loadUserDetail fetches that user's detail,
 * pushes media, basic fields, status, measurements, price and tags into the DetailView, and keeps
 * the UserBase in a field. sayHello, startChat and the two invite methods read that field and skip
 * their main work while it is null. Follow and unfollow send requests for a given id and report
 * back through onFollowChanged, and loadCheckStatus stores two status numbers from the apply-info
 * request.
 */
package cool.qmuh.kbj.ui.detail.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.online.library.util.ActivityJumper;

import cool.chat.helper.Navigator;
import cool.chat.helper.RouteParams;
import cool.chat.helper.RouteParams.ChatParams;
import cool.dating.common.InvitePurchaseHelper;
import cool.dating.common.StringListConverter;
import cool.app.R;
import cool.qmuh.kbj.data.model.BaseModel;
import cool.qmuh.kbj.data.model.CheckStatus;
import cool.qmuh.kbj.data.model.HostInfo;
import cool.qmuh.kbj.data.model.HuanXinUser;
import cool.qmuh.kbj.data.model.MatchInfo;
import cool.qmuh.kbj.data.model.TUserVideoShow;
import cool.qmuh.kbj.data.model.UserBase;
import cool.qmuh.kbj.data.model.UserDetail;
import cool.qmuh.kbj.data.model.UserDetailforOther;
import cool.qmuh.kbj.data.model.UserMend;
import cool.qmuh.kbj.data.model.UserPhoto;
import cool.qmuh.kbj.data.model.UserTag;
import cool.qmuh.kbj.data.model.VideoOrImage;
import cool.qmuh.kbj.data.preference.DataPreference;
import cool.qmuh.kbj.data.preference.UserPreference;
import cool.qmuh.kbj.data.api.DataCallback;
import cool.qmuh.kbj.data.api.ServerApi;
import cool.qmuh.kbj.event.SayHelloEvent;
import cool.qmuh.kbj.parcelable.MatchParcelable;
import cool.qmuh.kbj.ui.detail.contract.detail.DetailView;
import cool.qmuh.kbj.ui.match.MatchActivity;
import cool.qmuh.kbj.ui.pay.activity.VipActivity;
import cool.qmuh.kbj.ui.pay.activity.VipNewActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserDetailPresenter {
    private DetailView view;
    private Context context;
    /**
     * Null until loadUserDetail receives a UserBase.
     */
    private UserBase user;
    /**
     * Set only by loadCheckStatus, and 0 until its reply arrives.
     */
    private int auditStatus = 0;
    private int showStatus = 0;
    public UserDetailPresenter(DetailView view) {
        this.view = view;
        this.context = view.getContext();
    }


    public void loadUserDetail() {
        view.showLoading();
        // Anchor visibility comes from local preferences, not from the fetched user.
        view.setAnchorVisible(UserPreference.isAnchor());
        ServerApi.getUserDetail(view.getRemoteUid(), new DataCallback<UserDetailforOther>() {
            @Override
            public void onResult(UserDetailforOther data, boolean isNetworkError) {
                if (data != null) {
                    UserDetail userDetail = data.getUserDetail();

                    if (userDetail != null) {
                        List<VideoOrImage> mediaList = new ArrayList<>();
                        List<TUserVideoShow> userVideoShows = userDetail.getUserVideoShows();
                        // Only the first video is used, and its URL is passed directly rather than
                        // through the cache proxy.
                        if (userVideoShows != null && userVideoShows.size() != 0) {
                            TUserVideoShow tUserVideoShow = userVideoShows.get(0);
                            mediaList.add(new VideoOrImage(tUserVideoShow.getThumbnailUrl(), true, tUserVideoShow.getVideoUrl()));
                        }
                        UserBase userBase = userDetail.getUserBase();
                        String vipDays = userDetail.getVipDays();
                        // vipDays must be numeric text: "30" shows the badge, while "0" or an
                        // empty value does not.
                        if (!TextUtils.isEmpty(vipDays)){
                            if (Integer.parseInt(vipDays)!=0){
                                view.showVipBadge();
                            }
                        }
                        if (userBase != null) {
                            // A viewer who is not male sees the city when it is set, and otherwise
                            // the distance is shown, for example 2.5 gives "2.5km"; a distance of
                            // exactly 0 leaves the location unset.
                            if (!UserPreference.isMale() && !TextUtils.isEmpty(userBase.getCity())) {
                                view.setLocation(userBase.getCity());
                            } else {
                                if (userDetail.getDistance() != 0.00) {
                                    view.setLocation(userDetail.getDistance() + "km");
                                }
                            }
                            // Kept for sayHello, startChat and the invite methods.
                            user = userBase;
                            // The avatar follows the video, if there is one, and comes before the
                            // photos.
                            mediaList.add(new VideoOrImage(userBase.getIconUrlMiddle(),false,null));
                            view.setNickName(userBase.getNickName());
                            view.setAge(userBase.getAge() + "岁");
                            view.setSign(StringListConverter.unescape(String.valueOf(userBase.getSign())));
                            view.setAccount(userBase.getAccount());
                            view.setAvatar(userBase.getIconUrlMininum());
                            view.setOwnWords(userBase.getOwnWords());

                            // Gender 0 shows the first label and any other value the second.
                            // userType 1 adds the verified badge and leaves the anchor state
                            // alone, gender 0 enables the anchor control, and a non-zero gender
                            // disables it only for userType 0, so for example userType 2 with
                            // gender 1 changes nothing.
                            if (userBase.getUserType() == 1) {
                                view.showVerifiedBadge();
                                if (userBase.getGender() == 0) {
                                    view.setGender("男");
                                } else {
                                    view.setGender("女");
                                }
                            } else if (userBase.getGender() == 0) {
                                view.setGender("男");
                                view.setAnchorEnabled(true);
                            } else {
                                view.setGender("女");
                                if (userBase.getUserType()==0){
                                    view.setAnchorEnabled(false);
                                }
                            }
                        }

                        List<UserPhoto> userPhotos = userDetail.getUserPhotos();
                        if (userPhotos != null && userPhotos.size() > 0) {
                            for (UserPhoto userPhoto : userPhotos) {
                                // Photo items carry no guid here, unlike the profile editor's
                                // list.
                                mediaList.add(new VideoOrImage(userPhoto.getFileUrlMiddle(),false, null));
                            }
                        }
                        view.setPhotos(mediaList);

                        // Only the value 1 marks the user as already greeted.
                        if (userDetail.getIsSayHello() == 1) {
                            view.showSayHello();
                        }

                        UserMend userMend = userDetail.getUserMend();
                        if (userMend != null) {
                            String isLogin = userMend.getIsLogin();
                            if (!TextUtils.isEmpty(isLogin)){
                                if (isLogin.length() > 0) {
                                    // Codes 2 and 3 get their own text, while 1 and any other
                                    // number share one text.
                                    switch (Integer.parseInt(isLogin)) {
                                        case 1:
                                            view.setStatusText("空闲");
                                            break;
                                        case 2:
                                            view.setStatusText("私聊");
                                            break;
                                        case 3:
                                            view.setStatusText("通话中");
                                            break;
                                        default:
                                            view.setStatusText("空闲");
                                    }

                                }
                            }

                            // An empty height falls back to the fixed "173cm".
                            if (!TextUtils.isEmpty(userMend.getHeight())) {
                                view.setHeight(userMend.getHeight() + "cm");
                            } else {
                                view.setHeight("173cm");
                            }
                            // Id "31" and an empty id both show the same fixed text, and any other
                            // id is looked up through DataPreference.getValueByKey.
                            if (!TextUtils.isEmpty(userMend.getRelationshipId())){
                                if (!userMend.getRelationshipId().equals("31")){
                                    view.setRelationship(DataPreference.getValueByKey(userMend.getRelationshipId(),1));
                                }else {
                                    view.setRelationship("保密");
                                }
                            }else {
                                view.setRelationship("保密");
                            }

                            // Weight gets a "kg" suffix when set, or otherwise the same fixed text
                            // used for relationship.
                            if (!TextUtils.isEmpty(userMend.getWeight())) {
                                view.setWeight(userMend.getWeight() + "kg");
                            } else {
                                view.setWeight("保密");
                            }
                        }

                        HostInfo hostInfo = userDetail.getHostInfo();
                        if (hostInfo != null) {
                            // The cast drops any fraction, so 9.9 becomes 9, and a missing
                            // hostInfo gives 0.
                            int i = (int) hostInfo.getPrice();
                            view.setPrice(i);
                        } else {
                            view.setPrice(0);
                        }

                        // The whole detail object is passed after the individual fields have been
                        // set.
                        view.setUserDetail(userDetail);

                        List<UserTag> userTags = userDetail.getUserTags();
                        if (userTags != null) {
                            // Tags appear only when there are exactly three, so two or four tags
                            // hide them all.
                            if (userTags.size() == 3) {
                                UserTag userTag1 = userTags.get(0);
                                UserTag userTag2 = userTags.get(1);
                                UserTag userTag3 = userTags.get(2);
                                view.setTags(userTag1.getTagName(), userTag2.getTagName(), userTag3.getTagName());
                                view.showTags();
                            } else {
                                view.hideTags();
                            }
                        } else {
                            view.hideTags();
                        }
                    }
                }
                // Loading is hidden here and on the error path.
                view.hideLoading();
            }

            @Override
            public void onStringResult(String result, boolean isNetworkError) {
                // Only network errors are reported, and server messages are dropped.
                view.hideLoading();
                if (isNetworkError) {
                    view.showNetworkError();
                }
            }
        });
    }

    public void followUser(String userId) {
        ServerApi.followUser(userId, new DataCallback<BaseModel>() {
            @Override
            public void onResult(BaseModel data, boolean isNetworkError) {
                // A successful follow reports to the view through onFollowChanged.
                view.onFollowChanged();
            }

            @Override
            public void onStringResult(String result, boolean isNetworkError) {
                // Server-side failures are silent, unlike in unfollowUser.
                if (isNetworkError) {
                    view.showNetworkError();
                }
            }
        });
    }

    /**
     * Sends the unfollow request for userId. Success calls onFollowChanged, and failure shows the
     * network error or the server message.
     */
    public void unfollowUser(String userId) {
        ServerApi.unfollowUser(userId, new DataCallback<BaseModel>() {
            @Override
            public void onResult(BaseModel data, boolean isNetworkError) {
                view.onFollowChanged();
            }

            @Override
            public void onStringResult(String result, boolean isNetworkError) {
                if (isNetworkError) {
                    view.showNetworkError();
                } else {
                    view.showError(result);
                }
            }
        });
    }




    public void sayHello() {
        // user is set only by loadUserDetail, so this does nothing before that reply.
        if (user != null && !TextUtils.isEmpty(user.getGuid()+"")) {
            ServerApi.sayHelloMatch(user.getGuid()+"", new DataCallback<MatchInfo>() {
                @Override
                public void onResult(MatchInfo data, boolean isNetworkError) {
                    // The event and showSayHello happen for every onResult, even when data is
                    // null.
                    EventBus.getDefault().post(new SayHelloEvent());
                    view.showSayHello();
                    // isMatcher "1" together with a matcher that has an account opens
                    // MatchActivity with the matcher's guid, account, nickname and icon.
                    if (data != null && data.getIsMatcher().equals("1")) {
                        UserBase matcherUser = data.getMatcherUser();
                        if (matcherUser != null && !TextUtils.isEmpty(matcherUser.getAccount())) {
                            HuanXinUser huanXinUser = new HuanXinUser(matcherUser.getGuid()+"",matcherUser.getNickName(),
                                    matcherUser.getIconUrlMininum(), matcherUser.getAccount(),"1"
                                    , context.getString(R.string.match_success), 0, System.currentTimeMillis()+"", 10);
                            ActivityJumper.getInstance().startActivityWithData(context,MatchActivity.class,new MatchParcelable(matcherUser.getGuid(),
                                    matcherUser.getAccount(),matcherUser.getNickName(),matcherUser.getIconUrlMininum()));
                        }
                    }
                }

                @Override
                public void onStringResult(String result, boolean isNetworkError) {

                }
            });
        }
    }



    public void startChat() {
        if (user != null) {
            // Anchors and VIPs go straight to chat with the loaded user, and everyone else is sent
            // to a VIP screen, the new one when isShowNewVip is true.
            if (UserPreference.isAnchor()) {
                ChatParams chatParams = new ChatParams(user.getGuid(), user.getAccount(), user.getNickName(), user.getIconUrlMininum());
                Navigator.navigateToChat(chatParams);
            } else {
                if (!UserPreference.isVip()) {
                    if (UserPreference.isAnchor()) {
                        ChatParams chatParams = new ChatParams(user.getGuid(), user.getAccount(), user.getNickName(), user.getIconUrlMininum());
                        Navigator.navigateToChat(chatParams);
                    } else {
                        if (UserPreference.isShowNewVip()){
                            ActivityJumper.getInstance().startActivity(context, VipNewActivity.class);
                        }else {
                            ActivityJumper.getInstance().startActivity(context, VipActivity.class);
                        }

                    }
                } else {
                    ChatParams chatParams = new ChatParams(user.getGuid(), user.getAccount(), user.getNickName(), user.getIconUrlMininum());
                    Navigator.navigateToChat(chatParams);
                }
            }
        }
    }

    public void sendVideoInvite(String userId) {
        Log.e("AAAAAAA", "sendVideoInvite: 11111111111111111111111111");
        // Status "3" stops the invite with a toast before anything is built, even when user is
        // null.
        if (UserPreference.getStatus().equals("3")){
            Toast.makeText(context,"您当前处于勿扰模式，请从设置中修改状态",Toast.LENGTH_SHORT).show();
            return;
        }
        if (user != null) {
            // The video and audio invites differ only in the seventh argument, 0 here and 1 in
            // sendAudioInvite.
            RouteParams.VideoInviteParams invite = new RouteParams.VideoInviteParams(
                    "", false, user.getGuid(), user.getAccount(), user.getNickName(), user.getIconUrlMininum(),
                    0, 0);
            InvitePurchaseHelper.resendInvite(invite, context, "1");
        }
    }

    public void sendAudioInvite(String userId) {
        // Same status check as sendVideoInvite.
        if (UserPreference.getStatus().equals("3")){
            Toast.makeText(context,"您当前处于勿扰模式，请从设置中修改状态",Toast.LENGTH_SHORT).show();
            return;
        }
        if (user != null) {
            RouteParams.VideoInviteParams invite = new RouteParams.VideoInviteParams(
                    "", false, user.getGuid(), user.getAccount(), user.getNickName(), user.getIconUrlMininum(),
                    1, 0);
            InvitePurchaseHelper.resendInvite(invite, context, "1");
        }
    }

    public void release() {
    }

    public void loadCheckStatus(){
       ServerApi.getApplyInfo(new DataCallback<CheckStatus>() {
           @Override
           public void onResult(CheckStatus data, boolean isNetworkError) {
               // A null reply or a failure keeps the previous values, 0 unless set before.
               if (data!=null){
                   Log.e("AAAAAAA", "onResult: "+data.toString());
                   auditStatus = data.getAuditStatus();
                   showStatus = data.getShowStatus();
               }
           }

           @Override
           public void onStringResult(String result, boolean isNetworkError) {

           }
       });
    }
}
