/*
 * Edits the profile screen reached from the person tab, leaves it to save, then reopens it to
 * check that the values come back from the server. Nickname, age and sign go through dialogs;
 * photos go through the Album stub with a solid colour. Each photo action waits on the Account's
 * photos list, so every step is checked on the server before the next one begins. The last part
 * uploads a second photo and deletes both, the newest first.
 */
package cool.app;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.online.library.widget.WheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import backend.Account;
import cool.app.ui.detail.EditinfoNewActivity;
import cool.qmuh.kbj.ui.main.MainNewActivity;

import static org.junit.Assert.assertEquals;

/**
 * Editing one's profile from the person tab: nickname, age, sign (the star sign) and an
 * album photo are saved on the server and shown again next time; that photo is then deleted.
 */
public class EditProfileTest extends AppTest {

    @Test
    public void profileIsSavedAndShownAgainAndAPhotoDeleted() throws Exception {
        Account account = server.store.create("123456");
        account.nickName = "Ann";
        account.age = 30;
        MainNewActivity main = startLoggedIn(account);
        // settle runs before the tab switch so that the start-up work has finished before the
        // editor is opened.
        settle();
        main.selectTab(3);
        EditinfoNewActivity edit = openEditor(main);
        waitFor("the nickname", () -> "Ann".equals(text(edit, R.id.edit_info_tv_nickname)));

        click(edit, R.id.edit_info_rl_nickname);
        // The dialog fragment shows up asynchronously, so it is looked up by its tag only after
        // this wait.
        waitFor("the nickname dialog", () -> edit.getSupportFragmentManager().findFragmentByTag("doubleBtnDialog") != null);
        Dialog nickname = ((DialogFragment) edit.getSupportFragmentManager().findFragmentByTag("doubleBtnDialog")).getDialog();
        ((EditText) nickname.findViewById(R.id.dialog_two_btn_content)).setText("Nova");
        nickname.findViewById(R.id.dialog_two_btn_sure).performClick();
        click(edit, R.id.edit_info_rl_age);
        // Index 7 on the age wheel must give age 25, as asserted after the save.
        pick(7);
        click(edit, R.id.edit_info_rl_constellation);
        // Index 0 on the sign wheel must give 白羊座, which is checked when the editor is reopened.
        pick(0);
        click(edit, R.id.edit_info_photo_2);
        Album.pick(Color.RED);
        waitFor("the photo on the server", () -> account.photos.size() == 1);
        edit.onBackPressed();
        // Leaving the editor is what saves the profile, so the server fields are read only once
        // the screen is finishing.
        waitFor("the profile saved", () -> edit.isFinishing());
        assertEquals("Nova", account.nickName);
        assertEquals(25, account.age);

        EditinfoNewActivity again = openEditor(main);
        waitFor("the saved sign", () -> "白羊座".equals(text(again, R.id.edit_info_tv_constellation)));
        assertEquals("Nova", text(again, R.id.edit_info_tv_nickname));
        assertEquals("25", text(again, R.id.edit_info_tv_age));
        waitFor("the photo shown", () -> again.findViewById(R.id.edit_info_photo_detele_2).getVisibility() == View.VISIBLE);
        // a photo just uploaded into an empty slot can be deleted at once
        click(again, R.id.edit_info_photo_3);
        Album.pick(Color.BLUE);
        waitFor("the second photo on the server", () -> account.photos.size() == 2);
        // settle lets the new slot's delete control appear before it is clicked.
        settle();
        click(again, R.id.edit_info_photo_detele_3);
        waitFor("the second photo deleted on the server", () -> account.photos.size() == 1);
        settle();
        // Slot 2 holds the photo from the first visit; deleting it must bring the server list to
        // empty.
        click(again, R.id.edit_info_photo_detele_2);
        waitFor("the photo deleted on the server", () -> account.photos.isEmpty());
    }

    private static EditinfoNewActivity openEditor(MainNewActivity main) {
        click(main, R.id.item_edit_info);
        return follow(EditinfoNewActivity.class);
    }

    /** Turns the picker wheel to that entry and confirms. */
    private static void pick(int index) {
        // Takes the latest dialog, so pick must be called right after the click that opens the
        // wheel.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(R.id.dialog_age_wheelview)).setCurrentItem(index);
        dialog.findViewById(R.id.dialog_age_sure).performClick();
    }

    private static String text(EditinfoNewActivity edit, int id) {
        return ((TextView) edit.findViewById(id)).getText().toString();
    }
}
