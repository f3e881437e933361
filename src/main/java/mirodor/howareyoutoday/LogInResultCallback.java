/*
 * Handles the result of a login started from the LogIn screen. done forwards to onLoggedIn, which
 * hides the screen's progress bar on every outcome. On success it opens MainActivity; on failure
 * it shows the exception text and leaves the user on LogIn.
 */
package mirodor.howareyoutoday;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

class LogInResultCallback implements LogInCallback {
    final LogIn activity;

    LogInResultCallback(LogIn activity) {
        this.activity = activity;
    }

    @Override
    public void done(ParseUser user, ParseException e) {
        onLoggedIn(user, e);
    }

    public void onLoggedIn(ParseUser user, ParseException e) {
        // Hidden before branching, so neither a success nor an error leaves the spinner running.
        activity.progressBar.setVisibility(View.GONE);
        if (e == null) {
            Toast.makeText(activity, R.string.toast_login, Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(activity, MainActivity.class);
            // If MainActivity is already on the back stack, the activities above it are cleared
            // instead of a second copy being stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
