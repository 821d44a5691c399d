/*
 * Binds the views of a user detail screen to fields of a UserDetailActivity and releases them
 * again. The constructor looks up each view by resource id under the given source view and assigns
 * it, typed, to the matching activity field. unbind clears the stored target and then sets each of
 * those fields back to null, and it throws if called a second time. The activity's fields are
 * usable only between construction and unbind.
 */
package cool.app.ui.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cool.app.R;
import cool.qmuh.kbj.ui.detail.banner.Banner;
import cool.qmuh.kbj.view.ToolbarLayout;

public class UserDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null marks the bindings as already cleared.
   */
  private UserDetailActivity target;

  public UserDetailActivity_ViewBinding(UserDetailActivity target, View source) {
    this.target = target;

    // Each lookup requires the id to exist under source and the view to be of the named class,
    // otherwise Butter Knife throws with the quoted field description in the message. Because the
    // assignments run in order, a failure leaves the fields above it set and those below
    // untouched.
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", ToolbarLayout.class);
    // The root layout id must resolve to a RelativeLayout for this assignment to succeed.
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.user_detail_root_layout, "field 'mLlRoot'", RelativeLayout.class);
    // rl_sex is bound to the age-and-sex container id, not to a view for sex alone.
    target.rl_sex = Utils.findRequiredViewAsType(source, R.id.user_detail_rl_age_sex, "field 'rl_sex'", RelativeLayout.class);
    // Nickname, age, height and distance form the header text group; each id must resolve to a
    // TextView.
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.user_detail_tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.user_detail_tv_age, "field 'tv_age'", TextView.class);
    target.tv_height = Utils.findRequiredViewAsType(source, R.id.user_detail_tv_height, "field 'tv_height'", TextView.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.user_detail_tv_distance, "field 'tv_distance'", TextView.class);
    target.rl_follow = Utils.findRequiredViewAsType(source, R.id.user_detail_rl_follow, "field 'rl_follow'", RelativeLayout.class);
    target.tv_follow_num = Utils.findRequiredViewAsType(source, R.id.user_detail_tv_follow_num, "field 'tv_follow_num'", TextView.class);
    // Fields with the base and detail prefixes come from ids carrying the same prefixes in the
    // layout.
    target.tv_base_nickname = Utils.findRequiredViewAsType(source, R.id.user_detail_base_tv_nickname, "field 'tv_base_nickname'", TextView.class);
    target.tv_base_sex = Utils.findRequiredViewAsType(source, R.id.user_detail_base_tv_sex, "field 'tv_base_sex'", TextView.class);
    target.tv_base_marital_status = Utils.findRequiredViewAsType(source, R.id.user_detail_base_tv_marital_status, "field 'tv_base_marital_status'", TextView.class);
    target.tv_detail_weight = Utils.findRequiredViewAsType(source, R.id.user_detail_detail_tv_weight, "field 'tv_detail_weight'", TextView.class);
    target.tv_detail_sign = Utils.findRequiredViewAsType(source, R.id.user_detail_detail_tv_sign, "field 'tv_detail_sign'", TextView.class);
    // The action rows for video, hello and message are LinearLayouts, while the follow state row
    // is a RelativeLayout.
    target.ll_send_video = Utils.findRequiredViewAsType(source, R.id.user_detail_ll_send_video, "field 'll_send_video'", LinearLayout.class);
    target.ll_sayHello = Utils.findRequiredViewAsType(source, R.id.user_detail_ll_say_hello, "field 'll_sayHello'", LinearLayout.class);
    target.rl_isfollow = Utils.findRequiredViewAsType(source, R.id.user_detail_rl_is_follow, "field 'rl_isfollow'", RelativeLayout.class);
    target.ll_send_msg = Utils.findRequiredViewAsType(source, R.id.user_detail_ll_send_msg, "field 'll_send_msg'", LinearLayout.class);
    // Despite its tv_ prefix this field receives an ImageView; making that view a TextView in the
    // layout breaks the lookup.
    target.tv_send_msg = Utils.findRequiredViewAsType(source, R.id.user_detail_tv_send_msg, "field 'tv_send_msg'", ImageView.class);
    target.rl_talk_bg = Utils.findRequiredViewAsType(source, R.id.user_detail_detail_rl_talk_bg, "field 'rl_talk_bg'", RelativeLayout.class);
    target.rl_talk = Utils.findRequiredViewAsType(source, R.id.user_detail_detail_rl_author_talk, "field 'rl_talk'", RelativeLayout.class);
    // The field name and the id are spelled differently; both are used as written, so renaming
    // either side needs the other to match.
    target.tv_dionmads = Utils.findRequiredViewAsType(source, R.id.user_detail_detail_tv_how_money_dionamds, "field 'tv_dionmads'", TextView.class);
    // As with tv_send_msg, this tv_ field is bound to an ImageView.
    target.tv_send_video = Utils.findRequiredViewAsType(source, R.id.user_detail_tv_send_video, "field 'tv_send_video'", ImageView.class);
    target.iv_say_hello = Utils.findRequiredViewAsType(source, R.id.user_detail_iv_say_hello, "field 'iv_say_hello'", ImageView.class);
    target.iv_send_gifts = Utils.findRequiredViewAsType(source, R.id.user_detail_iv_send_gifts, "field 'iv_send_gifts'", ImageView.class);
    target.tv_say_hello = Utils.findRequiredViewAsType(source, R.id.user_detail_tv_say_hello, "field 'tv_say_hello'", TextView.class);
    target.ll_send_voice = Utils.findRequiredViewAsType(source, R.id.user_detail_ll_send_voice, "field 'll_send_voice'", LinearLayout.class);
    // Banner is the app's own view class, looked up by the unprefixed id banner.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tv_ownwords = Utils.findRequiredViewAsType(source, R.id.tv_ownwords, "field 'tv_ownwords'", TextView.class);
    // The three tag text views are bound separately from the ll_tag container below them.
    target.tv_tag1 = Utils.findRequiredViewAsType(source, R.id.user_detail_tv_tag1, "field 'tv_tag1'", TextView.class);
    target.tv_tag2 = Utils.findRequiredViewAsType(source, R.id.user_detail_tv_tag2, "field 'tv_tag2'", TextView.class);
    target.tv_tag3 = Utils.findRequiredViewAsType(source, R.id.user_detail_tv_tag3, "field 'tv_tag3'", TextView.class);
    target.ll_tag = Utils.findRequiredViewAsType(source, R.id.user_detail_ll_tag, "field 'll_tag'", LinearLayout.class);
    // The dislike, like and follow controls are all bound as ImageViews.
    target.userDetailIvDislike = Utils.findRequiredViewAsType(source, R.id.user_detail_iv_dislike, "field 'userDetailIvDislike'", ImageView.class);
    target.userDetailIvLike = Utils.findRequiredViewAsType(source, R.id.user_detail_iv_like, "field 'userDetailIvLike'", ImageView.class);
    target.userInfoIvFollow = Utils.findRequiredViewAsType(source, R.id.user_info_iv_follow, "field 'userInfoIvFollow'", ImageView.class);
    target.ivLoginType = Utils.findRequiredViewAsType(source, R.id.iv_login_type, "field 'ivLoginType'", ImageView.class);
    target.tvLoginType = Utils.findRequiredViewAsType(source, R.id.tv_login_type, "field 'tvLoginType'", TextView.class);
    target.userDetailLlLike = Utils.findRequiredViewAsType(source, R.id.user_detail_ll_like, "field 'userDetailLlLike'", LinearLayout.class);
    // After this last lookup every field assigned in this constructor holds a view, since a failed
    // lookup throws instead of yielding null.
    target.userDetailMsgAndVideo = Utils.findRequiredViewAsType(source, R.id.user_detail_msg_and_video, "field 'userDetailMsgAndVideo'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copying to a local lets the field be cleared before the views are released.
    UserDetailActivity target = this.target;
    // A second unbind finds target already null and fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes any later unbind hit the check above.
    this.target = null;

    // Nulling each view field drops the activity's references to the view hierarchy; the list
    // mirrors the constructor's assignments one for one.
    target.toolbarLayout = null;
    target.mLlRoot = null;
    target.rl_sex = null;
    target.tv_nickname = null;
    target.tv_age = null;
    target.tv_height = null;
    target.tv_distance = null;
    target.rl_follow = null;
    target.tv_follow_num = null;
    target.tv_base_nickname = null;
    target.tv_base_sex = null;
    target.tv_base_marital_status = null;
    target.tv_detail_weight = null;
    target.tv_detail_sign = null;
    target.ll_send_video = null;
    target.ll_sayHello = null;
    target.rl_isfollow = null;
    target.ll_send_msg = null;
    target.tv_send_msg = null;
    target.rl_talk_bg = null;
    target.rl_talk = null;
    target.tv_dionmads = null;
    target.tv_send_video = null;
    target.iv_say_hello = null;
    target.iv_send_gifts = null;
    target.tv_say_hello = null;
    target.ll_send_voice = null;
    target.banner = null;
    target.tv_ownwords = null;
    target.tv_tag1 = null;
    target.tv_tag2 = null;
    target.tv_tag3 = null;
    target.ll_tag = null;
    target.userDetailIvDislike = null;
    target.userDetailIvLike = null;
    target.userInfoIvFollow = null;
    target.ivLoginType = null;
    target.tvLoginType = null;
    target.userDetailLlLike = null;
    // By this point every field set in the constructor is null, so code that reads them after
    // unbind sees null.
    target.userDetailMsgAndVideo = null;
  }
}
