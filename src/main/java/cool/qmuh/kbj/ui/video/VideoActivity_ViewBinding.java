/*
 * Connects the views of the call layout to VideoActivity's fields and later clears them. The
 * constructor looks up each view id under the source view and stores it in the matching field.
 * ButterKnife's required lookups fail with an exception naming the field when a view is missing or
 * has the wrong type. unbind nulls every field and permits only one call.
 */
package cool.qmuh.kbj.ui.video;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cool.app.R;

public class VideoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value marks the bindings as already
   * released.
   */
  private VideoActivity target;

  /**
   * Every lookup is required, so the layout must contain all of these ids with the declared view
   * types, or binding stops at the first failing one.
   */
  public VideoActivity_ViewBinding(VideoActivity target, View source) {
    this.target = target;

    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.video_root, "field 'mRlRoot'", RelativeLayout.class);
    target.mFlLocal = Utils.findRequiredViewAsType(source, R.id.video_local, "field 'mFlLocal'", FrameLayout.class);
    target.mFlRemote = Utils.findRequiredViewAsType(source, R.id.video_remote, "field 'mFlRemote'", FrameLayout.class);
    target.mIvReport = Utils.findRequiredViewAsType(source, R.id.video_report, "field 'mIvReport'", ImageView.class);
    target.mIvSwitch = Utils.findRequiredViewAsType(source, R.id.video_switch, "field 'mIvSwitch'", ImageView.class);
    target.mIvExit = Utils.findRequiredViewAsType(source, R.id.video_exit, "field 'mIvExit'", ImageView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.video_time, "field 'mTvTime'", TextView.class);
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.video_balance, "field 'mTvBalance'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.video_chat_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mEtInput = Utils.findRequiredViewAsType(source, R.id.video_input, "field 'mEtInput'", EditText.class);
    target.mBtnSend = Utils.findRequiredViewAsType(source, R.id.video_send, "field 'mBtnSend'", Button.class);
    target.iv_msg = Utils.findRequiredViewAsType(source, R.id.video_chat_iv_msg, "field 'iv_msg'", ImageView.class);
    target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.video_rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
    target.iv_vioce = Utils.findRequiredViewAsType(source, R.id.video_chat_iv_vioce, "field 'iv_vioce'", ImageView.class);
    target.iv_avatar_big = Utils.findRequiredViewAsType(source, R.id.video_activity_avatar_big, "field 'iv_avatar_big'", ImageView.class);
    // Uses the untyped lookup because the mask field is a plain View, so any view class with this
    // id is accepted.
    target.viewmask = Utils.findRequiredView(source, R.id.video_activity_invite_mask, "field 'viewmask'");
    target.iv_gift = Utils.findRequiredViewAsType(source, R.id.video_chat_iv_gift, "field 'iv_gift'", ImageView.class);
    target.videoChatTvMsg = Utils.findRequiredViewAsType(source, R.id.video_chat_tv_msg, "field 'videoChatTvMsg'", TextView.class);
    target.videoChatLlMsg = Utils.findRequiredViewAsType(source, R.id.video_chat_ll_msg, "field 'videoChatLlMsg'", LinearLayout.class);
    target.videoUserAvatar = Utils.findRequiredViewAsType(source, R.id.video_user_avatar, "field 'videoUserAvatar'", ImageView.class);
    target.videoUserNickname = Utils.findRequiredViewAsType(source, R.id.video_user_nickname, "field 'videoUserNickname'", TextView.class);
    target.videoUserInfo = Utils.findRequiredViewAsType(source, R.id.video_user_info, "field 'videoUserInfo'", LinearLayout.class);
  }

  /**
   * Releases the activity's view references, so views are not held after the screen is gone.
   */
  @Override
  public void unbind() {
    VideoActivity target = this.target;
    // A second unbind throws here instead of silently nulling fields again. The reference is
    // cleared before the fields are set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlRoot = null;
    target.mFlLocal = null;
    target.mFlRemote = null;
    target.mIvReport = null;
    target.mIvSwitch = null;
    target.mIvExit = null;
    target.mTvTime = null;
    target.mTvBalance = null;
    target.mRecyclerView = null;
    target.mEtInput = null;
    target.mBtnSend = null;
    target.iv_msg = null;
    target.rl_bottom = null;
    target.iv_vioce = null;
    target.iv_avatar_big = null;
    target.viewmask = null;
    target.iv_gift = null;
    target.videoChatTvMsg = null;
    target.videoChatLlMsg = null;
    target.videoUserAvatar = null;
    target.videoUserNickname = null;
    target.videoUserInfo = null;
  }
}
