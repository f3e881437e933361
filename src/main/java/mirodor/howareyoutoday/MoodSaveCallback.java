/*
 * Handles the result of saving a mood entry from the Mood screen and hides its progress bar. On
 * success it subscribes this device to one couple channel and pushes a notification to another. It
 * then returns to MainActivity. On failure it shows the exception text.
 */
package mirodor.howareyoutoday;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.parse.ParseException;
import com.parse.ParsePush;
import com.parse.SaveCallback;

class MoodSaveCallback implements SaveCallback {
    final Mood activity;
    final AppUser partner;

    MoodSaveCallback(Mood activity, AppUser partner) {
        this.activity = activity;
        this.partner = partner;
    }

    @Override
    public void done(ParseException e) {
        onMoodSaved(e);
    }

    public void onMoodSaved(ParseException e) {
        activity.progressBar.setVisibility(View.GONE);
        if (e == null) {
            Toast.makeText(activity, R.string.toast_record_mood, Toast.LENGTH_SHORT).show();
            // Channel names are "Couple_" plus a name; this one uses partner.getUsername(), while
            // the push below targets "Couple_" plus partner.getPartnerName().
            ParsePush.subscribeInBackground("Couple_" + partner.getUsername());
            ParsePush push = new ParsePush();
            push.setChannel("Couple_" + partner.getPartnerName());
            // badMood is read from the Mood activity when the save completes, and it picks between
            // the bad-mood and new-mood message.
            if (activity.badMood)
                push.setMessage(activity.getString(R.string.notification_bad_mood));
            else
                push.setMessage(activity.getString(R.string.notification_new_mood));
            // Sent in the background; the activity switch below does not wait for delivery.
            push.sendInBackground();
            Intent intent = new Intent(activity, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);

        } else {
            Toast.makeText(activity, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
