/*
 * Renders mood records as list rows: the creation date and time, an emoji chosen from the integer
 * category, the description and the tags. getView reuses a recycled row when one is given and
 * otherwise inflates custom_list_item_partner. Both history callbacks wrap their query results in
 * this adapter.
 */
package mirodor.howareyoutoday;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.parse.ParseObject;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

import me.gujun.android.taggroup.TagGroup;

public class MoodListAdapter2 extends ArrayAdapter<ParseObject> {

    /**
     * Overwritten on every getView call, so it only ever holds the category of the row drawn last.
     */
    private int category;

    public MoodListAdapter2(Activity act, List<ParseObject> list) {
        super(act, 0, list);
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        if (v==null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // With a null parent, layout params from the XML root are not applied to the row.
            v = inflater.inflate(R.layout.custom_list_item_partner, null);
        }
        ParseObject parseObject = getItem(position);

        TextView textDate = (TextView)v.findViewById(R.id.date);
        TextView textNote =(TextView)v.findViewById(R.id.description);

        // Formats the record's creation time with the default locale's date-time style.
        textDate.setText(DateFormat.getDateTimeInstance().format(parseObject.getCreatedAt()));
        ImageView moodEmoji = (ImageView)v.findViewById(R.id.my_mood_emoji);
        category = parseObject.getInt("category");
        setMoodEmoji(category,moodEmoji);

        textNote.setText(parseObject.getString("description"));

        TagGroup tagGroup = (TagGroup)v.findViewById(R.id.tag_group);

        // A record with no tags field yields null here, which the branch below handles.
        ArrayList<String> tags = (ArrayList<String>)parseObject.get("tags");
        if(tags!=null){
            tagGroup.setTags(tags);
        } else {
            // With no arguments the group is emptied, so a recycled row does not show the tags of
            // an earlier record.
            tagGroup.setTags();
        }

        return v;
    }

    /**
     * Categories 1 to 6 each select one emoji drawable; any other value, such as 0 or 7, leaves
     * the image as it was.
     */
    public void setMoodEmoji(int category, ImageView moodEmoji){
        switch (category){
            case 1: moodEmoji.setImageResource(R.drawable.happy_emoji);break;
            case 2: moodEmoji.setImageResource(R.drawable.good_emoji);break;
            case 3: moodEmoji.setImageResource(R.drawable.ok_emoji);break;
            case 4: moodEmoji.setImageResource(R.drawable.sad_emoji);break;
            case 5: moodEmoji.setImageResource(R.drawable.angry_emoji);break;
            case 6: moodEmoji.setImageResource(R.drawable.cry_emoji);break;
        }
    }
}
