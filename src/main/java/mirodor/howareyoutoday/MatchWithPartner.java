/*
 * Screen that looks up the typed partner name among Parse users and hands the result, the current
 * user and the name to PartnerQueryCallback.
 */
package mirodor.howareyoutoday;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.parse.ParseACL;
import com.parse.ParseQuery;
import com.parse.ParseUser;

public class MatchWithPartner extends AppCompatActivity {
    static ParseACL acl;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_with_partner);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
    }

    public void match(View v) {
        String partnerUsername = ((EditText) findViewById(R.id.partner_username)).getText().toString();
        // Shown before the query. The tests wait for it to be hidden to know that the match
        // attempt has ended.
        progressBar.setVisibility(View.VISIBLE);
        ParseQuery<ParseUser> query = ParseUser.getQuery();
        // Exact username match. The tests show that an unknown name ends in the
        // toast_match_no_user message with no partner linked.
        query.whereEqualTo("username", partnerUsername);
        query.findInBackground(new PartnerQueryCallback(this, (AppUser) ParseUser.getCurrentUser(), partnerUsername));
    }
}
