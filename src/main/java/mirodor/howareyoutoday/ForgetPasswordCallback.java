/*
 * Reports the result of a password-reset request made from the ForgetPassword screen. done hands
 * the outcome to showResult, which either confirms and opens LogIn or shows the exception text.
 */
package mirodor.howareyoutoday;

import android.content.Intent;
import android.widget.Toast;

import com.parse.ParseException;
import com.parse.RequestPasswordResetCallback;

class ForgetPasswordCallback implements RequestPasswordResetCallback {
    final ForgetPassword activity;

    ForgetPasswordCallback(ForgetPassword activity) {
        this.activity = activity;
    }

    @Override
    public void done(ParseException e) {
        showResult(e);
    }

    public void showResult(ParseException e) {
        if (e==null){
            Toast.makeText(activity, R.string.toast_forgetPw, Toast.LENGTH_SHORT).show();
            // ForgetPassword is not finished here, so it stays on the back stack beneath LogIn.
            Intent intent = new Intent(activity, LogIn.class);
            activity.startActivity(intent);
        }else{
            Toast.makeText(activity, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

}
