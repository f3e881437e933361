/*
 * Receives the current user's mood records queried by MyHistoryFragment and writes into that
 * fragment's package-private fields. An empty result shows the grey placeholder. Any other result
 * hides the prompt and placeholder and attaches a new MoodListAdapter2. A query error appears as a
 * long toast.
 */
package mirodor.howareyoutoday;

import android.view.View;
import android.widget.Toast;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

class MyHistoryCallback implements FindCallback<ParseObject> {
    final MyHistoryFragment fragment;

    MyHistoryCallback(MyHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void done(List<ParseObject> list, ParseException e) {
        showMoods(list, e);
    }


    public void showMoods(List<ParseObject> list, ParseException e){
        if(e==null){
            // With an empty result the no-mood prompt stays visible and no adapter is attached.
            if(list.size()==0 )
                fragment.background.setImageResource(R.drawable.unknown_grey);
            else {
                fragment.noMoodPrompt.setVisibility(View.GONE);
                fragment.background.setVisibility(View.GONE);
                // A new adapter is built on every query, replacing the one from the previous
                // resume.
                fragment.adapter = new MoodListAdapter2(fragment.getActivity(), list);
                fragment.listView.setAdapter(fragment.adapter);
            }
        }
        else {
            Toast.makeText(fragment.getActivity(), e.toString(), Toast.LENGTH_LONG).show();
        }
    }
}
