/*
 * Connects the phone-binding screen's four views to a BindingMobileActivity. It routes clicks on
 * the back icon and the confirm button to the activity's BindingMobileClick method. The two
 * clickable views are kept in backView and sureView, so unbind can detach their listeners after
 * nulling the activity's fields.
 */
package cool.qmuh.kbj.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cool.app.R;

public class BindingMobileActivity_ViewBinding implements Unbinder {
  private BindingMobileActivity target;

  /**
   * Kept apart from the target's fields, because unbind nulls those fields first and still needs
   * these views to remove the click listeners.
   */
  private View backView;

  private View sureView;

  public BindingMobileActivity_ViewBinding(final BindingMobileActivity target, View source) {
    this.target = target;

    View view;
    target.et_setting_binding_mobile = Utils.findRequiredViewAsType(source, R.id.et_setting_binding_mobile, "field 'et_setting_binding_mobile'", EditText.class);
    target.et_setting_binding_password = Utils.findRequiredViewAsType(source, R.id.et_setting_binding_password, "field 'et_setting_binding_password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_setting_binding_mobile_back, "field 'iv_setting_binding_mobile_back' and method 'BindingMobileClick'");
    target.iv_setting_binding_mobile_back = Utils.castView(view, R.id.iv_setting_binding_mobile_back, "field 'iv_setting_binding_mobile_back'", ImageView.class);
    backView = view;
    // butterknife's DebouncingOnClickListener drops clicks that arrive before the main thread
    // re-enables it after the current click. This limits rapid double taps to one
    // BindingMobileClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.BindingMobileClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_setting_binding_mobile_sure, "field 'btn_setting_binding_mobile_sure' and method 'BindingMobileClick'");
    target.btn_setting_binding_mobile_sure = Utils.castView(view, R.id.btn_setting_binding_mobile_sure, "field 'btn_setting_binding_mobile_sure'", Button.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.BindingMobileClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BindingMobileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_setting_binding_mobile = null;
    target.et_setting_binding_password = null;
    target.iv_setting_binding_mobile_back = null;
    target.btn_setting_binding_mobile_sure = null;

    // Removing the listeners drops their captured reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
