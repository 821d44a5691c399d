/*
 * Binds the report-success screen's single back layout to rl_back, and clears it on unbind.
 */
package cool.app.ui.detail;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cool.app.R;

public class ReportSuccessActivity_ViewBinding implements Unbinder {
  private ReportSuccessActivity target;

  public ReportSuccessActivity_ViewBinding(ReportSuccessActivity target, View source) {
    this.target = target;

    target.rl_back = Utils.findRequiredViewAsType(source, R.id.report_success_activity_rl_back, "field 'rl_back'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ReportSuccessActivity target = this.target;
    // A second unbind throws. There is no listener to remove, because the activity attaches it
    // itself.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_back = null;
  }
}
