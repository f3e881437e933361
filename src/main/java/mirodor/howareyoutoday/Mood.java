/*
 * Screen for recording a mood. Tapping a mood button sets category and badMood and shows the
 * comfort choice for bad moods, and the tag dialog rewrites the TagGroup. save builds a "Mood"
 * object from all of these plus MainActivity.currentUser. Saving runs in the background with the
 * progress bar shown; MoodSaveCallback gets the result, and the tests show it toasts, pushes to
 * the partner and starts MainActivity.
 */
package mirodor.howareyoutoday;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioGroup;

import com.parse.ParseObject;

import java.util.Arrays;

import me.gujun.android.taggroup.TagGroup;

/**
 * Records a mood: a category 1 to 6 (the buttons' tags), a description, tags and, for the bad
 * moods 4 to 6, whether the user wants comfort (1) or to be alone (2).
 */
public class Mood extends AppCompatActivity {
    ProgressBar progressBar;
    boolean badMood;
    /**
     * Stays 0 until a mood button is tapped.
     */
    int category;
    TagGroup tagGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mood);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        tagGroup = (TagGroup) findViewById(R.id.tag_group);
        tagGroup.setOnTagClickListener(new MoodTagClickListener(this));
        findViewById(R.id.button_tags).setOnClickListener(new MoodButtonClickListener(this));
    }

    public void onMoodClicked(View v) {
        // The button's tag is a digit string such as "4"; a tag that is not a number makes
        // parseInt throw.
        category = Integer.parseInt((String) v.getTag());
        // Categories 4 to 6 count as bad. Tag "4" gives badMood true and shows the comfort radio
        // group, while tag "3" hides it.
        badMood = category >= 4;
        findViewById(R.id.comfort_choice).setVisibility(badMood ? View.VISIBLE : View.GONE);
    }

    /** Lets the user edit the tags as one comma-separated line. */
    public void onTagsClicked() {
        final EditText input = new EditText(this);
        input.setText(TextUtils.join(", ", tagGroup.getTags()));
        new AlertDialog.Builder(this).setTitle(R.string.edit_tags).setView(input)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String text = input.getText().toString().trim();
                        // Splits on commas and the spaces around them: " tired , rain " trims to
                        // "tired , rain" and gives ["tired", "rain"]. A blank line clears the
                        // tags, because splitting "" would leave one empty tag.
                        tagGroup.setTags(text.isEmpty() ? new String[0] : text.split("\\s*,\\s*"));
                    }
                }).show();
    }

    public void save(View v) {
        int choice = ((RadioGroup) findViewById(R.id.comfort_choice)).getCheckedRadioButtonId();
        ParseObject mood = new ParseObject("Mood");
        mood.put("user", MainActivity.currentUser);
        mood.put("category", category);
        mood.put("description", ((EditText) findViewById(R.id.description)).getText().toString());
        mood.put("tags", Arrays.asList(tagGroup.getTags()));
        // Good moods always get 0, whatever is checked. For a bad mood, comfort gives 1, alone
        // gives 2, and nothing checked (id -1) gives 0.
        mood.put("ifWantComfort", !badMood ? 0 : choice == R.id.comfort ? 1 : choice == R.id.alone ? 2 : 0);
        progressBar.setVisibility(View.VISIBLE);
        // The user also goes to MoodSaveCallback; the tests show the push then reaches the
        // partner's Couple_ channel.
        mood.saveInBackground(new MoodSaveCallback(this, MainActivity.currentUser));
    }
}
