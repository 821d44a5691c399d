/*
 * Follows one call through billing. The first minute is charged at answer. After 20 seconds the
 * low-balance warning leads to the buy sheet. Moving the answer time back makes the next minute
 * due, and the call ends unpaid when the balance can't cover it.
 */
package cool.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.CallApi;
import cool.qmuh.kbj.ui.video.VideoActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** In-call billing: a minute a call is paid at the host's price; ≤ 120 s left offers diamonds; unpaid ends it. */
public class CallBillingTest extends CallTestBase {

    @Test
    public void twoMinutesLeftOffersTheBuySheetAndAnUnpaidMinuteEndsTheCall() {
        // Me with 60 diamonds, host price 50; the first minute is charged on connect: 60 − 50 =
        // 10.
        VideoActivity screen = connect(60, 50);
        CallApi.Call call = server.store.calls.get(0);
        assertEquals(10, me.beans);

        // Twenty seconds of looper time let the in-call check run and show the two-minute warning,
        // since 10 diamonds buy no minute at 50.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        waitFor("the two-minute warning", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog warning = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app().getString(R.string.less_two_minutes), shadowOf(warning).getMessage().toString());
        // The warning's positive button is expected to open the buy sheet.
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.purchase_diamonds_btn_sure));

        // Moving the answer time back by 60000 ms makes the second minute due at the next check;
        // 10 diamonds can't pay 50.
        call.answeredAt -= 60000;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        waitFor("the call to end", screen::isFinishing);
        assertEquals("unpaid", call.ended);
        assertEquals(10, me.beans);
        // The host was credited only for the first minute: one income record of type 2 for 50.
        assertEquals(50, host.income);
        assertEquals(50, host.beans);
        assertEquals(1, host.incomes.size());
        assertEquals(2, host.incomes.get(0).get("type"));
        assertEquals(50, host.incomes.get(0).get("beanAmount"));
    }
}
