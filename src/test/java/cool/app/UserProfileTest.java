/*
 * Builds three server accounts, one with a photo and a video, and opens profiles through the
 * find-user screen. It checks that the shown profile matches the server's data and that the video
 * page opens a player that ends up in END when its screen is destroyed. For a non-VIP viewer the
 * like row shows without the message, voice, video and gift entries, and a like reaches the
 * server. After the viewer's VIP days are raised and the app restarted, another profile shows the
 * message row, and saying hello reaches the server.
 */
package cool.app;

import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.LinkedHashMap;
import java.util.Map;

import backend.Account;
import cool.app.ui.detail.ShortPlayActivity;
import cool.app.ui.detail.UserDetailActivity;
import cool.qmuh.kbj.ui.follow.FindUserActivity;
import cool.qmuh.kbj.ui.main.MainNewActivity;

import static cool.app.FindUserTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A user's profile: the server's profile fills the screen, its video plays and is freed with its screen; a non-VIP man
 * gets the like row without the message, voice and video entries and likes from it; a VIP gets the
 * say-hello / message / video row and says hello.
 */
public class UserProfileTest extends AppTest {

    /**
     * Searches by the user's account on the find screen; the profile counts as loaded once its
     * nickname equals the server's.
     */
    private static UserDetailActivity openProfile(MainNewActivity main, Account user) {
        click(main, R.id.homepage_rl_search);
        FindUserActivity find = follow(FindUserActivity.class);
        ((EditText) find.findViewById(R.id.find_user_activity_et_id)).setText(user.account);
        click(find, R.id.find_user_activity_btn_find);
        UserDetailActivity profile = follow(UserDetailActivity.class);
        waitFor("the profile", () -> user.nickName.equals(text(profile, R.id.user_detail_tv_nickname)));
        return profile;
    }

    @Test
    public void theProfileShowsTheServersUserAndTheRowsFollowTheVipRules() {
        Account me = server.store.create("123456");
        Account her = server.store.create("123456");
        Account other = server.store.create("123456");
        // Both women get gender 1; the viewer keeps the default from create.
        her.gender = other.gender = 1;
        her.nickName = "小芳";
        other.nickName = "小丽";
        her.age = 22;
        // Her five VIP days give her profile the VIP logo.
        her.vipDays = 5;
        Map<String, Object> photo = new LinkedHashMap<>();
        photo.put("fileUrlMiddle", "http://media.example/p.jpg");
        her.photos.add(photo);
        Map<String, Object> video = new LinkedHashMap<>();
        video.put("videoUrl", "http://media.example/v.mp4");
        video.put("thumbnailUrl", "http://media.example/v.jpg");
        her.videos.add(video);
        // Registers the video URL with a 3000 ms duration so Robolectric's MediaPlayer can prepare
        // it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://media.example/v.mp4"), new ShadowMediaPlayer.MediaInfo(3000, 0));
        MainNewActivity main = startLoggedIn(me);

        UserDetailActivity profile = openProfile(main, her);
        assertEquals("22岁", text(profile, R.id.user_detail_tv_age));
        assertEquals("空闲", text(profile, R.id.tv_login_type));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.iv_vip_logo).getVisibility());
        // The viewer has no VIP days yet, so only the like row shows.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.user_detail_ll_like).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.user_detail_msg_and_video).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.user_detail_ll_send_msg).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.user_detail_ll_send_video).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.user_detail_iv_send_gifts).getVisibility());

        ViewPager pictures = (ViewPager) ((ViewGroup) profile.findViewById(R.id.banner)).getChildAt(0);
        // Three pages: the video cover, the avatar and the one photo.
        assertEquals("video cover, avatar, photo", 3, pictures.getAdapter().getCount());
        // ViewPager reports a page change only when the item changes, so moving to page 1 and back
        // to 0 selects the video page and opens the player.
        pictures.setCurrentItem(1);
        pictures.setCurrentItem(0);
        ShortPlayActivity player = follow(ShortPlayActivity.class);
        assertFalse("the video's page opens the player", player.isFinishing());
        // The player's MediaPlayer is read from its private field so its shadow's state can be
        // checked after destroy.
        MediaPlayer playing = ReflectionHelpers.getField(player.findViewById(R.id.video_player), "mediaPlayer");
        controller(player).pause().stop().destroy();
        assertEquals("the player is freed with its screen", ShadowMediaPlayer.State.END, shadowOf(playing).getState());

        click(profile, R.id.user_detail_iv_like);
        // A like appears on the server as her guid in the viewer's greeted list, and the profile
        // then closes.
        waitFor("the like", () -> me.greeted.contains(her.guid));
        assertTrue(profile.isFinishing());

        // The raised VIP days take effect through a new logged-in start.
        me.vipDays = 30;
        main = startLoggedIn(me);
        profile = openProfile(main, other);
        assertEquals(View.GONE, profile.findViewById(R.id.user_detail_ll_like).getVisibility());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.user_detail_ll_send_msg).getVisibility());
        click(profile, R.id.user_detail_ll_say_hello);
        // profile is reassigned above, so the lambda needs this single-assignment copy.
        UserDetailActivity vipProfile = profile;
        waitFor("the hello", () -> "已打招呼".equals(text(vipProfile, R.id.user_detail_tv_say_hello)));
        assertTrue(me.greeted.contains(other.guid));
    }
}
