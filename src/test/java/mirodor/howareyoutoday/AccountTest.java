/*
 * Robolectric tests of the account screens against a running backend. Each test drives real
 * screens by clicking buttons, typing into fields and following started intents with next. It
 * waits on the progress bar or on toasts, because Parse's answers arrive on the main looper. Names
 * get a unique suffix so tests never clash on the shared backend. The tests cover sign-up and
 * log-in in their success and error cases, plus password reset and log-out.
 */
package mirodor.howareyoutoday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.parse.ParseUser;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTest {
    static Welcome welcome() {
        // start() runs MainActivity with nobody logged in, so its onResume starts Welcome, which
        // next then opens.
        return next(start(), Welcome.class);
    }

    static void submit(final View progressBar, int button) throws Exception {
        // Looks the button up from the bar's root view, so the button and the bar must share a
        // window.
        progressBar.getRootView().findViewById(button).performClick();
        // The bar is GONE again only after the callback has run, on success and on failure alike.
        await(() -> progressBar.getVisibility() == View.GONE);
    }

    @Test
    public void signUpLandsOnMatchAndATakenNameShowsTheError() throws Exception {
        String name = unique("ann");
        // The same name twice: the first attempt must succeed, and the second must fail because
        // the name is now taken.
        for (int attempt = 0; attempt < 2; attempt++) {
            Welcome welcome = welcome();
            welcome.findViewById(R.id.button_sign_up).performClick();
            SignUp signUp = next(welcome, SignUp.class);
            type(signUp, R.id.username, name);
            type(signUp, R.id.password, PASSWORD);
            // A new email each time, so the second attempt fails on the username alone.
            type(signUp, R.id.email, unique("ann") + "@example.com");
            submit(signUp.progressBar, R.id.button_sign_up);
            if (attempt == 0) {
                next(signUp, MatchWithPartner.class);
                assertEquals(name, ParseUser.getCurrentUser().getUsername());
                // Logs out so that the next welcome() finds no user and lands on Welcome again.
                ParseUser.logOut();
            } else {
                assertTrue(ShadowToast.getTextOfLatestToast().contains("Account already exists"));
                assertNull(shadowOf(signUp).getNextStartedActivity());
            }
        }
    }

    @Test
    public void logInLandsOnMainAndAWrongPasswordShowsTheError() throws Exception {
        String name = unique("bob");
        signUp(name);
        ParseUser.logOut();
        // The wrong password comes first, so the failed attempt runs with no user logged in and
        // the right one runs afterwards.
        for (String password : new String[] {"wrong", PASSWORD}) {
            Welcome welcome = welcome();
            welcome.findViewById(R.id.button_log_in).performClick();
            LogIn logIn = next(welcome, LogIn.class);
            type(logIn, R.id.username, name);
            type(logIn, R.id.password, password);
            submit(logIn.progressBar, R.id.button_log_in);
            if (password.equals("wrong")) {
                assertTrue(ShadowToast.getTextOfLatestToast().contains("Invalid username/password"));
                assertNull(ParseUser.getCurrentUser());
            } else {
                next(logIn, MainActivity.class);
                assertEquals(name, ParseUser.getCurrentUser().getUsername());
            }
        }
    }

    @Test
    public void forgotPasswordSendsTheMailAndReturnsToLogIn() throws Exception {
        String name = unique("cat");
        signUp(name);
        ParseUser.logOut();
        Welcome welcome = welcome();
        welcome.findViewById(R.id.button_log_in).performClick();
        LogIn logIn = next(welcome, LogIn.class);
        logIn.findViewById(R.id.button_forget_password).performClick();
        ForgetPassword forget = next(logIn, ForgetPassword.class);
        type(forget, R.id.email, name + "@example.com");
        forget.findViewById(R.id.button_reset).performClick();
        // This screen has no progress bar, so the test waits for the toast instead.
        await(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(forget.getString(R.string.toast_forgetPw), ShadowToast.getTextOfLatestToast());
        next(forget, LogIn.class);
        // The backend writes outgoing mail into records(), and the reset mail must go to the
        // address given at sign-up.
        assertTrue(records().contains("\"to\":\"" + name + "@example.com\""));
    }

    @Test
    public void logOutReturnsToWelcome() throws Exception {
        signUp(unique("dan"));
        MainActivity main = start();
        // Any menu item other than action_mood opens MyAccount.
        shadowOf(main).clickMenuItem(R.id.action_account);
        MyAccount account = next(main, MyAccount.class);
        submit(account.progressBar, R.id.button_log_out);
        next(account, Welcome.class);
        assertNull(ParseUser.getCurrentUser());
    }
}
