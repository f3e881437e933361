/*
 * Base class for the app tests. Each test runs under Robolectric with InstalledApp as the
 * application, and the static helpers start screens, follow the intent a screen started, type into
 * fields, wait on the main looper and create users directly on the backend. After each test
 * Parse's statics are reset, so the next test's Application can set Parse up again.
 */
package mirodor.howareyoutoday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.parse.ParseException;
import com.parse.ParseReset;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

/** Runs the app under Robolectric against the local backend (stubs/backend.sh). */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppTest.InstalledApp.class)
public abstract class AppTest {
    static final String PASSWORD = "secret";

    /** The app as installed: Android grants the manifest's normal permissions before it starts. */
    public static class InstalledApp extends App {
        @Override
        public void onCreate() {
            // Granted before super.onCreate, so Parse setup and MainActivity's connectivity check
            // run with these permissions.
            shadowOf(this).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
            super.onCreate();
        }
    }

    @After
    public void resetParse() {
        ParseReset.reset();
    }

    /** Runs the main looper, through which Parse's answers arrive, until the condition holds. */
    static void await(Callable<Boolean> condition) throws Exception {
        // Waits up to 20 seconds. Each round runs the pending main-looper tasks and then sleeps 20
        // ms so that background Parse work can finish.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            // Checked before each idle, so a condition that never holds fails with "timed out"
            // rather than looping forever.
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    static MainActivity start() {
        // setup runs create, start and resume, so MainActivity's onResume logic runs here.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Opens the screen that the given one started last, as Android would. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails the test when the screen started some other class. getNextStartedActivity also
        // removes the intent, so each started screen can be followed only once.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** What the backend's mail and push stand-ins recorded. */
    static String records() throws Exception {
        return new String(Files.readAllBytes(Paths.get("stubs/records.jsonl")), "UTF-8");
    }

    static String unique(String name) {
        // The nanosecond clock keeps names distinct across calls and across runs.
        return name + System.nanoTime();
    }

    /** Signs a user up on the backend; the user is then the logged-in one. */
    static AppUser signUp(String name) throws ParseException {
        AppUser user = new AppUser();
        user.setUsername(name);
        user.setPassword(PASSWORD);
        user.setEmail(name + "@example.com");
        // Blocks until the sign-up finishes; Parse then makes this user the current one.
        user.signUp();
        return user;
    }
}
