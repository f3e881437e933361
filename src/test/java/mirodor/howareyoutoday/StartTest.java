/*
 * Checks that launching the app with nobody logged in opens Welcome, by gathering the texts of its
 * visible views and asserting the welcome string and both labels appear.
 */
package mirodor.howareyoutoday;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StartTest extends AppTest {
    /**
     * Depth-first walk: a view that is not VISIBLE is skipped along with its whole subtree, so
     * hidden labels never count.
     */
    static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void launcherWithNobodyLoggedInShowsWelcome() {
        Welcome welcome = next(start(), Welcome.class);
        List<String> shown = new ArrayList<>();
        collectTexts(welcome.getWindow().getDecorView(), shown);
        System.out.println("The first screen shows: " + shown);
        // containsAll ignores order and extra texts, so other labels on screen don't fail the
        // test.
        assertTrue(shown.containsAll(Arrays.asList(welcome.getString(R.string.welcome), "Log in", "Sign up")));
    }
}
