/*
 * Exposes the tab strip, pager and toolbar of the layout as public final fields so callers reach
 * them without findViewById; subclasses supply the views already resolved from the layout.
 */
package cool.qmuh.app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import cool.qmuh.kbj.view.ToolbarLayout;

public abstract class AutoReplyBindingBase extends ViewDataBinding {
  public final TabLayout tabLayout;

  public final ViewPager viewPager;

  public final ToolbarLayout toolbarLayout;

  protected AutoReplyBindingBase(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TabLayout tabLayout, ViewPager viewPager,
      ToolbarLayout toolbarLayout) {
    // The subclass passes a local field count of 0 because it observes no data objects.
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.toolbarLayout = toolbarLayout;
  }
}
