/*
 * Wires the gallery pager into BigPhotoActivity. The constructor finds big_photo_viewpager in the
 * given root view and assigns it, and unbind clears that field again. target is nulled on the
 * first unbind, so a second unbind throws IllegalStateException.
 */
package cool.qmuh.kbj.ui.photo;

import android.view.View;

import butterknife.Unbinder;

import cool.app.R;

public class BigPhotoActivity_ViewBinding implements Unbinder {
  private BigPhotoActivity target;

  public BigPhotoActivity_ViewBinding(BigPhotoActivity target, View source) {
    this.target = target;

    target.mViewPager = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.big_photo_viewpager, "field 'mViewPager'", PhotoViewPager.class);
  }

  @Override
  public void unbind() {
    BigPhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
