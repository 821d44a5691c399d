/*
 * Declares the row's views as public final fields, set once by the subclass constructor; the icon
 * text and the right arrow are ITextView, while the others are standard widgets.
 */
package cool.qmuh.app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cool.qmuh.kbj.view.ITextView;

public abstract class ItemBindingBase extends ViewDataBinding {
  /**
   * Constructor arguments follow this declaration order, which matches the layout ids sorted
   * alphabetically, not the slot numbers used by ItemBinding.
   */
  public final ImageView iconImage;

  public final FrameLayout iconContainer;

  public final LinearLayout rightContainer;

  public final TextView extText;

  public final ITextView iconText;

  public final ITextView rightArrowText;

  public final TextView titleText;

  public final TextView unreadMessageText;

  protected ItemBindingBase(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView iconImage, FrameLayout iconContainer,
      LinearLayout rightContainer, TextView extText, ITextView iconText,
      ITextView rightArrowText, TextView titleText, TextView unreadMessageText) {
    // A local field count of 0 from ItemBinding means the binding observes no data objects.
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.iconContainer = iconContainer;
    this.rightContainer = rightContainer;
    this.extText = extText;
    this.iconText = iconText;
    this.rightArrowText = rightArrowText;
    this.titleText = titleText;
    this.unreadMessageText = unreadMessageText;
  }
}
