/*
 * End-to-end test of recording a bad mood. A linked user opens Mood from the menu, picks category
 * 4, types a description, sets tags through the tag dialog, chooses comfort and saves. The test
 * then checks the saved Mood object, the toast, and the push the backend recorded for the
 * partner's Couple_ channel. Finally it checks that the today tab shows the new mood with the
 * comfort choice.
 */
package mirodor.howareyoutoday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.parse.ParseObject;
import com.parse.ParseQuery;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class MoodTest extends AppTest {
    @Test
    public void aBadMoodIsSavedPushedToThePartnerAndShownToday() throws Exception {
        final String partner = unique("pia");
        AppUser partnerUser = signUp(partner);
        AppUser me = signUp(unique("max"));
        me.setPartnerUser(partnerUser);
        me.setPartnerName(partner);
        me.save();

        MainActivity main = start();
        shadowOf(main).clickMenuItem(R.id.action_mood);
        final Mood mood = next(main, Mood.class);
        // Mood buttons are found by their tag; "4" is the lowest bad category, so badMood turns
        // true.
        mood.getWindow().getDecorView().findViewWithTag("4").performClick();
        assertTrue(mood.badMood);
        type(mood, R.id.description, "rainy day");
        mood.findViewById(R.id.button_tags).performClick();
        // The dialog's custom view holds the EditText that onTagsClicked built.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0)).setText("tired, rain");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the dialog's click handler so the tags are set before saving.
        shadowOf(Looper.getMainLooper()).idle();
        // Checks comfort in the radio group, which gives ifWantComfort 1.
        mood.findViewById(R.id.comfort).performClick();
        mood.findViewById(R.id.button_save).performClick();
        await(() -> mood.progressBar.getVisibility() == View.GONE);

        ParseObject saved = ParseQuery.getQuery("Mood").whereEqualTo("user", me).getFirst();
        assertEquals(4, saved.getInt("category"));
        assertEquals("rainy day", saved.getString("description"));
        assertEquals(Arrays.asList("tired", "rain"), saved.getList("tags"));
        assertEquals(1, saved.getInt("ifWantComfort"));
        assertEquals(mood.getString(R.string.toast_record_mood), ShadowToast.getTextOfLatestToast());
        // The push may be recorded only after the save has finished, so the test waits for it.
        await(() -> records().contains("\"channels\":[\"Couple_" + partner + "\"]"));
        assertTrue(records().contains(mood.getString(R.string.notification_bad_mood)));

        // The callback started MainActivity, and its today tab must load the new mood.
        final TodayFragment today = MainTest.page(next(mood, MainActivity.class), 0, TodayFragment.class);
        await(() -> today.myCategory == 4);
        assertEquals(mood.getString(R.string.choice_comfort), MainTest.text(today.getView(), R.id.if_want_comfort));
    }
}
