package mirodor.howareyoutoday;

class MoodTagClickListener implements me.gujun.android.taggroup.i {
    final Mood activity;

    MoodTagClickListener(Mood activity) {
        this.activity = activity;
    }

    @Override
    public void a(String tag) {
        activity.onTagsClicked();
    }
}
