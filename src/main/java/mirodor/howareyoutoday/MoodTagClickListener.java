/*
 * Tag-tap listener that ignores which tag was tapped and calls Mood.onTagsClicked, the same
 * handler MoodButtonClickListener calls.
 */
package mirodor.howareyoutoday;

import me.gujun.android.taggroup.TagGroup;

class MoodTagClickListener implements TagGroup.OnTagClickListener {
    final Mood activity;

    MoodTagClickListener(Mood activity) {
        this.activity = activity;
    }

    @Override
    public void onTagClick(String tag) {
        activity.onTagsClicked();
    }
}
