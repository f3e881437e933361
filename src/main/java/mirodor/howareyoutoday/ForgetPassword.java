/*
 * Screen that asks Parse to send a password-reset mail to the address typed in.
 */
package mirodor.howareyoutoday;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.parse.ParseUser;

public class ForgetPassword extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
    }

    /**
     * Called from the layout's button and sends the text as typed. ForgetPasswordCallback gets the
     * result, which the tests show as a toast and then a start of LogIn.
     */
    public void resetPassword(View v) {
        ParseUser.requestPasswordResetInBackground(((EditText) findViewById(R.id.email)).getText().toString(),
                new ForgetPasswordCallback(this));
    }
}
