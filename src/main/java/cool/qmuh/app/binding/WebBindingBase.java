/*
 * Exposes the web layout's views as public final fields, including the root RelativeLayout itself,
 * so callers reach each of them directly after construction.
 */
package cool.qmuh.app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cool.qmuh.kbj.view.ToolbarLayout;

public abstract class WebBindingBase extends ViewDataBinding {
  public final LinearLayout loading;

  /**
   * Typed as a plain View, so any kind of view under network_error fits; callers needing a subtype
   * must cast.
   */
  public final View networkError;

  public final ProgressBar progressWheel;

  public final RelativeLayout rootLayout;

  public final ToolbarLayout toolbarLayout;

  public final WebView webView;

  protected WebBindingBase(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout loading, View networkError,
      ProgressBar progressWheel, RelativeLayout rootLayout,
      ToolbarLayout toolbarLayout, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loading = loading;
    this.networkError = networkError;
    this.progressWheel = progressWheel;
    this.rootLayout = rootLayout;
    this.toolbarLayout = toolbarLayout;
    this.webView = webView;
  }
}
