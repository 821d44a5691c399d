/*
 * Holds direct references to the views of a screen with a toolbar, a tab strip and a pager, found
 * once when the binding is built. The public constructor maps the view tree into an array, and the
 * private one casts its slots into the base class fields. The dirty-flag methods track whether a
 * rebind is pending, though executeBindings only clears the flags because no expression is bound.
 */
package cool.qmuh.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import cool.app.R;
import cool.qmuh.kbj.view.ToolbarLayout;

public class AutoReplyActivityBinding extends AutoReplyBindingBase {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  private final RelativeLayout root;

  private long dirtyFlags = -1;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Each id maps to its slot in the array from mapBindings, and slot 0 is the root, so the count
    // passed below is 4.
    sViewsWithIds.put(R.id.toolbar_layout, 1);
    sViewsWithIds.put(R.id.auto_reply_activity_tablyout, 2);
    sViewsWithIds.put(R.id.auto_reply_activity_viewpager, 3);
  }

  public AutoReplyActivityBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private AutoReplyActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TabLayout) bindings[2],
        (ViewPager) bindings[3], (ToolbarLayout) bindings[1]
        );
    this.root = (RelativeLayout) bindings[0];
    this.root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    // batch finished
  }
}
