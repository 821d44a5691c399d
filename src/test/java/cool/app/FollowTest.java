/*
 * Covers the follow tab and the follow button on a profile, going through the server and back. The
 * tab is selected by clicking the icon's parent, and the icon's current drawable must change. A
 * user is found through FindUserActivity and followed, and the tab must then list her. She is
 * unfollowed from the profile opened from the tab's row, after which both the account's follows
 * and the tab must be empty again.
 */
package cool.app;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.Account;
import cool.app.ui.detail.UserDetailActivity;
import cool.qmuh.kbj.ui.follow.FindUserActivity;
import cool.qmuh.kbj.ui.follow.FollowFragment;
import cool.qmuh.kbj.ui.main.MainNewActivity;

import static cool.app.FindUserTest.shows;
import static cool.app.FindUserTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/**
 * Follow: the follow tab, its icon now shown selected, says nobody is followed; following from a
 * profile puts the user on the server and in the tab; unfollowing from the profile the tab opens empties both again.
 */
public class FollowTest extends AppTest {

    @Test
    public void followAndUnfollowFromTheProfileAndTheFollowTabListsWhoIsFollowed() {
        Account me = server.store.create("123456");
        Account her = server.store.create("123456");
        her.gender = 1;
        her.nickName = "小芳";
        MainNewActivity main = startLoggedIn(me);
        ImageView followIcon = main.findViewById(R.id.iv_tab_follow);
        // getCurrent gives the drawable for the present state, so a different instance after the
        // click shows that the selected state changed.
        Drawable unselected = followIcon.getDrawable().getCurrent();
        ((View) followIcon.getParent()).performClick();
        assertNotSame(unselected, followIcon.getDrawable().getCurrent());
        // The same fragment instance is kept and used for every later check, so the tab must
        // update without being recreated.
        FollowFragment tab = HomeCardsTest.fragment(main, FollowFragment.class);
        waitFor("the empty follow list", () -> shows(tab.getView(), "还没有关注任何人"));

        click(main, R.id.homepage_rl_search);
        FindUserActivity find = follow(FindUserActivity.class);
        ((EditText) find.findViewById(R.id.find_user_activity_et_id)).setText(her.account);
        click(find, R.id.find_user_activity_btn_find);
        UserDetailActivity profile = follow(UserDetailActivity.class);
        waitFor("her profile", () -> "小芳".equals(text(profile, R.id.user_detail_tv_nickname)));
        click(profile, R.id.user_info_iv_follow);
        waitFor("the follow", () -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // Checked on the account the server store holds, not on the app's view.
        assertTrue(me.follows.contains(her.guid));

        // The list view is looked up again on each poll because it may not be in the tab's view
        // until the list loads.
        RecyclerView[] shown = new RecyclerView[1];
        waitFor("her in the follow tab", () -> (shown[0] = tab.getView().findViewById(R.id.fragment_follow_xrecyerview)) != null
                && shown[0].getAdapter().getItemCount() == 1);
        RecyclerView list = shown[0];
        assertTrue(shows(list, "小芳"));

        // Taps the avatar of the first laid-out row, which is the only row here.
        list.getChildAt(0).findViewById(R.id.follow_item_iv_avatar).performClick();
        UserDetailActivity again = follow(UserDetailActivity.class);
        waitFor("her profile, followed", () -> "小芳".equals(text(again, R.id.user_detail_tv_nickname)));
        click(again, R.id.user_info_iv_follow);
        waitFor("the unfollow", () -> "已取消关注".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, me.follows.size());
        waitFor("the follow tab empty again", () -> shows(tab.getView(), "还没有关注任何人"));
    }
}
