/*
 * Receives the result of the background query for the user's own newest mood today. It hides the
 * user's progress bar, copies the returned object's fields into the fragment, then has the
 * fragment apply the theme, fill the views and update the line. When no object arrives, it only
 * logs the exception.
 */
package mirodor.howareyoutoday;

import android.util.Log;
import android.view.View;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.ArrayList;

class MyMoodQueryCallback implements GetCallback<ParseObject> {
    final TodayFragment fragment;

    MyMoodQueryCallback(TodayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void done(ParseObject object, ParseException e) {
        handleMyMood(object, e);
    }

    public void handleMyMood(ParseObject object, ParseException e) {
        fragment.myProgressBar.setVisibility(View.GONE);
       if (object != null) {
           fragment.myCategory = object.getInt("category");
           fragment.description = object.getString("description");
           fragment.ifWantComfort = object.getInt("ifWantComfort");
           fragment.date = object.getCreatedAt();
           fragment.tags = (ArrayList<String>) object.get("tags");
           Log.d(TodayFragment.TAG, "query in TodayFragment"+fragment.myCategory +fragment.description +fragment.date+ fragment.tags);
           // These three calls read the fields assigned just above, so they must stay after the
           // assignments.
           fragment.applyMyMoodTheme();
           fragment.showMyMood();
           fragment.showLine();
        } else {
            Log.d("error", e.toString());
        }
    }
}
