/*
 * Exposes the main screen's tab containers, tab icons, unread badge text and pager as public final
 * fields, plus the TabSelector that the subclass reads when a tab is tapped. The abstract setter
 * lets callers install that selector without knowing the concrete binding.
 */
package cool.qmuh.app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cool.qmuh.kbj.ui.main.MainNewActivity;
import cool.qmuh.kbj.view.HackyViewPager;

public abstract class MainBindingBase extends ViewDataBinding {
  public final FrameLayout homeTab;

  public final FrameLayout messageTab;

  /**
   * The follow tab is a RelativeLayout, unlike the other three FrameLayout tabs, so the subclass
   * cast must match the layout.
   */
  public final RelativeLayout followTab;

  public final FrameLayout personTab;

  public final HackyViewPager viewPager;

  public final ImageView homeIcon;

  public final ImageView messageIcon;

  public final ImageView followIcon;

  public final ImageView personIcon;

  public final TextView unreadText;

  /**
   * Not final and may be null; the click path checks for null, so taps before a listener is set
   * are ignored.
   */
  protected MainNewActivity.TabSelector tabListener;

  protected MainBindingBase(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, FrameLayout homeTab, FrameLayout messageTab,
      RelativeLayout followTab, FrameLayout personTab, HackyViewPager viewPager,
      ImageView homeIcon, ImageView messageIcon, ImageView followIcon,
      ImageView personIcon, TextView unreadText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.homeTab = homeTab;
    this.messageTab = messageTab;
    this.followTab = followTab;
    this.personTab = personTab;
    this.viewPager = viewPager;
    this.homeIcon = homeIcon;
    this.messageIcon = messageIcon;
    this.followIcon = followIcon;
    this.personIcon = personIcon;
    this.unreadText = unreadText;
  }

  public abstract void setTabListener(MainNewActivity.TabSelector tabListener);
}
