/*
 * Handles callbacks from the WeChat SDK through the shared BaseApplication.wxApi. A mini program
 * result becomes a toast and a PayOriginEvent. A denied or cancelled login or share becomes a
 * toast and closes the activity. A successful share shows a toast, and a successful login sends
 * the returned code to the server to get profile data. Intents reach the SDK from onCreate,
 * onNewIntent and onActivityResult. A login stores nickname, WeChat id, gender and avatar in
 * UserPreference, then posts a RegisterEvent for other screens.
 */
package cool.qmuh.kbj.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.online.library.util.LogUtil;
import com.online.library.util.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import cool.qmuh.kbj.base.BaseApplication;
import cool.dating.common.GsonUtil;
import com.online.library.util.StringUtils;
import cool.qmuh.kbj.data.api.DataCallback;
import cool.qmuh.kbj.data.api.ServerApi;
import cool.qmuh.kbj.data.model.ExtraData;
import cool.qmuh.kbj.data.model.WeiXinUserInfo;
import cool.qmuh.kbj.data.preference.UserPreference;
import cool.qmuh.kbj.event.PayOriginEvent;
import cool.qmuh.kbj.event.RegisterEvent;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = WXEntryActivity.class.getSimpleName();
    private WXEntryActivity activity;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        try {
            // handleIntent returns false when the intent is not one the SDK handles, so there is
            // nothing to process and the activity closes; an exception is printed and the activity
            // stays open.
            if (!BaseApplication.wxApi.handleIntent(getIntent(), this)) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Re-dispatches the activity's current intent, not the result data passed in.
        BaseApplication.wxApi.handleIntent(getIntent(), this);
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest intent, so the later dispatch from
        // onActivityResult sees this one.
        setIntent(intent);
        BaseApplication.wxApi.handleIntent(intent, this);

        // finish is called as soon as handleIntent returns, whatever the response was.
        finish();
    }

    public void onReq(BaseReq req) {
    }

    public void onResp(BaseResp resp) {
        int result = resp.getType();
        int errCode = resp.errCode;

        // 19: launch mini program response
        if (resp.getType() == 19) {
            WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) resp;
            String extraData =launchMiniProgramResp.extMsg;

            // A null extMsg leaves data null, and then neither the toast nor the event is sent.
            ExtraData data = extraData != null ? GsonUtil.fromJson(extraData, ExtraData.class) : null;
            String msg = null;
            if (data != null) {
                data.getErrCode();
                msg = data.getErrMsg();
            }

            // Both the raw extra data and a parsed errMsg are required; PayOriginEvent carries the
            // SDK-level errCode, not the code inside the extra data.
            if (extraData!=null&&msg!=null){
                ToastUtils.showToast(msg);

                EventBus.getDefault().post(new PayOriginEvent(errCode));
            }

        }

        // type 1: login, type 2: share
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                ToastUtils.showToast("拒绝授权微信登录");
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                String cancelStr = "";
                if (result == 1) {
                    cancelStr = "取消了微信登录";
                } else if (result == 2) {
                    cancelStr = "取消了微信分享";
                }
                ToastUtils.showToast(cancelStr);
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                String okStr = "";
                if (result == 1) {
                    // 拿到了微信返回的code,马上再去服务器换取用户信息
                    String code = ((SendAuth.Resp) resp).code;
                    // The cast to SendAuth.Resp matches because type 1 is the auth response.
                    loginWithCode(code);
                } else if (result == 2) {
                    okStr = "微信分享成功";
                    ToastUtils.showToast(okStr);
                }
                break;
        }
    }

    /**
     * Sends the code to the server in exchange for WeChat profile data; a null result is ignored
     * and onStringResult does nothing.
     */
    private void loginWithCode(String code) {
        ServerApi.fetchWeiXinUserInfo(code, new DataCallback<WeiXinUserInfo>() {

            @Override
            public void onResult(WeiXinUserInfo result, boolean hasMore) {
                if (result != null) {
                    WeiXinUserInfo.WXUI wxUserInfo = result.getWxUserInfo();

                    LogUtil.info(TAG, "微信授权登陆成功：" + wxUserInfo.toString());

                    String wxId = wxUserInfo.getOpenid();
                    String nickname = wxUserInfo.getNickname();
                    String province = wxUserInfo.getProvince();
                    String city = wxUserInfo.getCity();
                    String headicon = wxUserInfo.getHeadimgurl();
                    String sex = wxUserInfo.getSex();

                    UserPreference.setNickname(StringUtils.normalizeNickname(nickname));
                    String usersex = "";
                    // The WeChat sex value "2" is stored as gender "1", and any other value, for
                    // example "1" or "0", as "0"; sex must be non-null or equals throws.
                    if (sex.equals("2")) {
                        usersex = "1";
                    } else {
                        usersex = "0";
                    }
                    UserPreference.setWeixinId(wxId);
                    UserPreference.setGender(usersex);
                    UserPreference.setSmallImage(headicon);

                    // RegisterEvent is posted only after all four preferences are written, so
                    // subscribers can read them straight away.
                    EventBus.getDefault().post(new RegisterEvent());
                }

            }

            @Override
            public void onStringResult(String result, boolean isOk) {

            }
        });
    }


}
