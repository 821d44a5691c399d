/*
 * Finds the fragment's recycler view, refresh layout and status container in the source view and
 * assigns them to its fields; unbind nulls them. A lookup fails if an id is absent or the view has
 * a different type.
 */
package cool.qmuh.kbj.ui.follow;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import cool.app.R;

public class FollowFragment_ViewBinding implements Unbinder {
  private FollowFragment target;

  public FollowFragment_ViewBinding(FollowFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_follow_xrecyerview, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ll_follow = Utils.findRequiredViewAsType(source, R.id.fragment_follow_ll, "field 'll_follow'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FollowFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a repeated unbind throws instead of clearing the fields twice.
    this.target = null;

    target.mRecyclerView = null;
    target.refreshLayout = null;
    target.ll_follow = null;
  }
}
