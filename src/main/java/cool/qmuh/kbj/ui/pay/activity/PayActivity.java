/*
 * Shows one purchase read from the "payParams" extra, lets the user choose WeChat Pay or Alipay,
 * and on confirm asks the server for an order of that kind. An Alipay order string goes to
 * AlipayManager; a WeChat one goes to WXPayEntryActivity as intent extras. payWay is the state
 * shared by initView, the two pay rows and the confirm button, and selectPayWay keeps it in step
 * with the rows' backgrounds. The screen closes on FinishWxActivity or FinishPayEvent, and the
 * invite-video flag it clears in initView is set again in onDestroy.
 */
package cool.qmuh.kbj.ui.pay.activity;

import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.online.library.net.NetUtil;
import com.online.library.util.ToastUtils;

import cool.app.R;
import cool.qmuh.kbj.base.BaseAppCompatActivity;
import cool.qmuh.kbj.data.api.DataCallback;
import cool.qmuh.kbj.data.api.ServerApi;
import cool.qmuh.kbj.data.model.AlipayInfo;
import cool.qmuh.kbj.data.model.WeChatInfo;
import cool.qmuh.kbj.data.preference.UserPreference;
import cool.qmuh.kbj.event.FinishPayEvent;
import cool.qmuh.kbj.event.FinishWxActivity;
import cool.qmuh.kbj.parcelable.PayInfoParcelable;
import cool.qmuh.kbj.ui.pay.manager.AlipayManager;
import cool.qmuh.kbj.wxapi.WXPayEntryActivity;

import org.greenrobot.eventbus.Subscribe;

/**
 * 支付: 显示所购买的服务和价格, 按开关提供微信/支付宝, 向支付中心下单后调起对应的支付.
 * Opened through Navigator.navigateToPay with the PayInfoParcelable "payParams" (type 1 钻石, 2 VIP).
 */
@Route(path = "/common/pay")
public class PayActivity extends BaseAppCompatActivity implements View.OnClickListener {
    private RelativeLayout rl_weixin;
    private RelativeLayout rl_alipay;
    /**
     * Null when the extra is missing; initData then closes the screen.
     */
    private PayInfoParcelable payInfo;
    /**
     * 1 wx 2 alipay, as in DialogUtils
     */
    private int payWay = 2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    protected boolean useLoadingOverlay() {
        // Both order requests raise the overlay and lower it in each of their callbacks.
        return true;
    }

    @Override
    protected boolean useEventBus() {
        // True: this screen has the two @Subscribe handlers below.
        return true;
    }

    @Override
    protected void setParcelable(Parcelable parcelable) {
        // ARouter puts it under its own key; no AutowiredProcessor runs for this screen
        payInfo = getIntent().getParcelableExtra("payParams");
    }

    @Override
    protected void initView() {
        // Turned off while paying and set back on in onDestroy, so every way out of the screen
        // restores it.
        UserPreference.canOpenInviteVideo(false);
        rl_weixin = (RelativeLayout) findViewById(R.id.pay_activity_rl_weixin);
        rl_alipay = (RelativeLayout) findViewById(R.id.pay_activity_rl_alipay);
        // Hides the whole WeChat block; payWay stays 2, so Alipay stays picked.
        if (UserPreference.isHideWeinxinPay()) {
            findViewById(R.id.pay_activity_ll_weixin).setVisibility(View.GONE);
        }
        // With Alipay hidden, WeChat (1) becomes the starting way.
        if (UserPreference.isHideAliPay()) {
            findViewById(R.id.pay_activity_ll_alipay).setVisibility(View.GONE);
            payWay = 1;
        }
        // Paints both rows for the starting way; rl_weixin and rl_alipay must already be found
        // above.
        selectPayWay(payWay);
    }

