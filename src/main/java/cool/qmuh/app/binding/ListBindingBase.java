/*
 * Gives callers direct typed access to the list layout's RecyclerView, cancel text and title text,
 * all fixed at construction by the subclass.
 */
package cool.qmuh.app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListBindingBase extends ViewDataBinding {
  public final RecyclerView recyclerView;

  /**
   * A TextView used as the cancel control; any click handling is attached by callers, not here.
   */
  public final TextView cancelButton;

  public final TextView titleText;

  protected ListBindingBase(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView, TextView cancelButton,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.cancelButton = cancelButton;
    this.titleText = titleText;
  }
}
