/*
 * Account screen that shows the logged-in user's name and a log-out button. Log-out runs in the
 * background, and MyAccountLogOutCallback gets the result, which the tests show ends on Welcome
 * with no current user.
 */
package mirodor.howareyoutoday;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.parse.ParseUser;

public class MyAccount extends AppCompatActivity {
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs a logged-in user: with none, getCurrentUser returns null and the name lookup below
        // throws.
        setContentView(R.layout.activity_my_account);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        ((TextView) findViewById(R.id.username)).setText(ParseUser.getCurrentUser().getUsername());
    }

    public void logOut(View v) {
        // Stays visible until the callback hides it; the tests wait on that.
        progressBar.setVisibility(View.VISIBLE);
        ParseUser.logOutInBackground(new MyAccountLogOutCallback(this));
    }
}
