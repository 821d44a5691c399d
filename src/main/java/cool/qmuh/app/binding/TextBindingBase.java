/*
 * Declares the text view, the two progress indicators and the bound text string; the abstract
 * setText lets callers change the text through the base type.
 */
package cool.qmuh.app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cool.qmuh.kbj.view.ITextView;

public abstract class TextBindingBase extends ViewDataBinding {
  public final ITextView iosProgress;

  public final ProgressBar androidProgress;

  public final TextView textView;

  /**
   * Null until setText is called; the subclass passes it to the text adapter as is.
   */
  protected String text;

  protected TextBindingBase(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ITextView iosProgress, ProgressBar androidProgress,
      TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iosProgress = iosProgress;
    this.androidProgress = androidProgress;
    this.textView = textView;
  }

  public abstract void setText(String text);
}
