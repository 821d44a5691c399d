/*
 * ButterKnife-style binding for IncomeDetailFragment. The constructor looks up the four views in
 * the inflated layout and stores them in the fragment's fields. unbind nulls those fields and the
 * stored target, so the binding can be cleared only once.
 */
package cool.qmuh.kbj.ui.pay.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.online.library.widget.AutoSwipeRefreshLayout;

import cool.app.R;

public class IncomeDetailFragment_ViewBinding implements Unbinder {
  private IncomeDetailFragment target;

  public IncomeDetailFragment_ViewBinding(IncomeDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the id under source and casts it, throwing if the view is
    // absent; the quoted name appears in that error.
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.fragment_incomedetail_swiperefresh, "field 'mSwipeRefresh'", AutoSwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_incomedetail_xrecyerview, "field 'mRecyclerView'", RecyclerView.class);
    target.rl_root = Utils.findRequiredViewAsType(source, R.id.fragment_incomedetail_rl_root, "field 'rl_root'", RelativeLayout.class);
    target.tv_error = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tv_error'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IncomeDetailFragment target = this.target;
    // A second unbind fails here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the views be collected once the fragment's view is gone.
    target.mSwipeRefresh = null;
    target.mRecyclerView = null;
    target.rl_root = null;
    target.tv_error = null;
  }
}
