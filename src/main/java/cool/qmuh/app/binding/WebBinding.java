/*
 * Maps a web page layout into WebBindingBase: a toolbar, a WebView, a network error view, a
 * loading view and a progress wheel. It keeps no separate root field: slot 0, the root
 * RelativeLayout, is passed to the base as rootLayout and tagged from there. The dirty bit works
 * as in the other bindings, and no view is changed when bindings execute.
 */
package cool.qmuh.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cool.app.R;
import cool.qmuh.kbj.view.ToolbarLayout;

public class WebBinding extends WebBindingBase {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  private long dirtyFlags = -1;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.network_error, 1);
    sViewsWithIds.put(R.id.toolbar_layout, 2);
    sViewsWithIds.put(R.id.webview, 3);
    sViewsWithIds.put(R.id.loading, 4);
    sViewsWithIds.put(R.id.progress_wheel, 5);
  }

  public WebBinding(DataBindingComponent bindingComponent, View root) {
    // Six slots: the root at 0 and the five ids above at 1 to 5.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private WebBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (LinearLayout) bindings[4],
        (View) bindings[1], (ProgressBar) bindings[5], (RelativeLayout) bindings[0],
        (ToolbarLayout) bindings[2], (WebView) bindings[3]
        );
    // rootLayout is already set by the super call, so it can be used here to clear the root's tag.
    this.rootLayout.setTag(null);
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