    @Override
    protected void initData() {
        // Without payParams there is nothing to show, so the screen closes before any text is set.
        if (payInfo == null) {
            finish();
            return;
        }
        // For type 2, serviceName "30" gives "VIP 30" plus the day string, and "终身" gives "VIP 终身"
        // with no unit. Any other type, for example 1 with "100", gives "100" plus the
        // withdraw_diamonds_nuit string.
        String name = payInfo.type == 2 ? "VIP " + payInfo.serviceName + ("终身".equals(payInfo.serviceName) ? "" : getString(R.string.day))
                : payInfo.serviceName + getString(R.string.withdraw_diamonds_nuit);
        ((TextView) findViewById(R.id.pay_activity_tv_name)).setText(name);
        ((TextView) findViewById(R.id.pay_activity_tv_price)).setText(payInfo.price + getString(R.string.money));
        // VipActivity hands its plan's desc six and seven, the others desc two
        String desc = !TextUtils.isEmpty(payInfo.serviceDescTwo) ? payInfo.serviceDescTwo
                : (TextUtils.isEmpty(payInfo.serviceDescSix) ? "" : payInfo.serviceDescSix + " ")
                + (TextUtils.isEmpty(payInfo.serviceDescSeven) ? "" : payInfo.serviceDescSeven);
        ((TextView) findViewById(R.id.pay_activity_tv_desc)).setText(desc);
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.pay_activity_rl_back).setOnClickListener(this);
        findViewById(R.id.pay_activity_btn_sure).setOnClickListener(this);
        rl_weixin.setOnClickListener(this);
        rl_alipay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen and the two rows only change payWay. Confirm sends the picked
        // way, with anything but 2 going to WeChat.
        switch (v.getId()) {
            case R.id.pay_activity_rl_back:
                finish();
                break;
            case R.id.pay_activity_rl_weixin:
                selectPayWay(1);
                break;
            case R.id.pay_activity_rl_alipay:
                selectPayWay(2);
                break;
            case R.id.pay_activity_btn_sure:
                if (payWay == 2) {
                    requestAlipayOrder();
                } else {
                    requestWeChatOrder();
                }
                break;
        }
    }

    private void selectPayWay(int way) {
        // payWay is set first, so the confirm button always uses the way the rows show.
        payWay = way;
        rl_weixin.setBackgroundResource(way == 1 ? R.drawable.purchase_diamond_selected : R.drawable.purchase_diamond_un_selected);
        rl_alipay.setBackgroundResource(way == 2 ? R.drawable.purchase_diamond_selected : R.drawable.purchase_diamond_un_selected);
    }

    private void requestAlipayOrder() {
        // The overlay goes up before the request and comes down in whichever callback answers.
        showLoading(true, null);
        ServerApi.getAlipayOrder(UserPreference.getId(), payInfo.serviceId, new DataCallback<AlipayInfo>() {
            @Override
            public void onResult(AlipayInfo result, boolean cache) {
                showLoading(false, null);
                // Only a non-empty order string starts Alipay; a null result or an empty order
                // shows tip_error.
                if (result != null && !TextUtils.isEmpty(result.getAliPayOrder())) {
                    AlipayManager.getInstance().startPay(PayActivity.this, result.getAliPayOrder(),
                            payInfo.serviceName, payInfo.price, payInfo.type, payInfo.paySource);
                } else {
                    ToastUtils.showToast(R.string.tip_error);
                }
            }

            @Override
            public void onStringResult(String str, boolean cache) {
                // A raw string answer only lowers the overlay: no toast is shown and no payment
                // starts.
                showLoading(false, null);
            }
        });
    }

    private void requestWeChatOrder() {
        showLoading(true, null);
        ServerApi.getWeChatPayOrder(UserPreference.getId(), payInfo.serviceId, new DataCallback<WeChatInfo>() {
            @Override
            public void onResult(WeChatInfo result, boolean cache) {
                showLoading(false, null);
                if (result != null && !TextUtils.isEmpty(result.getWeChatPayOrder())) {
                    // The WeChat order and the purchase details travel as extras under "orderInf",
                    // "serviceName", "price", "type" and "paySource".
                    Intent intent = new Intent(context, WXPayEntryActivity.class);
                    intent.putExtra("orderInf", result.getWeChatPayOrder());
                    intent.putExtra("serviceName", payInfo.serviceName);
                    intent.putExtra("price", payInfo.price);
                    intent.putExtra("type", payInfo.type);
                    intent.putExtra("paySource", payInfo.paySource);
                    startActivity(intent);
                } else {
                    ToastUtils.showToast(R.string.tip_error);
                }
            }

            @Override
            public void onStringResult(String str, boolean cache) {
                showLoading(false, null);
            }
        });
    }

    /**
     * 支付结果弹框关闭后 (FinishWxActivity) 或绑定手机后 (FinishPayEvent) 关闭本页
     */
    @Subscribe
    public void onEvent(FinishWxActivity event) {
        finish();
    }

    @Subscribe
    public void onEvent(FinishPayEvent event) {
        finish();
    }

    @Override
    protected void onNetworkChanged(NetUtil.NetType type) {

    }

    @Override
    protected void onNetDisconnected() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag cleared in initView is set back after the base class has torn the screen down.
        UserPreference.canOpenInviteVideo(true);
    }
}
