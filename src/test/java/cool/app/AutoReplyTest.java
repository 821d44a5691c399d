/*
 * Drives the auto-reply screen from the settings through one long test, checking the server's copy
 * in account.replies after each step. The helpers hold, recordAndSend and type all act on
 * ShadowDialog.getLatestDialog(), so a toolbar or list button must open the recorder dialog before
 * they are called. find searches a view tree for a shown TextView with exact text, row climbs from
 * such a text to its list row, and reply looks up the server's record by its content. Voice
 * lengths come from advancing the paused main looper's clock in hold, not from real waiting.
 */
package cool.app;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Map;

import backend.Account;
import cool.dating.common.VoiceManager;
import cool.qmuh.kbj.ui.auto.AutoReplyActivity;
import cool.qmuh.kbj.ui.auto.fragment.AutoReplyFragment;
import cool.qmuh.kbj.ui.auto.fragment.AutonomousHelloFragment;
import cool.qmuh.kbj.ui.main.MainNewActivity;
import cool.qmuh.kbj.ui.setting.SettingActivity;
import cool.qmuh.kbj.view.ToolbarLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Auto-replies and greetings from the settings: a voice and text replies are added up to
 * the server's five, a sixth text and a sixth voice get the server's limit messages, one is put to use and one
 * deleted; a text and a voice greeting go to the second tab. A recording under two seconds or dragged up is dropped.
 */
@Config(shadows = Microphone.class)
public class AutoReplyTest extends AppTest {

