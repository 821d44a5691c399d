package cool.app;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.online.library.widget.WheelView;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Account;
import backend.StandInServer;
import cool.qmuh.kbj.base.BaseApplication;
import cool.qmuh.kbj.data.preference.UserPreference;
import cool.qmuh.kbj.ui.SplashActivity;
import cool.qmuh.kbj.ui.label.SelectLabelActivity;
import cool.qmuh.kbj.ui.main.MainNewActivity;
import cool.qmuh.kbj.ui.register.CompleteInfoActivity;
import cool.qmuh.kbj.ui.register.newregist.NewRegistActivity;
import cool.qmuh.kbj.wxapi.WXEntryActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * WeChat sign-up: the WeChat app answers the log-in request of the shown log-in screen; the
 * WeChat user (a woman whose nickname is all emoji) is not registered, so the profile form opens with the
 * server's nickname suggestion and the WeChat avatar; with an age the account is registered, three labels
 * are picked (a fourth is refused) and the main screen opens. A WeChat avatar that can't be fetched ends the log-in
 * with a message, and so do a log-in and a sign-up the server doesn't answer in time.
 */
public class WeChatSignUpTest extends AppTest {

    @Test
    public void aWeChatAuthRegistersThroughTheProfileFormAndTheLabels() throws Exception {
        SplashActivity first = launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        NewRegistActivity register = follow(NewRegistActivity.class);
        // the system destroys the splash that finished, so only the shown one hears the WeChat answers
        controller(first).pause().stop().destroy();
        waitFor("WeChat set up", () -> BaseApplication.wxApi != null);
        click(register, R.id.iv_new_regist_back);
        SplashActivity splash = follow(SplashActivity.class);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.rl_register).getVisibility());

        // the first WeChat user's avatar can't be fetched: the log-in says so and stops waiting
        synchronized (server.store) {
            weChatAnswers("c0de41");
        }
        long files = server.store.files.size();
        // a few seconds at most; without the removal the log-in error below never comes
        for (int tries = 0; tries < 1000; tries++) {
            synchronized (server.store) {
                if (server.store.files.size() > files) {
                    server.store.files.remove(server.store.files.size() + ".png");
                    break;
                }
            }
            Thread.sleep(5);
        }
        waitFor("the log-in error", () -> splash.getString(R.string.login_error).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // the server answers the next WeChat log-in too late: the log-in says so and stops waiting
        Map<String, StandInServer.Handler> routes = ReflectionHelpers.getField(server, "routes");
        String login = "/apolloplatform/user/login.json";
        StandInServer.Handler answer = routes.get(login);
        routes.put(login, request -> {
            routes.put(login, answer);
            Thread.sleep(11000);
            return answer.handle(request);
        });
        ShadowToast.reset();
        weChatAnswers("c0de42");
        waitFor("the late log-in's error", () -> splash.getString(R.string.login_error).equals(ShadowToast.getTextOfLatestToast())
                && !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(splash.isFinishing());

        weChatAnswers("c0de42");
        CompleteInfoActivity form = follow(CompleteInfoActivity.class);
        EditText nickname = form.findViewById(R.id.complete_info_et_nickname);
        waitFor("the suggested nickname", () -> nickname.getText().length() > 0);
        assertTrue(nickname.getText().toString().matches("[A-Za-z]+\\d{3}"));
        assertEquals("女", ((TextView) form.findViewById(R.id.complete_info_tv_gender)).getText().toString());
        click(form, R.id.complete_info_ll_age);
        Dialog ages = ShadowDialog.getLatestDialog();
        ((WheelView) ages.findViewById(R.id.dialog_age_wheelview)).setCurrentItem(4);
        ages.findViewById(R.id.dialog_age_sure).performClick();
        // the server doesn't answer the sign-up in time: the form says so and can be sent again
        synchronized (server.store) {
            click(form, R.id.complete_info_btn_finish);
            waitFor("the failed sign-up", () -> form.getString(R.string.register_error).equals(ShadowToast.getTextOfLatestToast()));
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(form, R.id.complete_info_btn_finish);

        SelectLabelActivity labels = follow(SelectLabelActivity.class);
        Account account = server.store.find(UserPreference.getAccount());
        assertNotNull(account);
        assertEquals("wxc0de42", account.weixinId);
        assertEquals(nickname.getText().toString(), account.nickName);
        assertEquals(1, account.gender);
        assertEquals(22, account.age);
        assertFalse(account.icon.isEmpty());
        List<CheckBox> boxes = new ArrayList<>();
        ViewGroup list = labels.findViewById(R.id.select_label_list);
        for (int i = 0; i < 4; i++) {
            boxes.add((CheckBox) list.getChildAt(i));
            boxes.get(i).performClick();
        }
        assertFalse(boxes.get(3).isChecked());
        click(labels, R.id.select_label_sure);
        follow(MainNewActivity.class);
        waitFor("the labels on the server", () -> account.tags.size() == 3);
        for (int i = 0; i < 3; i++) {
            assertEquals(boxes.get(i).getText().toString(), ((Map<?, ?>) account.tags.get(i)).get("tagName"));
        }
    }

    /**
     * The WeChat app's answer to SendAuth, sent the way WeChat sends it: through the SDK's channel, from
     * WeChat's package to this app's WXEntryActivity.
     */
    private static void weChatAnswers(String code) throws Exception {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = SendAuth.Resp.ErrCode.ERR_OK;
        resp.code = code;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app().getPackageName();
        args.content = "weixin://sendresp?appid=wx-local-app";
        args.bundle = bundle;
        MMessageActV2.send(new ContextWrapper(app()) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args);
        Intent delivered = shadowOf(app()).getNextStartedActivity();
        ComponentName entry = delivered.getComponent();
        assertEquals(app().getPackageName() + ".wxapi.WXEntryActivity", entry.getClassName());
        assertEquals(WXEntryActivity.class.getName(), app().getPackageManager().getActivityInfo(entry, 0).targetActivity);
        launch(WXEntryActivity.class, delivered);
    }
}
