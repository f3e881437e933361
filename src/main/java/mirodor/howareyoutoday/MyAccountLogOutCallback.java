/*
 * Handles the result of logging out from the MyAccount screen. onLoggedOut hides the progress bar
 * on every outcome. On success it opens Welcome; on failure it shows the exception text and stays
 * on MyAccount.
 */
package mirodor.howareyoutoday;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.parse.LogOutCallback;
import com.parse.ParseException;

class MyAccountLogOutCallback implements LogOutCallback {
    final MyAccount activity;

    MyAccountLogOutCallback(MyAccount activity) {
        this.activity = activity;
    }

    @Override
    public void done(ParseException e) {
        onLoggedOut(e);
    }

    public void onLoggedOut(ParseException e) {
        activity.progressBar.setVisibility(View.GONE);
        if (e == null) {
            Toast.makeText(activity, R.string.toast_logout, Toast.LENGTH_SHORT).show();
            Intent i = new Intent(activity, Welcome.class);
            // Clears any activities above an existing Welcome so the user does not land back in
            // signed-in screens with Back.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(i);
        } else {
            Toast.makeText(activity, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