    @Test
    public void repliesAreAddedUpToTheLimitUsedAndDeleted() {
        // The account gets userType 1 before log-in; the settings screen is then expected to show
        // the auto-reply entry.
        Account account = server.store.create("123456");
        account.userType = 1;
        MainNewActivity main = startLoggedIn(account);
        settle();
        main.selectTab(3);
        click(main, R.id.item_settings);
        SettingActivity settings = follow(SettingActivity.class);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.setting_auto_reply).getVisibility());
        click(settings, R.id.setting_auto_reply);
        AutoReplyActivity auto = follow(AutoReplyActivity.class);
        View replies = fragment(auto, AutoReplyFragment.class);
        // The visible empty-list layout shows the fragment's first load is done with no replies,
        // so later counts start from zero.
        waitFor("the empty list", () -> replies.findViewById(R.id.fragment_auto_reply_ll).getVisibility() == View.VISIBLE);

        replies.findViewById(R.id.fragment_auto_reply_btn).performClick();
        Dialog recorder = ShadowDialog.getLatestDialog();
        // Pressed once on this dialog before the first hold; recordAndSend presses it again on
        // each new dialog it handles.
        recorder.findViewById(R.id.record_msg_chat_switch).performClick();
        // a second is too short: the recording goes and the microphone stops
        hold(1, 10);
        waitFor("the too-short message", () -> "录音时长需在2至60秒之间".equals(ShadowToast.getTextOfLatestToast()));
        // Reads VoiceManager's private recorder field by reflection and checks that its
        // Robolectric shadow has left the recording state.
        assertNotEquals(ShadowMediaRecorder.STATE_RECORDING, ((ShadowMediaRecorder) Shadow.extract(
                ReflectionHelpers.getField(VoiceManager.getInstance(), "recorder"))).getState());
        // dragged up and let go: cancelled, and the next recording counts only its own seconds
        hold(1, -200);
        hold(3, 10);
        recorder.findViewById(R.id.record_msg_btn_sure).performClick();
        // The row reads 3 and not 4: the cancelled one-second hold adds nothing to the
        // three-second one.
        waitFor("the voice reply shown", () -> find(replies, "3''") != null);
        // One voice reply plus these four text replies make five; each waits for its row before
        // the next dialog opens.
        for (int i = 1; i <= 4; i++) {
            String text = "回复" + i;
            toolbar(auto).binding.rightImage.performClick();
            type(text);
            waitFor("the text reply shown", () -> find(replies, text) != null);
        }
        assertEquals(5, account.replies.size());
        // At five the toolbar text is expected gone, yet the toolbar image still opens a dialog,
        // which is how the limit messages are reached.
        waitFor("the toolbar text hidden at five", () -> toolbar(auto).binding.rightText.getVisibility() == View.GONE);
        toolbar(auto).binding.rightImage.performClick();
        type("回复6");
        waitFor("the text limit message", () -> "每种最多只能设置5条，请删除后再添加".equals(ShadowToast.getTextOfLatestToast()));
        // The limit text for texts and voices is the same, so the toast is reset; otherwise the
        // voice check below could match the earlier text toast.
        ShadowDialog.getLatestDialog().dismiss();
        ShadowToast.reset();
        toolbar(auto).binding.rightImage.performClick();
        recordAndSend();
        waitFor("the voice limit message", () -> "每种最多只能设置5条，请删除后再添加".equals(ShadowToast.getTextOfLatestToast()));
        // After the voice limit message the dialog stays open with its send button still enabled.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.record_msg_btn_sure).isEnabled());
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(5, account.replies.size());

        // A tap on the row, climbed to from its text, puts the reply to use; the server marks it
        // with useStatus "1".
        row(find(replies, "回复2")).performClick();
        waitFor("the reply in use", () -> "1".equals(reply(account, "回复2").get("useStatus")));
        row(find(replies, "回复3")).findViewById(R.id.item_del_text).performClick();
        waitFor("the reply deleted", () -> find(replies, "回复3") == null);
        // The deleted reply is gone from the server as well as from the list.
        assertEquals(null, reply(account, "回复3"));
        // Back under five, the toolbar text shows again.
        waitFor("the toolbar text back", () -> toolbar(auto).binding.rightText.getVisibility() == View.VISIBLE);

        // The greeting fragment is taken from the activity's fragments before its page is shown,
        // so it must already be created.
        View greetings = fragment(auto, AutonomousHelloFragment.class);
        ((androidx.viewpager.widget.ViewPager) auto.findViewById(R.id.auto_reply_activity_viewpager)).setCurrentItem(1);
        toolbar(auto).binding.rightImage.performClick();
        type("你好呀");
        waitFor("the greeting shown", () -> find(greetings, "你好呀") != null);
        // Greetings are stored with replyType "2", replies with "1".
        assertEquals("2", reply(account, "你好呀").get("replyType"));
        assertEquals("1", reply(account, "回复1").get("replyType"));

        toolbar(auto).binding.rightImage.performClick();
        recordAndSend();
        // account.replies is read while holding the server.store lock, as the test does elsewhere
        // around the store.
        waitFor("a voice greeting on the server", () -> {
            synchronized (server.store) {
                return account.replies.stream().anyMatch(reply -> "2".equals(reply.get("contentType")) && "2".equals(reply.get("replyType")));
            }
        });
    }

    /** Holds the talk button down for three seconds, then sends the recording. */
    private static void recordAndSend() {
        // Three seconds, unlike the refused one-second hold; the dialog must already be the latest
        // one shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.record_msg_chat_switch).performClick();
        hold(3, 10);
        dialog.findViewById(R.id.record_msg_btn_sure).performClick();
    }

    /**
     * Holds the talk button down for that long and lets go at that height; to a height under -100, above the
     * button, it is dragged first.
     */
    private static void hold(int seconds, float releaseY) {
        View talk = ShadowDialog.getLatestDialog().findViewById(R.id.record_msg_chat_voice);
        // Every event of the gesture shares this down time, as MotionEvent expects for one
        // gesture.
        long down = SystemClock.uptimeMillis();
        talk.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Only a release height under -100 gets a move event, so a release at 10 is a plain press
        // and release inside the button.
        if (releaseY < -100) {
            talk.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 10, releaseY, 0));
        }
        // Advances the main looper's clock by the given seconds, so the recording's timer sees
        // that length without a real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        talk.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, releaseY, 0));
    }

    /**
     * Fills the latest dialog's text field and presses its send button.
     */
    private static void type(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.record_msg_text_input)).setText(text);
        dialog.findViewById(R.id.record_msg_btn_sure).performClick();
    }

    private static ToolbarLayout toolbar(AutoReplyActivity auto) {
        return auto.findViewById(R.id.toolbar_layout);
    }

    /**
     * Returns the view of the first top-level fragment of that type; throws AssertionError when
     * there is none.
     */
    private static View fragment(AutoReplyActivity auto, Class<? extends Fragment> type) {
        for (Fragment fragment : auto.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Returns the first server record whose content matches, or null.
     */
    private static Map<String, Object> reply(Account account, String content) {
        for (Map<String, Object> reply : account.replies) {
            if (content.equals(reply.get("content"))) {
                return reply;
            }
        }
        return null;
    }

    /**
     * The child must sit inside a view with id rl_content; the loop climbs parents until it
     * reaches one.
     */
    private static View row(View child) {
        View view = child;
        while (view.getId() != R.id.rl_content) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Depth-first: the first shown TextView whose whole text equals the given text wins; hidden
     * rows don't count; null if none matches.
     */
    private static TextView find(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
