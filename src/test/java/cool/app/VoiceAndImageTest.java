/*
 * Runs in one chat, with Microphone and LegacyToast shadows added by @Config. Time is moved by
 * idling the main looper. Three seconds between press and release give a recording its length.
 * Sixty-one seconds after a cancelled one let any time-limit send fire. Each message the app sends
 * is found on the server through last(me, her), and its file in server.store.files is keyed by the
 * last path segment of its url.
 */
package cool.app;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

import backend.ImApi;
import cool.app.ui.chat.ChatActivity;
import cool.dating.common.VoiceManager;
import cool.qmuh.kbj.data.preference.UserPreference;
import cool.qmuh.kbj.ui.main.MainNewActivity;
import cool.qmuh.kbj.ui.photo.BigPhotoActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Voice and image messages: her picture opens full screen; held down, the talk button records a
 * voice message, a picture from the album is cropped to 3:4; both reach her on the server; her voice message plays.
 */
@Config(shadows = {LegacyToast.class, Microphone.class})
public class VoiceAndImageTest extends ChatTestBase {

    @Test
    public void aVoiceAndAPictureReachHerHerPictureOpensFullScreen() throws Exception {
        me.vipDays = 30;
        // A 30 by 40 red JPEG sent as her picture with baseType 3 before log-in, so the chat opens
        // with it.
        Bitmap red = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        ImApi.send(server.store, her, String.valueOf(me.guid), 3, "", jpeg.toByteArray(), 0);
        MainNewActivity main = startLoggedIn(me);
        waitFor("the VIP flag from the server", UserPreference::isVip);
        ChatActivity chat = chatFromMessages(main);
        RecyclerView list = messages(chat);
        waitFor("her picture", () -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.item_chat_image_left).performClick();
        BigPhotoActivity big = follow(BigPhotoActivity.class);
        // The viewer holds only the one picture of this chat.
        assertEquals(1, ((ViewPager) big.findViewById(R.id.big_photo_viewpager)).getAdapter().getCount());

        // Switching to voice input shows the talk button.
        click(chat, R.id.chat_switch);
        View talk = chat.findViewById(R.id.chat_voice);
        assertEquals(View.VISIBLE, talk.getVisibility());
        // Press at 10, 10, inside the button's bounds, then idle three seconds while it records.
        talk.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        talk.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        waitFor("the voice message on the server", () -> last(me, her) != null);
        ImApi.Message voice = last(me, her);
        assertEquals(2, voice.baseType);
        // The file key is the url's last segment: a url ending in /f1 keys f1.
        assertEquals(2048, server.store.files.get(voice.url.substring(voice.url.lastIndexOf('/') + 1)).length);
        waitFor("the voice message in the chat", () -> list.getChildCount() == 2
                && list.getChildAt(1).findViewById(R.id.item_chat_voice_right) != null);

        // dragged up before the release, a recording is cancelled: nothing is sent, not even after the 60 s limit
        talk.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // A move to y -150 lies above the button, so the release there cancels.
        talk.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 10, -150, 0));
        talk.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, -150, 0));
        // 61 seconds passes the 60-second limit, so any send on time-out would have happened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        settle();
        // The last message on the server is still the first voice message.
        assertEquals("a cancelled recording is not sent", voice, last(me, her));
        assertEquals(2, list.getChildCount());

        click(chat, R.id.chat_iv_photo);
        Album.pick(Color.BLUE);
        // baseType 3 marks a picture message.
        waitFor("the picture on the server", () -> last(me, her).baseType == 3);
        byte[] sent = server.store.files.get(last(me, her).url.substring(last(me, her).url.lastIndexOf('/') + 1));
        Bitmap cropped = BitmapFactory.decodeByteArray(sent, 0, sent.length);
        // Only the height is checked: 120 * 4 = 480 = 160 * 3, so the crop must be 160 pixels
        // high.
        assertEquals("cropped to 3:4", 120 * 4, cropped.getHeight() * 3);
        waitFor("the picture in the chat", () -> list.getChildCount() == 3
                && list.getChildAt(2).findViewById(R.id.item_chat_image_right) != null);

        // Sending and registering the media info under the store's lock keeps the message and its
        // player entry together for code that takes the same lock.
        synchronized (server.store) {
            ImApi.send(server.store, her, String.valueOf(me.guid), 2, "", new byte[512], 3);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(last(her, me).url), new ShadowMediaPlayer.MediaInfo(3000, 0));
        }
        waitFor("her voice message", () -> list.getChildCount() == 4);
        list.getChildAt(3).findViewById(R.id.item_chat_voice_left_ll).performClick();
        // Tapping her voice row starts playback through the shared VoiceManager.
        assertTrue("her voice plays", VoiceManager.getInstance().isPlaying());
    }
}
