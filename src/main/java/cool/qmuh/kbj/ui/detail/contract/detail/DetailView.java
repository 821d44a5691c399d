package cool.qmuh.kbj.ui.detail.contract.detail;

import android.content.Context;

import cool.qmuh.kbj.data.model.UserDetail;
import cool.qmuh.kbj.data.model.VideoOrImage;

import java.util.List;

/**
 * 用户详情页面的视图接口 (UserDetailActivity; UserDetailPresenter calls it)
 */
public interface DetailView {
    Context getContext();

    String getRemoteUid();

    void showLoading();

    void hideLoading();

    void showNetworkError();

    void showError(String message);

    // 当前用户是否是主播
    void setAnchorVisible(boolean anchor);

    void showVipBadge();

    void showVerifiedBadge();

    void setLocation(String location);

    void setNickName(String nickName);

    void setAge(String age);

    void setSign(String sign);

    void setAccount(String account);

    void setAvatar(String iconUrl);

    void setOwnWords(String ownWords);

    void setGender(String gender);

    // false: 对方不能视频/语音
    void setAnchorEnabled(boolean enabled);

    void setPhotos(List<VideoOrImage> photos);

    // 已打招呼
    void showSayHello();

    void setStatusText(String status);

    void setHeight(String height);

    void setRelationship(String relationship);

    void setWeight(String weight);

    void setPrice(int price);

    void setUserDetail(UserDetail userDetail);

    void setTags(String tag1, String tag2, String tag3);

    void showTags();

    void hideTags();

    // 关注或取消关注成功
    void onFollowChanged();
}
