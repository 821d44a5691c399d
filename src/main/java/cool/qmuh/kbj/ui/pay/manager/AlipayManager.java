/*
 * Runs an Alipay payment off the main thread and handles its outcome on the thread that built the
 * handler. startPay copies its arguments into static fields and starts a thread that calls
 * PayTask.payV2. The result map is posted back as message 1, and the handler reads its status. On
 * success it posts PaySuccessEvent, reports the order and shows a success dialog; otherwise it
 * shows a failure dialog. The fields are static and shared, so a second startPay before the first
 * result arrives overwrites the subject, product, type and period that the first result will use.
 */
package cool.qmuh.kbj.ui.pay.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alipay.sdk.app.PayTask;

import cool.dating.common.AgoraManager;
import cool.dating.common.DialogUtils;
import cool.qmuh.kbj.data.api.DataCallback;
import cool.qmuh.kbj.data.api.ServerApi;
import cool.qmuh.kbj.data.model.BaseModel;
import cool.qmuh.kbj.data.model.PayResult;
import cool.qmuh.kbj.data.preference.UserPreference;
import cool.qmuh.kbj.event.PaySuccessEvent;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AlipayManager {
    private static AlipayManager instance;
    private static int payType=1;
    private static Context context;
    private static String subject="";
    private static String productId="";
    private static int period=6;
    /**
     * Lazy singleton with double-checked creation. The first call also creates resultHandler with
     * the calling thread's looper, so that thread must have one, and results are handled there.
     */
    public static AlipayManager getInstance(){
        if (instance == null) {
            synchronized (AgoraManager.class) {
                if (instance == null) {
                    instance = new AlipayManager();
                }
            }
        }
        return instance;
    }

    public void startPay(Context context, final String orderInfo, String subject, String productId, int payType, int period){
        this.context=context;
        this.payType=payType;
        this.subject=subject;
        this.productId=productId;
        this.period=period;
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // context must be an Activity because it is cast here. payV2 blocks this worker
                // thread until the payment flow returns its result map.
                PayTask alipay = new PayTask((Activity) AlipayManager.context);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                // The result goes through the handler because the dialogs and event posting below
                // run on the handler's thread, not on this worker.
                resultHandler.sendMessage(msg);
                Log.e("AAAAA",result+"");
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // Only status 9000 takes the success branch; every other status string shows
                    // the failure dialog.
                    if (resultStatus.equals("9000")) {
                        if(context!=null) {
                            EventBus.getDefault().post(new PaySuccessEvent());
                            // period is sent to the server as text, in the command argument.
                            reportOrder(String.valueOf(period));
                            DialogUtils.showPaySucceedDialog(context, subject, productId,payType,period);
                        }
                    } else {
                        if(context!=null) {
                            DialogUtils.showPayFailedDialog(context,1);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Tags the user's activity on the server after a successful payment.
     */
    private static void reportOrder(String command){
        ServerApi.setUserActiveTag(UserPreference.getId(),"", "16",
                command, new DataCallback<BaseModel>() {
                    @Override
                    public void onResult(BaseModel model, boolean preload) {
                    }

                    @Override
                    public void onStringResult(String string, boolean isError) {
                    }
                });
    }

}
