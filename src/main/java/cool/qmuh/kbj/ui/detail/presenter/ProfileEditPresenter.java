/*
 * Loads the signed-in user's profile for an edit screen and sends the edited fields back to the
 * server. loadUserInfo and loadMedia both call ServerApi.getMyInfo and turn the reply into a list
 * of VideoOrImage items for the view, while loadMedia also puts an optional video first.
 * saveUserInfo reads the view's fields, strips units, escapes text into UploadInfoParams and posts
 * them, then broadcasts a UserInfoChangedEvent and stores the returned UserBase. Results reach the
 * EditInfoView only from inside the callbacks.
 */
package cool.qmuh.kbj.ui.detail.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import cool.qmuh.kbj.base.BaseApplication;
import cool.dating.common.StringListConverter;
import cool.dating.common.VideoCacheManager;
import cool.qmuh.kbj.data.model.MyInfo;
import cool.qmuh.kbj.data.model.TUserVideoShow;
import cool.qmuh.kbj.data.model.UpLoadMyInfo;
import cool.qmuh.kbj.data.model.UploadInfoParams;
import cool.qmuh.kbj.data.model.UserBase;
import cool.qmuh.kbj.data.model.UserBean;
import cool.qmuh.kbj.data.model.UserDetail;
import cool.qmuh.kbj.data.model.UserPhoto;
import cool.qmuh.kbj.data.model.VideoOrImage;
import cool.qmuh.kbj.data.preference.DataPreference;
import cool.qmuh.kbj.data.preference.PayPreference;
import cool.qmuh.kbj.data.preference.UserPreference;
import cool.qmuh.kbj.data.api.DataCallback;
import cool.qmuh.kbj.data.api.ServerApi;
import cool.qmuh.kbj.event.UserInfoChangedEvent;
import cool.app.ui.detail.contract.EditInfoContract.EditInfoView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ProfileEditPresenter {
    private EditInfoView view;
    private Context context;

    public ProfileEditPresenter(EditInfoView view) {
        this.view = view;
        this.context = view.getContext();
    }

    public void loadUserInfo() {
        // Gender comes from local preferences before the request, so it is shown even when the
        // request fails.
        view.setMale(UserPreference.isMale());
        ServerApi.getMyInfo(new DataCallback<MyInfo>() {
            @Override
            public void onResult(MyInfo data, boolean isNetworkError) {
                // A null reply leaves the view as it is, and onStringResult is empty, so load
                // failures give no message.
                if (data != null) {
                    UserDetail userDetail =data.getUserDetail();
                    if (userDetail != null) {
                        List<VideoOrImage> mediaList = new ArrayList<>();
                        UserBase userBase = userDetail.getUserBase();
                        if (userBase != null) {
                            // When present, the avatar is always the first item, with no id, and
                            // this list never contains a video.
                            mediaList.add(new VideoOrImage(userBase.getIconUrlMiddle(),false,null,null));
                            view.setAge(String.valueOf(userBase.getAge()));
                            view.setNickName(userBase.getNickName());
                            // A null sign is shown as an empty string rather than the text "null".
                            view.setSign(userBase.getSign() == null ? "" : StringListConverter.unescape(userBase.getSign()));
                        }

                        List<UserPhoto> userPhotos = userDetail.getUserPhotos();
                        if (userPhotos != null && userPhotos.size() > 0) {
                            for (UserPhoto userPhoto : userPhotos) {
                                // Each photo carries its guid, turned into text, as the fourth
                                // argument.
                                mediaList.add(new VideoOrImage(userPhoto.getFileUrlMiddle(),false, null, userPhoto.getGuid()+""));
                            }
                        }
                        // The list is sent even when empty, for example when there is no UserBase
                        // and no photos.
                        view.setMediaItems(mediaList);
                        UserBean userBean=userDetail.getUserBean();
                        if (userBean!=null){
                            // Loading the profile also stores userBean's counts in PayPreference.
                            PayPreference.saveDionmadsNum(userBean.getCounts());
                        }
                    }
                }
            }

            @Override
            public void onStringResult(String result, boolean isNetworkError) {

            }
        });
    }

    public void loadIntroduction() {
        // Read from local preferences only, with no network call.
        view.setIntroduction(UserPreference.getIntroducation());
    }

    public void saveUserInfo() {
        // The dialog is dismissed in onStringResult, while the success path only calls
        // onSaveFinished.
        view.showLoadingDialog();
        UploadInfoParams params = new UploadInfoParams();
        // Each field is set only when the view's text is non-empty, so blank fields stay unset in
        // params.
        if (!TextUtils.isEmpty(view.getNickName())) {
            params.setNickName(view.getNickName());
        }
        if (!TextUtils.isEmpty(view.getOwnWords())){
            params.setOwnWords(view.getOwnWords());
        }
        if (!TextUtils.isEmpty(view.getHeight())){
            // Removes every "cm", so "175cm" is sent as "175".
            params.setHeight(view.getHeight().replace("cm",""));
        }
        if (!TextUtils.isEmpty(view.getRelationshipId())){
            // The relationship value from the view is sent as the key that
            // DataPreference.getPersonMapKey returns for it.
            params.setRelationshipId(DataPreference.getPersonMapKey(view.getRelationshipId(),1));
        }
        if (!TextUtils.isEmpty(view.getWeight())){
            // Removes every "kg", so "60kg" is sent as "60".
            params.setWeight(view.getWeight().replace("kg",""));
        }
        if (!TextUtils.isEmpty(view.getSign())){
            // The sign is escaped here and unescaped in loadUserInfo, so the two calls must stay
            // paired.
            params.setSign(StringListConverter.escape(view.getSign()));
        }
        // Age is sent only with at least two characters: "25" is sent, while "9" is left out.
        if (!TextUtils.isEmpty(view.getAge())&&view.getAge().length()>1){
            String age=view.getAge();
            params.setAge(age);
        }
        ServerApi.updateMyInfo(params, new DataCallback<UpLoadMyInfo>() {
            @Override
            public void onResult(UpLoadMyInfo data, boolean isNetworkError) {
                // The event is posted for every onResult, even when data is null, and before the
                // preference update.
                EventBus.getDefault().post(new UserInfoChangedEvent());
                if (data!=null){
                    UserBase userBase = data.getUserBase();
                    if (userBase!=null){
                        // Refreshes the locally cached user info from the server's copy.
                        UserPreference.saveUserInfo(userBase);
                    }
                }
                view.onSaveFinished();
            }

            @Override
            public void onStringResult(String result, boolean isNetworkError) {
                view.dismissLoadingDialog();
                // The view shows either a network error or the server's message, and the fixed
                // toast below appears in both cases.
                if (isNetworkError) {
                    view.showNetworkError();
                } else {
                    view.showError(result);
                }
                Toast.makeText(BaseApplication.getAppContext(),"网络错误，保存失败",Toast.LENGTH_SHORT).show();
                view.onSaveFinished();
            }
        });
    }

    /**
     * The order is the first video only, then the avatar, then the photos, which carry their guid
     * as in loadUserInfo. Failures are ignored.
     */
    public void loadMedia() {
        ServerApi.getMyInfo(new DataCallback<MyInfo>() {
            @Override
            public void onResult(MyInfo data, boolean isNetworkError) {
                if (data != null) {
                    UserDetail userDetail = data.getUserDetail();


                    if (userDetail != null) {
                        List<VideoOrImage> mediaList = new ArrayList<>();
                        List<TUserVideoShow> userVideoShows = userDetail.getUserVideoShows();
                        if (userVideoShows != null && userVideoShows.size() != 0) {
                            TUserVideoShow tUserVideoShow = userVideoShows.get(0);
                            // The video URL is replaced by the cache proxy's URL for it, while the
                            // thumbnail URL is used directly.
                            String proxyUrl = VideoCacheManager.SingletonHolder.instance.getProxy().getProxyUrl(tUserVideoShow.getVideoUrl());
                            mediaList.add(new VideoOrImage(tUserVideoShow.getThumbnailUrl(), true, proxyUrl));
                        }
                        UserBase userBase = userDetail.getUserBase();
                        if (userBase != null) {
                            mediaList.add(new VideoOrImage(userBase.getIconUrlMiddle(), false, null));
                        }

                        List<UserPhoto> userPhotos = userDetail.getUserPhotos();
                        if (userPhotos != null && userPhotos.size() > 0) {
                            for (UserPhoto userPhoto : userPhotos) {
                                mediaList.add(new VideoOrImage(userPhoto.getFileUrlMiddle(), false, null, userPhoto.getGuid()));
                            }
                        }

                        // Delivered through showPhotos, not setMediaItems as in loadUserInfo.
                        view.showPhotos(mediaList);
                    }
                }
            }

            @Override
            public void onStringResult(String result, boolean isNetworkError) {

            }
        });
    }

}
