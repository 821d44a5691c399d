/*
 * Binds a layout with a text view and two progress indicators, and pushes data into a view:
 * setText stores a string and executeBindings writes it into textView. Bit 0x1 marks a text change
 * and 0x2 a full invalidate; the mask 0x3 in executeBindings makes either bit copy the current
 * text.
 */
package cool.qmuh.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cool.app.R;
import cool.qmuh.kbj.view.ITextView;

public class TextBinding extends TextBindingBase {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  private final LinearLayout root;

  private long dirtyFlags = -1;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only the progress views are registered by id; slot 1, the text view, has a bound expression
    // and is found through its binding tag, so its tag is cleared below.
    sViewsWithIds.put(R.id.progress_ios, 2);
    sViewsWithIds.put(R.id.progressbar_android, 3);
  }

  public TextBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private TextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (ITextView) bindings[2], (ProgressBar) bindings[3],
        (TextView) bindings[1]);
    this.root = (LinearLayout) bindings[0];
    this.root.setTag(null);
    this.textView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x2L;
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
  public void setText(String text) {
    this.text = text;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    // Example: after construction the flags are 0x2; setText("a") ORs in 0x1, giving 0x3, and the
    // next pass writes "a" and resets them to 0.
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.String text = this.text;
    if ((dirtyFlags & 0x3L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, text);
    }
  }
}
