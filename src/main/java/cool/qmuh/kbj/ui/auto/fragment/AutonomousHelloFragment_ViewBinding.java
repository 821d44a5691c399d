/*
 * Looks up the four views AutonomousHelloFragment marks with @BindView in the inflated layout,
 * assigns them to its fields, and sets them back to null on unbind.
 */
package cool.qmuh.kbj.ui.auto.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.online.library.widget.AutoSwipeRefreshLayout;
import com.online.library.widget.XRecyclerView;

import cool.app.R;

public class AutonomousHelloFragment_ViewBinding implements Unbinder {
  private AutonomousHelloFragment target;

  /**
   * Every lookup is required: a missing id or a wrong view type fails, and the quoted field name
   * is reported in the error.
   */
  public AutonomousHelloFragment_ViewBinding(AutonomousHelloFragment target, View source) {
    this.target = target;

    target.ll_reply = Utils.findRequiredViewAsType(source, R.id.fragment_auto_reply_ll, "field 'll_reply'", LinearLayout.class);
    target.btn_reply = Utils.findRequiredViewAsType(source, R.id.fragment_auto_reply_btn, "field 'btn_reply'", Button.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ranking_list_recyclerview, "field 'recyclerView'", XRecyclerView.class);
    target.mSwiperefresh = Utils.findRequiredViewAsType(source, R.id.ranking_list_swiperefresh, "field 'mSwiperefresh'", AutoSwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AutonomousHelloFragment target = this.target;
    // Guards against a second unbind: target is cleared below, so any later call throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_reply = null;
    target.btn_reply = null;
    target.recyclerView = null;
    target.mSwiperefresh = null;
  }
}
