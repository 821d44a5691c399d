/*
 * Checks the home tab's card list and grid, then dislike and like actions on cards. Both lists get
 * no data on their own, so the test first asserts that they are empty and do not crash. Three
 * cards are then pushed into the card adapter through showCards. The top card is disliked from its
 * profile and the next is liked with the big button. The third is liked from its profile, and each
 * step is checked against the adapter count and the server's greetings. The static helpers tap,
 * fragment and showCards are shared with other tests.
 */
package cool.app;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backend.Account;
import cool.app.ui.detail.UserDetailActivity;
import cool.qmuh.kbj.customload.SwipeFlingAdapterView;
import cool.qmuh.kbj.data.model.SearchUser;
import cool.qmuh.kbj.ui.homepage.HomepageFragment;
import cool.qmuh.kbj.ui.homepage.ListFragment;
import cool.qmuh.kbj.ui.homepage.ListFragment2;
import cool.qmuh.kbj.ui.homepage.SearchUserAdapter;
import cool.qmuh.kbj.ui.main.MainNewActivity;
import cool.qmuh.kbj.view.DialogLoading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Home tab: the card list and the grid ask their blanked list URLs and stay empty without a
 * crash; on the cards that are there, a dislike and a like from the profile the card opens go to the server.
 */
public class HomeCardsTest extends AppTest {

    @Test
    public void blankListsStayEmptyAndCardsAreDislikedAndLiked() {
        Account me = server.store.create("123456");
        Account first = server.store.create("123456");
        Account second = server.store.create("123456");
        Account third = server.store.create("123456");
        first.gender = second.gender = third.gender = 1;
        MainNewActivity main = startLoggedIn(me);
        HomepageFragment home = fragment(main, HomepageFragment.class);
        ListFragment2 cards = fragment(home, ListFragment2.class);
        // The loading dialog closing marks the end of the card request, so the empty frame is
        // checked only after it.
        waitFor("the card list's loading to end", () -> !loadingShown());
        SwipeFlingAdapterView frame = cards.getView().findViewById(R.id.list_frament_frame);
        assertEquals(0, frame.getChildCount());

        click(main, R.id.homepage_tv_tuijian);
        ListFragment grid = fragment(home, ListFragment.class);
        settle();
        // settle lets the grid's request finish before its adapter count is read.
        assertEquals(0, ((RecyclerView) grid.getView().findViewById(R.id.list_recyclerview)).getAdapter().getItemCount());
        // Switches back to the card list so that its frame is on screen for the card checks.
        click(main, R.id.homepage_tv_remen);

        // showCards looks the frame up again by itself, so this equality shows that the tab
        // switches kept the same view.
        assertEquals(frame, showCards(main, first, second, third));
        assertEquals(3, frame.getChildCount());

        tap(frame.getSelectedView());
        UserDetailActivity profile = follow(UserDetailActivity.class);
        click(profile, R.id.user_detail_iv_dislike);
        waitFor("the disliked card to leave", () -> frame.getAdapter().getCount() == 2);
        settle();
        // Rechecked after settle so that one dislike removing more than one card would fail.
        assertEquals("one card per dislike", 2, frame.getAdapter().getCount());

        // The big button acts on the current top card, which after the dislike is the second
        // account.
        click(cards.getActivity(), R.id.list_fragment_iv_big_sayhello);
        waitFor("the like", () -> me.greeted.contains(second.guid));
        assertEquals(1, frame.getAdapter().getCount());

        tap(frame.getSelectedView());
        profile = follow(UserDetailActivity.class);
        click(profile, R.id.user_detail_iv_like);
        waitFor("the like from the profile", () -> me.greeted.contains(third.guid));
        assertEquals(0, frame.getAdapter().getCount());
        // The first card was only disliked, so it must not be greeted.
        assertFalse(me.greeted.contains(first.guid));
        waitFor("the two greetings", () -> server.store.messages.size() == 2);
        // Greetings are stored in order, so the first one goes to the second account, which was
        // liked before the third.
        assertEquals(second.guid, server.store.messages.get(0).to.guid);
    }

    /** Puts cards for those accounts into the card list, as a list answer would (its URL is blanked). */
    static SwipeFlingAdapterView showCards(MainNewActivity main, Account... accounts) {
        SwipeFlingAdapterView frame = fragment(fragment(main, HomepageFragment.class), ListFragment2.class)
                .getView().findViewById(R.id.list_frament_frame);
        List<SearchUser> users = new ArrayList<>();
        for (Account account : accounts) {
            users.add(new Gson().fromJson("{\"uesrId\":" + account.guid + ",\"nickName\":\"" + account.nickName + "\"}", SearchUser.class));
        }
        ((SearchUserAdapter) frame.getAdapter()).setData(users);
        return frame;
    }

    /**
     * Sends a down and an up at the same point 50 ms apart, so the card gets a tap and not a
     * swipe.
     */
    static void tap(View card) {
        long now = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    private static boolean loadingShown() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof DialogLoading && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Looks in the activity's support fragment manager or the fragment's child manager, depending
     * on the host, and returns the first instance of the type. It fails with an AssertionError
     * when none is found.
     */
    static <T extends Fragment> T fragment(Object host, Class<T> type) {
        List<Fragment> fragments = host instanceof FragmentActivity
                ? ((FragmentActivity) host).getSupportFragmentManager().getFragments()
                : ((Fragment) host).getChildFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
