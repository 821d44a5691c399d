/*
 * Declares, as a nested interface, the view side of the profile editing screen. Its getters hand
 * the presenter the current form values for a save. Its setters and list methods fill the form and
 * the photo area. The loading, message and error methods let the presenter show progress and
 * report the outcome.
 */
package cool.app.ui.detail.contract;

import android.content.Context;

import cool.qmuh.kbj.data.model.VideoOrImage;

import java.util.List;

/**
 * 编辑资料页面的视图接口 (EditinfoNewActivity; ProfileEditPresenter calls it)
 */
public interface EditInfoContract {
    interface EditInfoView {
        Context getContext();

        void showError(String message);

        void showMessage(String message);

        void showNetworkError();

        // 显示保存中的进度框
        void showLoadingDialog();

        // 关闭进度框
        void dismissLoadingDialog();

        void onSaveFinished();

        String getCityName();

        String getNickName();

        String getHeight();

        String getWeight();

        String getJob();

        String getSign();

        String getAge();

        String getOwnWords();

        String getRelationshipId();

        void setNickName(String nickName);

        void setAge(String age);

        void setSign(String sign);

        void setMale(boolean male);

        void setIntroduction(String introduction);

        void setSaveEnabled(boolean enable);

        // 头像在前, 照片在后, 带照片的 guid
        void setMediaItems(List<VideoOrImage> list);

        // 视频(若有)在前, 然后头像和照片
        void showPhotos(List<VideoOrImage> list);
    }
}
