/*
 * Binds the main screen's layout, a pager and a bottom bar of four tabs, and turns taps on the
 * tabs into tab selections. The constructor builds four PositionClickListener instances with
 * positions 1 to 4 that call back into onItemClick. executeBindings attaches them to the tab
 * containers on a full pass, and onItemClick maps the position to an index for the current
 * TabSelector. Bit 0x2 marks a full invalidate and bit 0x1 a new tab listener.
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
import cool.qmuh.kbj.click.PositionClickListener;
import cool.qmuh.kbj.ui.main.MainNewActivity;
import cool.qmuh.kbj.view.HackyViewPager;

public class MainActivityBinding extends MainBindingBase implements PositionClickListener.PositionClickCallback {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  private final LinearLayout root;

  /**
   * Listeners are kept for the binding's lifetime so the same instances are reattached on every
   * full rebind; the number in each name is the position it reports.
   */
  private final View.OnClickListener clickListener2;

  private final View.OnClickListener clickListener1;

  private final View.OnClickListener clickListener4;

  private final View.OnClickListener clickListener3;

  private long dirtyFlags = -1;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 4, the tab containers, are not registered by id here, so mapBindings reaches them
    // through their binding tags, which is why their tags are cleared below.
    sViewsWithIds.put(R.id.hvp_container, 5);
    sViewsWithIds.put(R.id.iv_tab_home, 6);
    sViewsWithIds.put(R.id.iv_tab_message, 7);
    sViewsWithIds.put(R.id.tv_tab_unread_message, 8);
    sViewsWithIds.put(R.id.iv_tab_follow, 9);
    sViewsWithIds.put(R.id.iv_tab_person, 10);
  }

  public MainActivityBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private MainActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (FrameLayout) bindings[3],
        (FrameLayout) bindings[1], (RelativeLayout) bindings[2], (FrameLayout) bindings[4],
        (HackyViewPager) bindings[5], (ImageView) bindings[9], (ImageView) bindings[6],
        (ImageView) bindings[7], (ImageView) bindings[10], (TextView) bindings[8]
        );
    this.homeTab.setTag(null);
    this.messageTab.setTag(null);
    this.followTab.setTag(null);
    this.personTab.setTag(null);
    this.root = (LinearLayout) bindings[0];
    this.root.setTag(null);
    setRootTag(root);
    clickListener2 = new PositionClickListener(this, 2);
    clickListener1 = new PositionClickListener(this, 1);
    clickListener4 = new PositionClickListener(this, 4);
    clickListener3 = new PositionClickListener(this, 3);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the bit executeBindings checks before attaching the click listeners.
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
  public void setTabListener(MainNewActivity.TabSelector tabListener) {
    this.tabListener = tabListener;
    synchronized(this) {
        // executeBindings does not act on bit 0x1: onItemClick reads the field at click time, so a
        // new listener takes effect on the next tap without rebinding.
        dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    MainNewActivity.TabSelector tabListener = this.tabListener;
    if ((dirtyFlags & 0x2L) != 0) {
        // Traced mapping: home uses position 3 and selects index 2, message uses 1 and selects 0,
        // follow uses 2 and selects 1, person uses 4 and selects 3.
        this.homeTab.setOnClickListener(clickListener3);
        this.messageTab.setOnClickListener(clickListener1);
        this.followTab.setOnClickListener(clickListener2);
        this.personTab.setOnClickListener(clickListener4);
    }
  }

  // Listener Stub Implementations
  @Override
  public final void onItemClick(int position, View viewId1) {
    // Read once into a local so the null check and the call use the same reference even if
    // setTabListener runs meanwhile.
    MainNewActivity.TabSelector tabListener = this.tabListener;
    // tabListener != null
    boolean tabListenerJavaLangObjectNull = false;



    // Each position selects the index one lower; an unknown position or a null listener does
    // nothing.
    switch(position) {
      case 2: {
        tabListenerJavaLangObjectNull = (tabListener) != (null);
        if (tabListenerJavaLangObjectNull) {



          tabListener.selectTab(1);
        }
        break;
      }
      case 1: {
        tabListenerJavaLangObjectNull = (tabListener) != (null);
        if (tabListenerJavaLangObjectNull) {



          tabListener.selectTab(0);
        }
        break;
      }
      case 4: {
        tabListenerJavaLangObjectNull = (tabListener) != (null);
        if (tabListenerJavaLangObjectNull) {



          tabListener.selectTab(3);
        }
        break;
      }
      case 3: {
        tabListenerJavaLangObjectNull = (tabListener) != (null);
        if (tabListenerJavaLangObjectNull) {



          tabListener.selectTab(2);
        }
        break;
      }
    }
  }
}
