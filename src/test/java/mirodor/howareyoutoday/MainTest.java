/*
 * Tests of MainActivity's three tabs against the backend. The data is created directly through
 * Parse with signUp and saveMood before the screen starts. Each test then selects a page, waits on
 * the main looper until the fragment's fields hold the loaded data, and checks views, colours and
 * drawables. The tests cover a linked couple's today view and both histories, the line shown while
 * today's categories match, the prompts for a user with no partner or moods, tab and page syncing,
 * and the offline retry dialog.
 */
package mirodor.howareyoutoday;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.parse.ParseException;
import com.parse.ParseObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import me.gujun.android.taggroup.TagGroup;

public class MainTest extends AppTest {
    /**
     * Saves in a blocking call, so the mood exists before any screen loads it. Tags are set only
     * when some are given, which lets the tests cover a mood with no tags field at all.
     */
    static void saveMood(AppUser user, int category, String description, int comfort, String... tags)
            throws ParseException {
        ParseObject mood = new ParseObject("Mood");
        mood.put("user", user);
        mood.put("category", category);
        mood.put("description", description);
        mood.put("ifWantComfort", comfort);
        if (tags.length > 0) mood.put("tags", Arrays.asList(tags));
        mood.save();
    }

    static <T extends Fragment> T page(MainActivity main, int position, Class<T> type) {
        // Selecting the page first makes the pager create its fragment. The first fragment of the
        // given type is returned, and finding none fails the test.
        main.viewPager.setCurrentItem(position);
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError(type);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void assertShows(View root, int colour, int emoji, int layout, int emojiView) {
        // Compares the mood panel's background with the colour resource, and the emoji with the
        // drawable it was created from.
        assertEquals(root.getResources().getColor(colour), ((ColorDrawable) root.findViewById(layout).getBackground()).getColor());
        assertEquals(emoji, shadowOf(((ImageView) root.findViewById(emojiView)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void linkedPartnersSeeTodayAndBothHistories() throws Exception {
        AppUser partner = signUp(unique("pat"));
        // The partner's two moods are saved in order, so the later "sunny" one is the newest and
        // shows on today.
        saveMood(partner, 3, "plain", 0);
        saveMood(partner, 2, "sunny", 1, "walk");
        AppUser me = signUp(unique("me"));
        me.setPartnerUser(partner);
        me.setPartnerName(partner.getUsername());
        me.save();
        saveMood(me, 1, "first", 0);
        // Category 5 with ifWantComfort 2: today must show the angry colour and emoji and the
        // "alone" choice.
        saveMood(me, 5, "second", 2, "work", "traffic");

        MainActivity main = start();
        final TodayFragment today = page(main, 0, TodayFragment.class);
        // Both categories stay 0 until today's two moods have loaded.
        await(() -> today.myCategory != 0 && today.partnerCategory != 0);
        View view = today.getView();
        assertShows(view, R.color.angry, R.drawable.angry, R.id.my_mood, R.id.my_mood_emoji);
        assertEquals("second", text(view, R.id.my_mood_description));
        assertArrayEquals(new String[] {"work", "traffic"}, ((TagGroup) view.findViewById(R.id.tag_group)).getTags());
        assertEquals(main.getString(R.string.choice_alone), text(view, R.id.if_want_comfort));
        assertShows(view, R.color.good, R.drawable.good, R.id.partner_mood, R.id.partner_mood_emoji);
        assertEquals("sunny", text(view, R.id.partner_mood_description));
        assertEquals("", text(view, R.id.partner_if_want_comfort));
        // With a linked partner, the match button is hidden.
        assertEquals(View.GONE, view.findViewById(R.id.button_match).getVisibility());

        final MyHistoryFragment mine = page(main, 1, MyHistoryFragment.class);
        await(() -> mine.adapter != null);
        // Both of my moods, with the newest, "second", at position 0.
        assertEquals(2, mine.adapter.getCount());
        View newest = mine.adapter.getView(0, null, mine.listView);
        assertEquals("second", text(newest, R.id.description));
        assertEquals(R.drawable.angry_emoji,
                shadowOf(((ImageView) newest.findViewById(R.id.my_mood_emoji)).getDrawable()).getCreatedFromResId());

        final PartnerHistoryFragment theirs = page(main, 2, PartnerHistoryFragment.class);
        await(() -> theirs.adapter != null);
        assertEquals(2, theirs.adapter.getCount());
        // The partner's history is also listed newest first.
        assertEquals("sunny", theirs.adapter.getItem(0).getString("description"));
        View row = theirs.adapter.getView(0, null, theirs.listView);
        assertEquals(1, ((TagGroup) row.findViewById(R.id.tag_group)).getTags().length);
        // Row 1 reuses row 0's view, so its untagged mood must clear the one tag left over from
        // "walk".
        theirs.adapter.getView(1, row, theirs.listView);
        assertEquals(0, ((TagGroup) row.findViewById(R.id.tag_group)).getTags().length);
    }

    @Test
    public void theLineShowsWhileTodaysMoodsMatch() throws Exception {
        AppUser partner = signUp(unique("pat"));
        saveMood(partner, 3, "fine", 0);
        AppUser me = signUp(unique("me"));
        me.setPartnerUser(partner);
        // Only the pointer is set, with no partnerName.
        me.save();
        saveMood(me, 3, "fine too", 0);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        final View line = page(main.get(), 0, TodayFragment.class).getView().findViewById(R.id.line);
        // Today's moods are both category 3, so the line shows.
        await(() -> line.getVisibility() == View.VISIBLE);
        // A newer category 4 mood no longer matches the partner's 3; pausing and resuming makes
        // the screen load again, and the line hides.
        saveMood(me, 4, "worse", 1);
        main.pause().resume();
        await(() -> line.getVisibility() == View.GONE);
    }

    @Test
    public void withoutPartnerOrMoodsTheTabsOfferMatching() throws Exception {
        signUp(unique("solo"));
        MainActivity main = start();
        final TodayFragment today = page(main, 0, TodayFragment.class);
        assertEquals(View.VISIBLE, today.getView().findViewById(R.id.button_match).getVisibility());
        assertEquals(main.getString(R.string.partner_notmatch), text(today.getView(), R.id.partner_mood_title));

        final MyHistoryFragment mine = page(main, 1, MyHistoryFragment.class);
        // The grey background is set only after the empty history query answers, so the test waits
        // for it.
        await(() -> mine.background.getDrawable() != null);
        assertEquals(R.drawable.unknown_grey, shadowOf(mine.background.getDrawable()).getCreatedFromResId());
        // With no moods, no adapter is ever set.
        assertNull(mine.adapter);

        PartnerHistoryFragment theirs = page(main, 2, PartnerHistoryFragment.class);
        assertEquals(main.getString(R.string.partner_notmatch), theirs.noMoodPrompt.getText().toString());
        View match = theirs.getView().findViewById(R.id.button_match);
        assertEquals(View.VISIBLE, match.getVisibility());
        // This tab's match button reaches MainActivity.openMatch, which starts MatchWithPartner.
        match.performClick();
        next(main, MatchWithPartner.class);
    }

    @Test
    public void pagesAndTabsFollowEachOther() throws Exception {
        signUp(unique("tab"));
        MainActivity main = start();
        main.viewPager.setCurrentItem(2);
        // From page to tab.
        assertEquals(2, main.getSupportActionBar().getSelectedNavigationIndex());
        main.getSupportActionBar().getTabAt(1).select();
        // From tab to page.
        assertEquals(1, main.viewPager.getCurrentItem());
        assertEquals("MY HISTORY", main.getSupportActionBar().getTabAt(1).getText().toString());
    }

    @Test
    public void withoutNetworkTheDialogRetries() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the test can restore the network after the offline start.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity main = start();
        // Offline, onResume only shows the dialog and starts nothing, not even Welcome, though
        // nobody is logged in.
        assertNull(shadowOf(main).getNextStartedActivity());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs what the retry click posted, after which Welcome must have been started.
        shadowOf(Looper.getMainLooper()).idle();
        next(main, Welcome.class);
    }
}
