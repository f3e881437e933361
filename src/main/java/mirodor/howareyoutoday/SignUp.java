/*
 * Sign-up screen: builds a new AppUser from the username, password and email fields and signs it
 * up with Parse in the background. SignUpResultCallback gets the result.
 */
package mirodor.howareyoutoday;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

public class SignUp extends AppCompatActivity {
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
    }

    public void signUp(View v) {
        // A fresh user on every tap, so a second attempt carries nothing over from a failed one.
        AppUser user = new AppUser();
        user.setUsername(((EditText) findViewById(R.id.username)).getText().toString());
        user.setPassword(((EditText) findViewById(R.id.password)).getText().toString());
        user.setEmail(((EditText) findViewById(R.id.email)).getText().toString());
        // The tests show that success starts MatchWithPartner with the user logged in, and that a
        // taken name gives an error toast and starts nothing.
        progressBar.setVisibility(View.VISIBLE);
        user.signUpInBackground(new SignUpResultCallback(this));
    }
}
