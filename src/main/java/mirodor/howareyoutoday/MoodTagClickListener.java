package mirodor.howareyoutoday;

class MoodTagClickListener implements me.gujun.android.taggroup.TagGroup.OnTagClickListener {
    final Mood activity;

    MoodTagClickListener(Mood activity) {
        this.activity = activity;
    }

    @Override
    public void onTagClick(String tag) {
        activity.onTagsClicked();
    }
}
