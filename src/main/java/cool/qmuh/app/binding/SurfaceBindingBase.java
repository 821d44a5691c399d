/*
 * Holds the layout's SurfaceView as a public final field, set once by the subclass constructor, so
 * callers can reach its surface directly.
 */
package cool.qmuh.app.binding;

import android.view.SurfaceView;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class SurfaceBindingBase extends ViewDataBinding {
  public final SurfaceView surfaceView;

  protected SurfaceBindingBase(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, SurfaceView surfaceView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.surfaceView = surfaceView;
  }
}
