/*
 * Receives the result of the background query for the partner's newest mood today. It hides the
 * partner progress bar, stores the returned category, description, comfort choice, creation time
 * and tags in the fragment's partner fields, then applies the partner theme and shows the mood. A
 * null object changes nothing except the progress bar.
 */
package mirodor.howareyoutoday;

import android.util.Log;
import android.view.View;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.ArrayList;

class PartnerMoodQueryCallback implements GetCallback<ParseObject>{
    final TodayFragment fragment;

    PartnerMoodQueryCallback(TodayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void done(ParseObject object, ParseException e) {
        handlePartnerMood(object, e);
    }

    public void handlePartnerMood(ParseObject object, ParseException e) {
        fragment.partnerProgressBar.setVisibility(View.GONE);
        if (object != null) {
            fragment.partnerCategory = object.getInt("category");
            fragment.partnerDescription = object.getString("description");
            fragment.partnerIfWantComfort = object.getInt("ifWantComfort");
            fragment.partnerDate = object.getCreatedAt();
            fragment.partnerTags = (ArrayList<String>) object.get("tags");
            Log.d(TodayFragment.TAG, "partner query in TodayFragment"+fragment.partnerCategory+fragment.partnerDescription+fragment.partnerDate+fragment.partnerTags);
            fragment.applyPartnerMoodTheme();
            fragment.showPartnerMood();
            // Runs after the partner fields are set, so the line is compared against whatever the
            // user's callback has stored so far.
            fragment.showLine();
        }
    }
}
