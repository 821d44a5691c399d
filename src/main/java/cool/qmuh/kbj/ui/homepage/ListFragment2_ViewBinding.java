/*
 * Binds the four view fields of ListFragment2 to views found by id in its layout, and clears them
 * on unbind. The constructor fails through findRequiredViewAsType when a view is missing or has
 * another type. unbind may run only once, because a second call finds target null and throws
 * IllegalStateException.
 */
package cool.qmuh.kbj.ui.homepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cool.app.R;
import cool.qmuh.kbj.customload.SwipeFlingAdapterView;

/**
 * Butterknife自动生成
 */

public class ListFragment2_ViewBinding implements Unbinder {
  private ListFragment2 target;

  public ListFragment2_ViewBinding(ListFragment2 target, View source) {
    this.target = target;

    // The quoted field name is used only in the error raised when the lookup fails.
    target.frame = Utils.findRequiredViewAsType(source, R.id.list_frament_frame, "field 'frame'", SwipeFlingAdapterView.class);
    target.ll_frame_item = Utils.findRequiredViewAsType(source, R.id.list_fragment_item_ll, "field 'll_frame_item'", LinearLayout.class);
    target.iv_big_say_hello = Utils.findRequiredViewAsType(source, R.id.list_fragment_iv_big_sayhello, "field 'iv_big_say_hello'", ImageView.class);
    target.iv_big_dislike = Utils.findRequiredViewAsType(source, R.id.list_fragment_iv_big_dislike, "field 'iv_big_dislike'", ImageView.class);
  }

  @Override
  public void unbind() {
    ListFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before clearing the fields is what makes a repeated unbind throw.
    this.target = null;

    target.frame = null;
    target.ll_frame_item = null;
    target.iv_big_say_hello = null;
    target.iv_big_dislike = null;
  }
}
