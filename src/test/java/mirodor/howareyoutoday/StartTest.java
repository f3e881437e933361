package mirodor.howareyoutoday;

import static org.junit.Assert.assertEquals;

import android.widget.Button;

import org.junit.Test;

public class StartTest extends AppTest {
    @Test
    public void launcherWithNobodyLoggedInShowsWelcome() {
        Welcome welcome = next(start(), Welcome.class);
        assertEquals("Log in", ((Button) welcome.findViewById(R.id.button_log_in)).getText().toString());
        assertEquals("Sign up", ((Button) welcome.findViewById(R.id.button_sign_up)).getText().toString());
    }
}
