/*
 * Reports the outcome of saving the current user's partner link, a save started by
 * PartnerQueryCallback. It reaches the MatchWithPartner activity through that parent. It hides the
 * progress bar, then shows either a confirmation with the partner's username or the exception
 * text.
 */
package mirodor.howareyoutoday;

import android.view.View;
import android.widget.Toast;

import com.parse.ParseException;
import com.parse.SaveCallback;

class PartnerLinkSaveCallback implements SaveCallback {
    final PartnerQueryCallback parent;
    final AppUser partner;

    PartnerLinkSaveCallback(PartnerQueryCallback parent, AppUser partnerUser) {
        this.parent = parent;
        this.partner = partnerUser;
    }

    @Override
    public void done(ParseException e) {
        onSaved(e);
    }

    public void onSaved(ParseException e) {
        // The save was queued with saveEventually, so this can run after MatchWithPartner has
        // already opened MainActivity.
        parent.activity.progressBar.setVisibility(View.GONE);
        if (e == null)
            Toast.makeText(parent.activity, parent.activity.getString(R.string.toast_match) + " " + partner.getUsername(),
                    Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(parent.activity, e.toString(), Toast.LENGTH_SHORT).show();
    }
}
