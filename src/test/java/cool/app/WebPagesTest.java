/*
 * Starts the app at the splash screen, follows it to sign-up and taps the user and privacy
 * agreement links; each must open BaseWebViewActivity with the expected URL and the matching
 * string as toolbar title. A new account is then logged in, and the refund-help item must load
 * exactly the refundHelpUrl held in the server store's switches. The url and title helpers read
 * these two values from a web page screen.
 */
package cool.app;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;

import backend.Account;
import cool.qmuh.kbj.base.BaseWebViewActivity;
import cool.qmuh.kbj.data.preference.UserPreference;
import cool.qmuh.kbj.ui.SplashActivity;
import cool.qmuh.kbj.ui.main.MainNewActivity;
import cool.qmuh.kbj.ui.register.newregist.NewRegistActivity;
import cool.qmuh.kbj.view.ToolbarLayout;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Web pages: the two agreements from the sign-up screen and the refund help from the person
 * tab (its URL from the server's switches) open in the web page screen with their URL and title.
 */
public class WebPagesTest extends AppTest {

    @Test
    public void agreementsAndRefundHelpOpenTheirPages() {
        launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        NewRegistActivity register = follow(NewRegistActivity.class);
        click(register, R.id.tv_user_agreement);
        BaseWebViewActivity terms = follow(BaseWebViewActivity.class);
        assertEquals("http://agreement.example/xy/user_terms.jsp?App=\u5fae\u804a\u4e24\u6027\u7ea6\u4f1a", url(terms));
        assertEquals(register.getString(R.string.user_agreement), title(terms));
        click(register, R.id.tv_privacy_agreement);
        BaseWebViewActivity privacy = follow(BaseWebViewActivity.class);
        assertEquals("http://agreement.example/xy/privacy.jsp?App=\u5fae\u804a\u4e24\u6027\u7ea6\u4f1a", url(privacy));
        assertEquals(register.getString(R.string.privacy_agreement), title(privacy));

        Account account = server.store.create("123456");
        MainNewActivity main = startLoggedIn(account);
        settle();
        main.selectTab(3);
        // The tap waits until UserPreference holds a refund-help URL, so the page checked below is
        // opened with the server's value.
        waitFor("the switches", () -> UserPreference.getRefundHelpUrl() != null);
        click(main, R.id.item_refund_help);
        assertEquals(server.store.data.getAsJsonObject("switches").get("refundHelpUrl").getAsString(),
                url(follow(BaseWebViewActivity.class)));
    }

    private static String url(BaseWebViewActivity web) {
        // Robolectric's WebView shadow records the URL of the last loadUrl call; nothing is
        // fetched, so only the requested address is compared.
        return shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    private static String title(BaseWebViewActivity web) {
        return ((ToolbarLayout) web.findViewById(R.id.toolbar_layout)).binding.titleText.getText().toString();
    }
}
