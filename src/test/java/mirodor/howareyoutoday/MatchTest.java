/*
 * Tests of partner matching. Users are created on the backend first. Each match then logs in,
 * opens MatchWithPartner from the main screen's match button, types the partner's name and waits
 * for the progress bar to hide. Results are checked through the toasts and by fetching the users
 * fresh from the backend. One test feeds a failed save straight to PartnerLinkSaveCallback.
 */
package mirodor.howareyoutoday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.parse.ParseException;
import com.parse.ParseUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MatchTest extends AppTest {
    /** Logs in as the user and, from the main screen's match button, matches with the partner. */
    static MatchWithPartner match(String user, String partner) throws Exception {
        // The blocking log-in sets the current user, so start() stays on MainActivity rather than
        // opening Welcome.
        ParseUser.logIn(user, PASSWORD);
        MainActivity main = start();
        // This is the today tab's match button, which is visible because the user has no partner
        // yet.
        main.findViewById(R.id.button_match).performClick();
        final MatchWithPartner match = next(main, MatchWithPartner.class);
        type(match, R.id.partner_username, partner);
        match.findViewById(R.id.button_match).performClick();
        await(() -> match.progressBar.getVisibility() == View.GONE);
        return match;
    }

    static AppUser fetch(String name) throws Exception {
        // Queried fresh each time, so the partner fields show what the backend saved.
        return (AppUser) ParseUser.getQuery().whereEqualTo("username", name).getFirst();
    }

    static void assertToasted(MatchWithPartner match, int message) {
        assertTrue(ShadowToast.showedToast(match.getString(message)));
    }

    @Test
    public void partnersLinkEachOtherAndNobodyElse() throws Exception {
        String a = unique("amy"), b = unique("ben"), c = unique("cid");
        signUp(a);
        signUp(b);
        signUp(c);
        ParseUser.logOut();

        // a names b first. b has not named a, so the toast says not found, yet the link from a to
        // b is still saved and MainActivity follows.
        MatchWithPartner first = match(a, b);
        assertToasted(first, R.string.toast_match_not_found);
        assertTrue(ShadowToast.showedToast(first.getString(R.string.toast_match) + " " + b));
        next(first, MainActivity.class);
        assertEquals(fetch(b).getObjectId(), fetch(a).getPartnerUser().getObjectId());
        assertEquals(b, fetch(a).getPartnerName());

        // b names a, who already points at b, so the match is found and b is linked back.
        MatchWithPartner second = match(b, a);
        assertToasted(second, R.string.toast_match_found);
        next(second, MainActivity.class);
        assertEquals(fetch(a).getObjectId(), fetch(b).getPartnerUser().getObjectId());

        // a is already matched, so c's attempt is refused: no screen starts and c stays unlinked.
        MatchWithPartner refused = match(c, a);
        assertToasted(refused, R.string.toast_match_already);
        assertNull(shadowOf(refused).getNextStartedActivity());
        assertNull(fetch(c).getPartnerUser());

        // An unknown name gives the no-user toast and links nothing.
        assertToasted(match(c, unique("nobody")), R.string.toast_match_no_user);
        assertNull(fetch(c).getPartnerUser());
    }

    @Test
    public void aFailedLinkIsReportedInsteadOfTheMatch() {
        // Nobody is logged in; the callbacks are built by hand with a null current user.
        MatchWithPartner match = Robolectric.buildActivity(MatchWithPartner.class).setup().get();
        ParseException rejected = new ParseException(ParseException.OBJECT_NOT_FOUND, "rejected");
        // done with an exception must show that exception's text as the toast instead of the match
        // message.
        new PartnerLinkSaveCallback(new PartnerQueryCallback(match, null, "ben"), new AppUser()).done(rejected);
        assertEquals(rejected.toString(), ShadowToast.getTextOfLatestToast());
    }
}
