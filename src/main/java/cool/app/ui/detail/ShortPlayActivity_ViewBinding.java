/*
 * Binds the short-video activity's player view to videoPlayer, and clears it on unbind.
 */
package cool.app.ui.detail;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cool.app.R;
import cool.qmuh.kbj.view.CustomVideoPlayer;

public class ShortPlayActivity_ViewBinding implements Unbinder {
  private ShortPlayActivity target;

  public ShortPlayActivity_ViewBinding(ShortPlayActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException if the layout has no video_player id or that view is not a
    // CustomVideoPlayer.
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", CustomVideoPlayer.class);
  }

  @Override
  public void unbind() {
    ShortPlayActivity target = this.target;
    // Prevents a double unbind, which would otherwise null fields on an already-released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPlayer = null;
  }
}
