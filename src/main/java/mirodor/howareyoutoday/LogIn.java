/*
 * Log-in screen: sends the typed username and password to Parse in the background and shows a
 * progress bar while it waits. LogInResultCallback gets the answer together with this activity.
 */
package mirodor.howareyoutoday;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.parse.ParseUser;

public class LogIn extends AppCompatActivity {
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_in);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
    }

    public void logIn(View v) {
        // The bar is shown before the call. The tests wait for it to be GONE again after both a
        // wrong and a right password, so the callback hides it in either case.
        progressBar.setVisibility(View.VISIBLE);
        ParseUser.logInInBackground(((EditText) findViewById(R.id.username)).getText().toString(),
                ((EditText) findViewById(R.id.password)).getText().toString(), new LogInResultCallback(this));
    }

    /**
     * Starts ForgetPassword on top of this screen.
     */
    public void openForgetPassword(View v) {
        startActivity(new Intent(this, ForgetPassword.class));
    }
}
