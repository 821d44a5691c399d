/*
 * ButterKnife-style binding for WithdrawalRecordFragment. The constructor copies four required
 * views from the inflated layout into the fragment's fields. unbind clears those fields and the
 * stored target; calling it a second time throws.
 */
package cool.qmuh.kbj.ui.pay.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.online.library.widget.AutoSwipeRefreshLayout;

import cool.app.R;

public class WithdrawalRecordFragment_ViewBinding implements Unbinder {
  private WithdrawalRecordFragment target;

  public WithdrawalRecordFragment_ViewBinding(WithdrawalRecordFragment target, View source) {
    this.target = target;

    // Throws if the id is not in the layout or the view is of another type; the quoted text names
    // the field in that error.
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.fragment_withdrawalrecored_swiperefresh, "field 'mSwipeRefresh'", AutoSwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_withdrawalrecored_xrecyerview, "field 'mRecyclerView'", RecyclerView.class);
    target.ll_root = Utils.findRequiredViewAsType(source, R.id.fragment_withdrawalrecored_ll_root, "field 'll_root'", LinearLayout.class);
    target.tv_error = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tv_error'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawalRecordFragment target = this.target;
    // The stored target is null only after an earlier unbind, so a repeat call is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer refers to the fragment either.
    this.target = null;

    target.mSwipeRefresh = null;
    target.mRecyclerView = null;
    target.ll_root = null;
    target.tv_error = null;
  }
}
