/*
 * Handles the result of creating an account on the SignUp screen. onSignedUp hides the progress
 * bar on every outcome. On success it shows the sign-up and login messages and sends the new user
 * to MatchWithPartner to link a partner. On failure it shows the exception text and stays on
 * SignUp.
 */
package mirodor.howareyoutoday;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.parse.ParseException;
import com.parse.SignUpCallback;

class SignUpResultCallback implements SignUpCallback {
    final SignUp activity;

    SignUpResultCallback(SignUp activity) {
        this.activity = activity;
    }

    @Override
    public void done(ParseException e) {
        onSignedUp(e);
    }

    public void onSignedUp(ParseException e) {
        activity.progressBar.setVisibility(View.GONE);
        if (e == null) {
            Toast.makeText(activity, R.string.toast_signup, Toast.LENGTH_SHORT).show();
            // The two toasts are queued and appear one after the other rather than overlapping.
            Toast.makeText(activity, R.string.toast_login, Toast.LENGTH_SHORT).show();
            // New accounts go to partner matching rather than MainActivity, so they have a link
            // before seeing partner history.
            Intent intent = new Intent(activity, MatchWithPartner.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
