/*
 * Resolves the views of a list row layout into the fields of ItemBindingBase: an icon area with a
 * text or image icon, a title, an extra text, and a right-hand area with an unread count and an
 * arrow. Dirty flags follow the same pattern as the other bindings. The constructor marks
 * everything dirty and requests a rebind, and executeBindings just takes and clears the flags,
 * since nothing is bound by expression.
 */
package cool.qmuh.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cool.app.R;
import cool.qmuh.kbj.view.ITextView;

public class ItemBinding extends ItemBindingBase {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  private final RelativeLayout root;

  private long dirtyFlags = -1;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ll_icon, 1);
    sViewsWithIds.put(R.id.tv_icon, 2);
    sViewsWithIds.put(R.id.iv_icon, 3);
    sViewsWithIds.put(R.id.ll_right, 4);
    sViewsWithIds.put(R.id.tv_unread_message, 5);
    sViewsWithIds.put(R.id.tv_right_arrow, 6);
    sViewsWithIds.put(R.id.tv_ext, 7);
    sViewsWithIds.put(R.id.tv_title, 8);
  }

  public ItemBinding(DataBindingComponent bindingComponent, View root) {
    // Nine slots: the root at index 0 plus the eight ids registered above at 1 to 8.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private ItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments are cast by slot, not in slot order; for example, slot 3 (iv_icon) becomes
    // iconImage and slot 1 (ll_icon) becomes iconContainer.
    super(bindingComponent, root, 0, (ImageView) bindings[3],
        (FrameLayout) bindings[1], (LinearLayout) bindings[4], (TextView) bindings[7],
        (ITextView) bindings[2], (ITextView) bindings[6], (TextView) bindings[8],
        (TextView) bindings[5]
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
