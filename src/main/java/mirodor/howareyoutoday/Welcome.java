/*
 * Entry screen for a logged-out user, which MainActivity starts from onResume; its two buttons
 * open LogIn or SignUp on top of it.
 */
package mirodor.howareyoutoday;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/** Shown to a user who is not logged in: log in or sign up. */
public class Welcome extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
    }

    public void openLogIn(View v) {
        startActivity(new Intent(this, LogIn.class));
    }

    public void openSignUp(View v) {
        startActivity(new Intent(this, SignUp.class));
    }
}
