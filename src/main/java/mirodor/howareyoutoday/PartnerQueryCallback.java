/*
 * Completes partner matching for MatchWithPartner using the users found for the entered partner
 * username. It rejects a found user who is already linked to someone else. It accepts one who is
 * linked to the current user or to nobody: it sets the current user's partner pointer and name,
 * builds an ACL, queues the save and opens MainActivity at once. PartnerLinkSaveCallback reports
 * the save result later.
 */
package mirodor.howareyoutoday;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.parse.FindCallback;
import com.parse.ParseACL;
import com.parse.ParseException;
import com.parse.ParsePush;
import com.parse.ParseUser;

import java.util.List;

class PartnerQueryCallback implements FindCallback<ParseUser> {
    final MatchWithPartner activity;
    final AppUser currentUser;
    final String partnerUsername;

    PartnerQueryCallback(MatchWithPartner activity, AppUser currentUser, String partnerUsername) {
        this.activity = activity;
        this.currentUser = currentUser;
        this.partnerUsername = partnerUsername;
    }

    @Override
    public void done(List<ParseUser> users, ParseException e) {
        onPartnerFound(users, e);
    }

    public void onPartnerFound(List<ParseUser> users, ParseException e) {
        activity.progressBar.setVisibility(View.GONE);
        if (e == null) {
            // No matching account: only a toast is shown and the user stays on MatchWithPartner.
            if (users.size()==0)
                Toast.makeText(activity, R.string.toast_match_no_user, Toast.LENGTH_SHORT).show();
            else {
                // Only the first result is used; Parse usernames are unique, so at most one is
                // expected.
                AppUser partner = (AppUser) users.get(0);
                // Shown again for the linking work, then hidden once more in the already-linked
                // branch.
                activity.progressBar.setVisibility(View.VISIBLE);
                if (partner.getPartnerUser() != null) {
                    activity.progressBar.setVisibility(View.GONE);
                    // the found user is already linked; only continue if linked to us
                    try {
                        // Linked users are compared by objectId; a partner linked to anyone other
                        // than the current user ends the method here without saving.
                        if (!partner.getPartnerUser().getObjectId().equals(currentUser.getObjectId())) {
                            Toast.makeText(activity, R.string.toast_match_already, Toast.LENGTH_LONG).show();
                            return;
                        } else Toast.makeText(activity, R.string.toast_match_found, Toast.LENGTH_LONG).show();
                    } catch (Exception ex) {
                    }
                }
                else
                    Toast.makeText(activity, R.string.toast_match_not_found, Toast.LENGTH_LONG).show();

                {
                    // Reached for an unlinked user and for one already linked back to the current
                    // user; the bare braces only group these steps.
                    currentUser.setPartnerUser(partner);
                    currentUser.setPartnerName(partnerUsername);
                    // The ACL is owned by the current user with read access added for the partner,
                    // and it is stored in the static MatchWithPartner.acl field.
                    MatchWithPartner.acl = new ParseACL(currentUser);
                    MatchWithPartner.acl.setReadAccess(partner, true);
                    // saveEventually queues the save so it can finish later, even without a
                    // connection; navigation below does not wait for it.
                    currentUser.saveEventually(new PartnerLinkSaveCallback(this, partner));
                    // Uses the same "Couple_" plus username channel pattern that MoodSaveCallback
                    // subscribes and pushes with.
                    ParsePush.subscribeInBackground("Couple_" + currentUser.getUsername());
                    Intent intent = new Intent(activity, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                }
            }
        } else {
            Toast.makeText(activity, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
