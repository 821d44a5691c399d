/*
 * Binds MatchActivity's six view fields to their views in the layout and clears them again on
 * unbind.
 */
package cool.qmuh.kbj.ui.match;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cool.app.R;

public class MatchActivity_ViewBinding implements Unbinder {
  private MatchActivity target;

  /**
   * findRequiredViewAsType throws if an id is missing from source or its view is not of the given
   * class, so the layout must contain all six.
   */
  public MatchActivity_ViewBinding(MatchActivity target, View source) {
    this.target = target;

    target.tv_match_with = Utils.findRequiredViewAsType(source, R.id.tv_match_with, "field 'tv_match_with'", TextView.class);
    target.tv_finish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tv_finish'", TextView.class);
    target.iv_match_mine = Utils.findRequiredViewAsType(source, R.id.iv_match_mine, "field 'iv_match_mine'", ImageView.class);
    target.iv_match_person = Utils.findRequiredViewAsType(source, R.id.iv_match_person, "field 'iv_match_person'", ImageView.class);
    target.btn_match_chat = Utils.findRequiredViewAsType(source, R.id.btn_match_chat, "field 'btn_match_chat'", Button.class);
    target.rl_back_match = Utils.findRequiredViewAsType(source, R.id.rl_back_match, "field 'rl_back_match'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MatchActivity target = this.target;
    // The target is cleared before the fields, so a second unbind fails with IllegalStateException
    // instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point MatchActivity must not touch these fields.
    target.tv_match_with = null;
    target.tv_finish = null;
    target.iv_match_mine = null;
    target.iv_match_person = null;
    target.btn_match_chat = null;
    target.rl_back_match = null;
  }
}
