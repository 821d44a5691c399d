/*
 * Offers the toolbar layout's widgets as public final fields, all set by the subclass constructor:
 * the Toolbar itself, the custom title container, a title text, and an image and a text on each
 * side.
 */
package cool.qmuh.app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarBindingBase extends ViewDataBinding {
  public final Toolbar toolbar;

  public final RelativeLayout customTitle;

  public final ImageView leftImage;

  public final TextView leftText;

  public final ImageView rightImage;

  public final TextView rightText;

  public final TextView titleText;

  protected ToolbarBindingBase(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Toolbar toolbar, RelativeLayout customTitle,
      ImageView leftImage, TextView leftText, ImageView rightImage,
      TextView rightText, TextView titleText) {
    // A local field count of 0 is passed because ToolbarBinding observes no data.
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.customTitle = customTitle;
    this.leftImage = leftImage;
    this.leftText = leftText;
    this.rightImage = rightImage;
    this.rightText = rightText;
    this.titleText = titleText;
  }
}
