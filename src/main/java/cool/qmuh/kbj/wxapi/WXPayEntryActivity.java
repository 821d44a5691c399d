/*
 * Starts a WeChat Pay payment from order data in the launching intent and reacts to the result.
 * initView reads the order JSON and display fields, then builds a PayReq from the parsed WeChat
 * model. It registers an IWXAPI for that app id and sends the request. The SDK's answer arrives in
 * onNewIntent, which hands the intent back to the same api so that onResp runs. On success the
 * payment is reported to the server, PaySuccessEvent is posted and a success dialog is shown; any
 * other code shows a failure dialog.
 */
package cool.qmuh.kbj.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.online.library.net.NetUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import cool.app.R;
import cool.qmuh.kbj.base.BaseTopBarActivity;
import cool.dating.common.DialogUtils;
import cool.dating.common.GsonUtil;
import cool.qmuh.kbj.data.api.DataCallback;
import cool.qmuh.kbj.data.api.ServerApi;
import cool.qmuh.kbj.data.model.BaseModel;
import cool.qmuh.kbj.data.model.WeChat;
import cool.qmuh.kbj.data.preference.UserPreference;
import cool.qmuh.kbj.event.FinishWxActivity;
import cool.qmuh.kbj.event.PaySuccessEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WXPayEntryActivity extends BaseTopBarActivity implements IWXAPIEventHandler {
    private IWXAPI api;
    private String orderInfo = "";
    private int payType = 1;
    private String serviceName = "";
    private String price = "";
    private int paySource = 6;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wxpay_entry;
    }

    @Override
    protected boolean isImmersionEnabled() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void bindListeners() {

    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            // The key is "orderInf" as written; a missing extra leaves orderInfo null, which
            // TextUtils.isEmpty treats as empty, so no payment is started.
            orderInfo = intent.getStringExtra("orderInf");
            serviceName = intent.getStringExtra("serviceName");
            price = intent.getStringExtra("price");
            // Missing extras fall back to type 1 and paySource 6, the same values as the field
            // defaults used when there is no intent.
            payType = intent.getIntExtra("type", 1);
            paySource = intent.getIntExtra("paySource", 6);
        }

        if (!TextUtils.isEmpty(orderInfo)) {
            WeChat model = GsonUtil.fromJson(orderInfo, WeChat.class);
            if (model != null) {
                final String appId = model.getAppid();
                // api is only assigned on this path, and onNewIntent relies on it being set.
                api = WXAPIFactory.createWXAPI(this, appId, false);
                api.registerApp(appId);
                api.handleIntent(getIntent(), this);
                // Every PayReq field except extData is copied unchanged from the parsed order
                // model.
                PayReq request = new PayReq();
                request.appId = appId;
                request.partnerId = model.getPartnerid();
                request.prepayId = model.getPrepayid();
                request.nonceStr = model.getNoncestr();
                request.timeStamp = model.getTimestamp();
                request.packageValue = model.getPackageX();
                request.sign = model.getSign();
                request.extData = "app data";
                api.sendReq(request);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the SDK's callback intent before handing it on.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    protected void setupData(Parcelable savedInstanceState) {

    }

    @Override
    protected void onNetworkChanged(NetUtil.NetType netType) {

    }

    @Override
    protected void onNetDisconnected() {

    }


    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only pay responses are handled; errCode 0 means success, and every other code, user
        // cancel included, leads to the failure dialog.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (baseResp.errCode == 0) {
                // paySource is reported as text, so the default 6 becomes "6".
                reportPay(String.valueOf(paySource));
                EventBus.getDefault().post(new PaySuccessEvent());
                DialogUtils.showPaySucceedDialog(this, serviceName, price, payType, paySource);
            } else {
                DialogUtils.showPayFailedDialog(this, 1);
            }
        }

    }

    @Subscribe
    public void onEvent(FinishWxActivity event) {
        finish();
    }

    /**
     * 充值成功后上报
     */
    private static void reportPay(String paySource) {
        // Tags the current user with "16" and the pay source, and both callbacks ignore the
        // server's answer; the method is static, so the anonymous callback holds no reference to
        // the activity.
        ServerApi.setUserActiveTag(UserPreference.getId(), "", "16", paySource, new DataCallback<BaseModel>() {
            @Override
            public void onResult(BaseModel result, boolean hasMore) {

            }

            @Override
            public void onStringResult(String result, boolean isOk) {

            }
        });
    }
}
