/*
 * Butter Knife binder for WithdrawToAlipayActivity. It looks up each view named by the activity's
 * @BindView fields in the given source view and assigns it, and unbind clears those fields again.
 */
package cool.qmuh.kbj.ui.personalcenter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cool.app.R;

public class WithdrawToAlipayActivity_ViewBinding implements Unbinder {
  private WithdrawToAlipayActivity target;

  /**
   * findRequiredViewAsType throws if an id is missing from the source view or has the wrong type,
   * so the layout must contain all five ids.
   */
  public WithdrawToAlipayActivity_ViewBinding(WithdrawToAlipayActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.tixian_detail_activity_iv_back, "field 'iv_back'", ImageView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tixian_detail_activity_tv_desc, "field 'tv_desc'", TextView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.tixian_detail_activity_et_name, "field 'et_name'", EditText.class);
    target.et_account = Utils.findRequiredViewAsType(source, R.id.tixian_detail_activity_et_account, "field 'et_account'", EditText.class);
    target.btn_save = Utils.findRequiredViewAsType(source, R.id.tixian_detail_activity_btn_save, "field 'btn_save'", Button.class);
  }

  @Override
  public void unbind() {
    WithdrawToAlipayActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call before the fields are
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_desc = null;
    target.et_name = null;
    target.et_account = null;
    target.btn_save = null;
  }
}
