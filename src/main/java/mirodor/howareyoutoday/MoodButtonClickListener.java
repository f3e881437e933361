/*
 * Click listener that sends any click on its view to Mood.onTagsClicked, the same handler
 * MoodTagClickListener calls.
 */
package mirodor.howareyoutoday;

import android.view.View;

class MoodButtonClickListener implements View.OnClickListener {
    final Mood activity;

    MoodButtonClickListener(Mood activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onTagsClicked();
    }
}
