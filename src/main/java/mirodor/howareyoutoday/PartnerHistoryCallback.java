package mirodor.howareyoutoday;

import android.view.View;
import android.widget.Toast;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

class PartnerHistoryCallback implements FindCallback<ParseObject> {
    final PartnerHistoryFragment activity;

    PartnerHistoryCallback(PartnerHistoryFragment activity) {
        this.activity = activity;
    }

    @Override
    public void done(List<ParseObject> list, ParseException e) {
        showMoods(list, e);
    }


    public void showMoods(List<ParseObject> list, ParseException e){
        if(e==null){
            if(list.size()==0 )
                activity.background.setImageResource(R.drawable.unknown_grey);
            else {
                activity.noMoodPrompt.setVisibility(View.GONE);
                activity.background.setVisibility(View.GONE);
                activity.adapter = new MoodListAdapter2(activity.getActivity(), list);
                activity.listView.setAdapter(activity.adapter);
            }
        }
        else {
            Toast.makeText(activity.getActivity(), e.toString(), Toast.LENGTH_LONG).show();
        }
    }
}
