/*
 * Binds the fourteen views of the photo and video viewer layout onto a VideoPlayerActivity and
 * clears them again. The constructor finds each view by id under source and assigns it, cast to
 * the field's type, to the matching field. unbind nulls those same fields once and then refuses
 * further calls. The activity attaches its own click listeners in bindListeners.
 */
package cool.app.ui.chat;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cool.app.R;

public class VideoPlayerActivity_ViewBinding implements Unbinder {
  private VideoPlayerActivity target;

  /**
   * A required lookup throws if the id is missing or the type does not match, so the layout must
   * contain all fourteen ids. The surface view must be a SurfaceView, because the activity
   * registers its surface callback on it.
   */
  public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target, View source) {
    this.target = target;

    target.chatActivityIvBack = Utils.findRequiredViewAsType(source, R.id.chat_activity_iv_back, "field 'chatActivityIvBack'", ImageView.class);
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.chat_activity_rl_back, "field 'rl_back'", RelativeLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.chat_activity_tv_nickname, "field 'tv_title'", TextView.class);
    target.rl_set = Utils.findRequiredViewAsType(source, R.id.chat_activity_rl_set, "field 'rl_set'", RelativeLayout.class);
    target.chatActivityToobarRl = Utils.findRequiredViewAsType(source, R.id.chat_activity_toobar_rl, "field 'chatActivityToobarRl'", RelativeLayout.class);
    target.iv_picture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'iv_picture'", ImageView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.ll_photo = Utils.findRequiredViewAsType(source, R.id.ll_photo, "field 'll_photo'", LinearLayout.class);
    target.ll_play = Utils.findRequiredViewAsType(source, R.id.ll_play, "field 'll_play'", LinearLayout.class);
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surface, "field 'surfaceView'", SurfaceView.class);
    target.iv_play = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'iv_play'", ImageView.class);
    target.rl_video = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rl_video'", RelativeLayout.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_loading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tv_loading'", TextView.class);
  }

  @Override
  public void unbind() {
    // Clearing target before the views makes a second unbind throw IllegalStateException. After
    // the first unbind, the activity's view fields are null and must not be touched.
    VideoPlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chatActivityIvBack = null;
    target.rl_back = null;
    target.tv_title = null;
    target.rl_set = null;
    target.chatActivityToobarRl = null;
    target.iv_picture = null;
    target.tv_content = null;
    target.ll_photo = null;
    target.ll_play = null;
    target.surfaceView = null;
    target.iv_play = null;
    target.rl_video = null;
    target.tv_time = null;
    target.tv_loading = null;
  }
}
