/*
 * Assigns the report screen's views to its fields and clears those fields again on unbind. All
 * eleven views (a root layout, the toolbar, four layout-plus-text pairs and a submit button) are
 * typed lookups with no listeners attached here, so any click handling has to be set up by the
 * activity itself.
 */
package cool.app.ui.detail;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cool.app.R;
import cool.qmuh.kbj.view.ToolbarLayout;

public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  /**
   * Each lookup throws IllegalStateException, naming the field, if the id is missing or the view
   * has another class. The first failure stops binding and leaves the earlier fields set.
   */
  public ReportActivity_ViewBinding(ReportActivity target, View source) {
    this.target = target;

    // The field ll_root is filled from the id activity_report_ll, so the field name and the id do
    // not match.
    target.ll_root = Utils.findRequiredViewAsType(source, R.id.activity_report_ll, "field 'll_root'", LinearLayout.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", ToolbarLayout.class);
    target.ll_seqingdilu = Utils.findRequiredViewAsType(source, R.id.report_activity_ll_seqingdilu, "field 'll_seqingdilu'", LinearLayout.class);
    target.tv_seqingdilu = Utils.findRequiredViewAsType(source, R.id.report_activity_tv_seqingdilu, "field 'tv_seqingdilu'", TextView.class);
    target.ll_weifabaoli = Utils.findRequiredViewAsType(source, R.id.report_activity_ll_weifabaoli, "field 'll_weifabaoli'", LinearLayout.class);
    target.tv_weifabaoli = Utils.findRequiredViewAsType(source, R.id.report_activity_tv_weifabaoli, "field 'tv_weifabaoli'", TextView.class);
    target.ll_baokongxuexing = Utils.findRequiredViewAsType(source, R.id.report_activity_ll_baokongxuexing, "field 'll_baokongxuexing'", LinearLayout.class);
    target.tv_baokongxuexing = Utils.findRequiredViewAsType(source, R.id.report_activity_tv_baokongxuexing, "field 'tv_baokongxuexing'", TextView.class);
    target.ll_zhengzhimingan = Utils.findRequiredViewAsType(source, R.id.report_activity_ll_zhengzhimingan, "field 'll_zhengzhimingan'", LinearLayout.class);
    target.tv_zhengzhimingan = Utils.findRequiredViewAsType(source, R.id.report_activity_tv_zhengzhimingan, "field 'tv_zhengzhimingan'", TextView.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.report_activity_btn_submit, "field 'btn_submit'", Button.class);
  }

  @Override
  public void unbind() {
    ReportActivity target = this.target;
    // unbind can succeed only once. Clearing target before the fields makes every later call
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only references are dropped. No listeners were attached by this binding, so there are none
    // to remove.
    target.ll_root = null;
    target.toolbarLayout = null;
    target.ll_seqingdilu = null;
    target.tv_seqingdilu = null;
    target.ll_weifabaoli = null;
    target.tv_weifabaoli = null;
    target.ll_baokongxuexing = null;
    target.tv_baokongxuexing = null;
    target.ll_zhengzhimingan = null;
    target.tv_zhengzhimingan = null;
    target.btn_submit = null;
  }
}
