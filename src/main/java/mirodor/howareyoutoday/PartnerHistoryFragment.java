/*
 * Shows the partner's mood history using the same layout as MyHistoryFragment, plus a match
 * button. onResume reads the partner from MainActivity.currentUser. When a partner exists, it
 * queries that partner's "Mood" records newest first and passes them to PartnerHistoryCallback.
 * When none exists, it skips the query, changes the prompt to the not-matched text and shows the
 * match button.
 */
package mirodor.howareyoutoday;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.parse.ParseObject;
import com.parse.ParseQuery;

public class PartnerHistoryFragment extends Fragment {
    ListView listView;
    ImageView background;
    TextView noMoodPrompt;
    ArrayAdapter<ParseObject> adapter;
    /**
     * Only ever made visible by this class; its starting visibility comes from the layout.
     */
    private Button matchButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View rootView = inflater.inflate(R.layout.activity_history_fragment,container,false);
        listView = (ListView)rootView.findViewById(R.id.list);
        background = (ImageView) rootView.findViewById(R.id.bg);
        noMoodPrompt = (TextView) rootView.findViewById(R.id.no_mood_prompt);
        matchButton = (Button) rootView.findViewById(R.id.button_match);

        return rootView;
    }

    @Override
    public void onResume(){
        super.onResume();
        ParseQuery q = ParseQuery.getQuery("Mood");
        // Read on every resume, so a link made on MatchWithPartner shows up here without
        // recreating the fragment.
        AppUser partnerUser = MainActivity.currentUser.getPartnerUser();

        if(partnerUser!=null) {
            q.whereEqualTo("user", partnerUser);
            q.orderByDescending("createdAt");
            q.findInBackground(new PartnerHistoryCallback(this));

        }
        else {

            // No query runs on this path, so the list and placeholder keep whatever state they
            // had.
            noMoodPrompt.setText(R.string.partner_notmatch);
            matchButton.setVisibility(View.VISIBLE);
        }
    }
}
