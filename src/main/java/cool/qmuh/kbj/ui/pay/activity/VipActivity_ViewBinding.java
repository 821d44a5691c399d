/*
 * Connects VipActivity's annotated fields to the views of a layout and routes clicks to its
 * onViewClicked. The constructor finds each view by id in source, checks its type and stores it in
 * the target's field; a missing id or wrong type fails at once with a message naming the field.
 * Five clickable views (the back area, the three plan rows and the pay button) get a debouncing
 * listener that forwards to target.onViewClicked. These five are also kept in this object's own
 * fields so that unbind can detach their listeners. unbind clears every bound field and listener
 * and may be called only once.
 */
package cool.qmuh.kbj.ui.pay.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cool.app.R;

public class VipActivity_ViewBinding implements Unbinder {
  private VipActivity target;

  /**
   * Kept only so that unbind can remove the click listeners. The target's own fields are already
   * cleared by that step.
   */
  private View viewBack;

  private View viewPay30;

  private View viewPay60;

  private View viewPay90;

  private View viewPayButton;

  public VipActivity_ViewBinding(final VipActivity target, View source) {
    this.target = target;

    // Reused for each clickable view. The view is found untyped first so it can be cast into the
    // target field and also receive the listener.
    View view;
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.point_container, "field 'll'", LinearLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mTitle_1 = Utils.findRequiredViewAsType(source, R.id.tv_title_1, "field 'mTitle_1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mydiamond_activity_rl_back, "field 'mydiamondActivityRlBack' and method 'onViewClicked'");
    target.mydiamondActivityRlBack = Utils.castView(view, R.id.mydiamond_activity_rl_back, "field 'mydiamondActivityRlBack'", RelativeLayout.class);
    viewBack = view;
    // The debouncing listener drops clicks that arrive before the previous click's reset has run
    // on the main thread. Rapid repeated taps therefore call onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.payTv30 = Utils.findRequiredViewAsType(source, R.id.pay_tv_30, "field 'payTv30'", TextView.class);
    target.payTv30EveryDay = Utils.findRequiredViewAsType(source, R.id.pay_tv_30_every_day, "field 'payTv30EveryDay'", TextView.class);
    target.payTv30Price = Utils.findRequiredViewAsType(source, R.id.pay_tv_30_price, "field 'payTv30Price'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_pay_30, "field 'llPay30' and method 'onViewClicked'");
    target.llPay30 = Utils.castView(view, R.id.ll_pay_30, "field 'llPay30'", LinearLayout.class);
    viewPay30 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.payTv60 = Utils.findRequiredViewAsType(source, R.id.pay_tv_60, "field 'payTv60'", TextView.class);
    target.payTv60EveryDay = Utils.findRequiredViewAsType(source, R.id.pay_tv_60_every_day, "field 'payTv60EveryDay'", TextView.class);
    target.payTv60Price = Utils.findRequiredViewAsType(source, R.id.pay_tv_60_price, "field 'payTv60Price'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_pay_60, "field 'llPay60' and method 'onViewClicked'");
    target.llPay60 = Utils.castView(view, R.id.ll_pay_60, "field 'llPay60'", LinearLayout.class);
    viewPay60 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.payTv90 = Utils.findRequiredViewAsType(source, R.id.pay_tv_90, "field 'payTv90'", TextView.class);
    target.payTv90EveryDay = Utils.findRequiredViewAsType(source, R.id.pay_tv_90_every_day, "field 'payTv90EveryDay'", TextView.class);
    target.payTv90Price = Utils.findRequiredViewAsType(source, R.id.pay_tv_90_price, "field 'payTv90Price'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_pay_90, "field 'llPay90' and method 'onViewClicked'");
    target.llPay90 = Utils.castView(view, R.id.ll_pay_90, "field 'llPay90'", LinearLayout.class);
    viewPay90 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_btn_tixian, "field 'payBtnTixian' and method 'onViewClicked'");
    target.payBtnTixian = Utils.castView(view, R.id.pay_btn_tixian, "field 'payBtnTixian'", Button.class);
    viewPayButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.pay30EveryDayNeed = Utils.findRequiredViewAsType(source, R.id.pay_30_every_day_need, "field 'pay30EveryDayNeed'", TextView.class);
    target.pay60EveryDayNeed = Utils.findRequiredViewAsType(source, R.id.pay_60_every_day_need, "field 'pay60EveryDayNeed'", TextView.class);
    target.pay90EveryDayNeed = Utils.findRequiredViewAsType(source, R.id.pay_90_every_day_need, "field 'pay90EveryDayNeed'", TextView.class);
  }

  @Override
  public void unbind() {
    VipActivity target = this.target;
    // target is nulled right after this check, so a second unbind finds it null and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 21 fields the constructor assigned are reset to null, one for one.
    target.vp = null;
    target.ll = null;
    target.mTitle = null;
    target.mTitle_1 = null;
    target.mydiamondActivityRlBack = null;
    target.payTv30 = null;
    target.payTv30EveryDay = null;
    target.payTv30Price = null;
    target.llPay30 = null;
    target.payTv60 = null;
    target.payTv60EveryDay = null;
    target.payTv60Price = null;
    target.llPay60 = null;
    target.payTv90 = null;
    target.payTv90EveryDay = null;
    target.payTv90Price = null;
    target.llPay90 = null;
    target.payBtnTixian = null;
    target.pay30EveryDayNeed = null;
    target.pay60EveryDayNeed = null;
    target.pay90EveryDayNeed = null;

    // Listeners are removed through the retained references, because the target's fields are
    // already null at this point.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewPay30.setOnClickListener(null);
    viewPay30 = null;
    viewPay60.setOnClickListener(null);
    viewPay60 = null;
    viewPay90.setOnClickListener(null);
    viewPay90 = null;
    viewPayButton.setOnClickListener(null);
    viewPayButton = null;
  }
}
