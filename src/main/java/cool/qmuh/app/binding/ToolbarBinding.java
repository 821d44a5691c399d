/*
 * Maps a toolbar layout into ToolbarBindingBase once at construction: a platform Toolbar, a custom
 * title area, an image and a text on each side, and a title. Nothing is bound by expression, so
 * the single dirty bit is only set by invalidateAll and cleared by executeBindings without
 * touching any view.
 */
package cool.qmuh.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cool.app.R;

public class ToolbarBinding extends ToolbarBindingBase {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  private final RelativeLayout root;

  private long dirtyFlags = -1;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.android_toolbar, 1);
    sViewsWithIds.put(R.id.custom_title, 2);
    sViewsWithIds.put(R.id.left_image, 3);
    sViewsWithIds.put(R.id.left_text, 4);
    sViewsWithIds.put(R.id.title, 5);
    sViewsWithIds.put(R.id.right_text, 6);
    sViewsWithIds.put(R.id.right_image, 7);
  }

  public ToolbarBinding(DataBindingComponent bindingComponent, View root) {
    // Eight slots: the root plus the seven ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private ToolbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are passed in field order, not slot order; for example, slot 7 (right_image) comes
    // before slot 6 (right_text), and slot 5 (title) is last.
    super(bindingComponent, root, 0, (Toolbar) bindings[1],
        (RelativeLayout) bindings[2], (ImageView) bindings[3], (TextView) bindings[4],
        (ImageView) bindings[7], (TextView) bindings[6], (TextView) bindings[5]
        );
    this.root = (RelativeLayout) bindings[0];
    // The root's tag is cleared before setRootTag stores this binding on it.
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
