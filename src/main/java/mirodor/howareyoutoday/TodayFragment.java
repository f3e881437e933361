/*
 * Shows today's mood for the signed-in user and for the partner as two cards, and draws a line
 * between them when both categories match. Each onResume with a logged-in user starts two
 * background Parse queries for the newest Mood object created within the window from
 * computeTodayRange. MyMoodQueryCallback and PartnerMoodQueryCallback write the results into the
 * package-visible and protected fields here, then call the theme method, the show method and
 * showLine, in that order. A category of zero marks a side with nothing loaded, and a user with no
 * partner gets the match button instead of a query.
 */
package mirodor.howareyoutoday;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.parse.ParseQuery;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import me.gujun.android.taggroup.TagGroup;

public class TodayFragment extends Fragment {

    private TextView myMoodTitle;
    private TextView myMoodDescriptionView;
    private TextView myDateView;
    private TextView myIfWantComfortView;
    private ImageView myMoodEmoji;
    private ImageView myCheck;
    private TagGroup myTagGroup;
    private LinearLayout myMoodLayout;

    /**
     * Package-visible so the query callbacks can hide them when a result comes back.
     */
    ProgressBar myProgressBar;
    ProgressBar partnerProgressBar;

    private TextView partnerMoodTitle;
    private TextView partnerMoodDescriptionView;
    private TextView partnerDateView;
    private TextView partnerIfWantComfortView;
    private ImageView partnerMoodEmoji;
    private ImageView partnerCheck;
    private TagGroup partnerTagGroup;
    private LinearLayout partnerMoodLayout;
    private LinearLayout lineLayout;


    private Button matchButton;

    /**
     * Zero means no mood has been loaded, and showLine, showMyMood and the theme switch all treat
     * 0 as nothing to display; MyMoodQueryCallback sets this together with the four fields below.
     */
    protected int myCategory = 0;
    protected int ifWantComfort = 0;
    protected Date date;
    protected String description;
    protected ArrayList<String> tags;

    /**
     * Partner counterparts, filled by PartnerMoodQueryCallback; 0 likewise means no partner mood
     * has been loaded.
     */
    protected int partnerCategory = 0;
    protected int partnerIfWantComfort = 0;
    protected Date partnerDate;
    protected String partnerDescription;
    protected ArrayList<String> partnerTags;

    /**
     * Log tag shared with the callbacks.
     */
    static final String TAG = TodayFragment.class.getSimpleName();
    /**
     * Query window bounds, recomputed by computeTodayRange before each query and read right after
     * it.
     */
    private Date todayStart;
    private Date todayEnd;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Every view is bound here; onResume, which starts the queries, comes after onCreateView
        // in the fragment lifecycle, so the fields are set before the callbacks use them.
        View myView = inflater.inflate(R.layout.activity_today_fragment, container, false);

        myMoodLayout = (LinearLayout) myView.findViewById(R.id.my_mood);
        Log.d("Today Fragment", myMoodLayout.toString());

        myMoodTitle = (TextView) myView.findViewById(R.id.mood_title);
        myMoodDescriptionView = (TextView) myView.findViewById(R.id.my_mood_description);
        myDateView = (TextView) myView.findViewById(R.id.my_date);
        myIfWantComfortView = (TextView) myView.findViewById(R.id.if_want_comfort);
        myMoodEmoji = (ImageView) myView.findViewById(R.id.my_mood_emoji);
        myCheck = (ImageView) myView.findViewById(R.id.my_check);

        myTagGroup = (TagGroup) myView.findViewById(R.id.tag_group);

        myProgressBar = (ProgressBar) myView.findViewById( R.id.progressBarMe);


        partnerMoodLayout = (LinearLayout) myView.findViewById(R.id.partner_mood);
        partnerMoodTitle = (TextView) myView.findViewById(R.id.partner_mood_title);
        partnerDateView = (TextView) myView.findViewById(R.id.partner_date);
        partnerMoodDescriptionView = (TextView) myView.findViewById(R.id.partner_mood_description);
        partnerIfWantComfortView = (TextView) myView.findViewById(R.id.partner_if_want_comfort);
        partnerMoodEmoji = (ImageView) myView.findViewById(R.id.partner_mood_emoji);
        partnerCheck = (ImageView) myView.findViewById(R.id.partner_check);
        partnerTagGroup = (TagGroup) myView.findViewById(R.id.partner_tag_group);
        matchButton = (Button) myView.findViewById(R.id.button_match);
        partnerProgressBar = (ProgressBar) myView.findViewById( R.id.progressBarPartner);

        lineLayout = (LinearLayout) myView.findViewById(R.id.line);
        return myView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Without a logged-in user nothing is queried and the views are not refreshed.
        if (MainActivity.userLoggedIn) {
            queryMyMood();
            queryPartnerMood();
            // Neither query has returned yet at this point, so this uses the categories left from
            // any earlier load.
            showLine();
        }
    }

    /**
     * Shows the line while both moods are loaded and match, and hides it otherwise. The query
     * callbacks call it again once their results are stored.
     */
    void showLine() {
        // Example: myCategory 3 and partnerCategory 3 show the line, while 3 and 0, or 0 and 0,
        // hide it, because zero means that side has nothing loaded.
        if (myCategory != 0 && myCategory == partnerCategory) {
            lineLayout.setVisibility(View.VISIBLE);
        } else {
            lineLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Expects date to be set whenever myCategory is non-zero; the callback assigns both together.
     * A null tag list clears the group.
     */
    public void showMyMood() {
        if (myCategory != 0) {
            myMoodTitle.setText(R.string.display_mood);
            // getTimeInstance formats only the time of day in the default locale, so the date part
            // is not shown.
            String dateText = DateFormat.getTimeInstance().format(date);
            myDateView.setText(dateText);
            myMoodDescriptionView.setText(description);
            if (tags != null) {
                myTagGroup.setTags(tags);
            } else {
                myTagGroup.setTags();
            }

            // The comfort choice appears only for categories 4 to 6, which the theme pairs with
            // the sad, angry and cry images; any other ifWantComfort value leaves the check and
            // its text as they were.
            if ((myCategory == 4) || (myCategory == 5) || (myCategory == 6)) {
                switch (ifWantComfort) {
                    case 1:
                        myCheck.setImageResource(R.drawable.check);
                        myIfWantComfortView.setText(R.string.choice_comfort);
                        break;
                    case 2:
                        myCheck.setImageResource(R.drawable.check);
                        myIfWantComfortView.setText(R.string.choice_alone);
                        break;
                    default:

                        break;
                }
            }
        }
    }

    /**
     * Fetches the current user's newest Mood object whose createdAt falls in the window from
     * computeTodayRange; MyMoodQueryCallback handles the result.
     */
    public void queryMyMood() {
        // Must run first, because the bounds below are read from the fields it sets.
        computeTodayRange();
        ParseQuery query = ParseQuery.getQuery("Mood");
        query.whereEqualTo("user", MainActivity.currentUser);
        query.whereGreaterThanOrEqualTo("createdAt", todayStart);
        query.whereLessThan("createdAt", todayEnd);
        // Descending order combined with getFirstInBackground picks the most recent entry when
        // several were saved in the window.
        query.orderByDescending("createdAt");
        query.getFirstInBackground(new MyMoodQueryCallback(this));
        // Shown after the request starts; the callback hides it again whatever the result.
        myProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Colors the user's card and sets its emoji by category, and categories 2 to 6 also recolor
     * the action bar; a value outside 1 to 6 changes nothing. The cast requires the host activity
     * to be an AppCompatActivity.
     */
    public void applyMyMoodTheme() {
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        switch (myCategory) {
            case 1:
                myMoodLayout.setBackgroundColor(getResources().getColor(R.color.primary));
                Log.d("Today Fragment", myMoodLayout.toString());
                myMoodEmoji.setImageResource(R.drawable.happy);
                break;
            case 2:
                myMoodLayout.setBackgroundColor(getResources().getColor(R.color.good));
                myMoodEmoji.setImageResource(R.drawable.good);
                actionBar.setStackedBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.good)));
                actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.good)));
                break;
            case 3:
                myMoodLayout.setBackgroundColor(getResources().getColor(R.color.ok));
                myMoodEmoji.setImageResource(R.drawable.ok);
                actionBar.setStackedBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ok)));
                actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ok)));
                break;
            case 4:
                myMoodLayout.setBackgroundColor(getResources().getColor(R.color.sad));
                myMoodEmoji.setImageResource(R.drawable.sad);
                actionBar.setStackedBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.sad)));
                actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.sad)));
                break;
            case 5:
                myMoodLayout.setBackgroundColor(getResources().getColor(R.color.angry));
                myMoodEmoji.setImageResource(R.drawable.angry);
                actionBar.setStackedBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.angry)));
                actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.angry)));
                break;
            case 6:
                myMoodLayout.setBackgroundColor(getResources().getColor(R.color.crying));
                myMoodEmoji.setImageResource(R.drawable.cry);
                actionBar.setStackedBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.crying)));
                actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.crying)));
                break;
        }

    }

    /**
     * Example: called at 15:30 on day D, todayStart is 00:00:00.000 on day D and todayEnd is
     * 23:59:59 on day D+1, so the window spans two calendar days.
     */
    public void computeTodayRange() {

        //generate today's start time
        Calendar start = new GregorianCalendar();
        // GregorianCalendar uses the device's default time zone, so the start follows local
        // midnight.
        start.setTime(new Date());
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        todayStart = start.getTime();

        //generate the query's end time (end of the following day)
        Calendar today = new GregorianCalendar();
        today.setTime(new Date());
        // The calendar is lenient by default, so adding one to DAY_OF_YEAR on the last day of a
        // year rolls over into the next year.
        today.set(Calendar.DAY_OF_YEAR, today.get(Calendar.DAY_OF_YEAR) + 1);
        today.set(Calendar.HOUR_OF_DAY, 23);
        today.set(Calendar.MINUTE, 59);
        today.set(Calendar.SECOND, 59);
        today.set(Calendar.MILLISECOND, 59);
        todayEnd = today.getTime();
    }

    public void queryPartnerMood() {
        // Dereferences MainActivity.currentUser directly; onResume calls this only when
        // userLoggedIn is set.
        AppUser partnerUser = MainActivity.currentUser.getPartnerUser();

        // With no partner, no query runs: the match button and the not-matched title are shown,
        // and partnerCategory keeps its previous value.
        if (partnerUser == null) {
            matchButton.setVisibility(View.VISIBLE);
            partnerMoodTitle.setText(R.string.partner_notmatch);
        } else {
            // Same window and ordering as queryMyMood, but filtered on the partner user;
            // recomputing keeps the bounds current if the day has changed.
            computeTodayRange();
            ParseQuery query = ParseQuery.getQuery("Mood");
            query.whereEqualTo("user", partnerUser);
            query.whereGreaterThanOrEqualTo("createdAt", todayStart);
            query.whereLessThan("createdAt", todayEnd);
            query.orderByDescending("createdAt");
            query.getFirstInBackground(new PartnerMoodQueryCallback(this));
            partnerProgressBar.setVisibility(View.VISIBLE);
        }

    }

    public void showPartnerMood() {
        if (partnerCategory != 0) {
            partnerMoodTitle.setText(R.string.display_mood_partner);
            // Unlike showMyMood, this also recolors the title text white.
            partnerMoodTitle.setTextColor(getResources().getColor(R.color.white));
            // Like showMyMood, this expects partnerDate to be set whenever partnerCategory is
            // non-zero; the callback assigns both together.
            String dateText = DateFormat.getTimeInstance().format(partnerDate);
            partnerDateView.setText(dateText);
            partnerMoodDescriptionView.setText(partnerDescription);
            // A null partner tag list clears the group rather than keeping the old tags.
            if (partnerTags != null) {
                partnerTagGroup.setTags(partnerTags);
            } else {
                partnerTagGroup.setTags();
            }
            // Same 4-to-6 rule as the user's card; values other than 1 or 2 leave the check and
            // its text unchanged.
            if ((partnerCategory == 4) || (partnerCategory == 5) || (partnerCategory == 6)) {
                switch (partnerIfWantComfort) {
                    case 1:
                        partnerCheck.setImageResource(R.drawable.check);
                        partnerIfWantComfortView.setText(R.string.choice_comfort);
                        break;
                    case 2:
                        partnerCheck.setImageResource(R.drawable.check);
                        partnerIfWantComfortView.setText(R.string.choice_alone);
                        break;
                }
            }

        }
    }

    /**
     * Partner version of the category switch; it touches only the partner card and never the
     * action bar, so the bar keeps whatever the user's theme set.
     */
    public void applyPartnerMoodTheme() {
        switch (partnerCategory) {
            case 1:
                partnerMoodLayout.setBackgroundColor(getResources().getColor(R.color.primary));
                partnerMoodEmoji.setImageResource(R.drawable.happy);
                break;
            case 2:
                partnerMoodLayout.setBackgroundColor(getResources().getColor(R.color.good));
                partnerMoodEmoji.setImageResource(R.drawable.good);
                break;
            case 3:
                partnerMoodLayout.setBackgroundColor(getResources().getColor(R.color.ok));
                partnerMoodEmoji.setImageResource(R.drawable.ok);
                break;
            case 4:
                partnerMoodLayout.setBackgroundColor(getResources().getColor(R.color.sad));
                partnerMoodEmoji.setImageResource(R.drawable.sad);
                break;
            case 5:
                partnerMoodLayout.setBackgroundColor(getResources().getColor(R.color.angry));
                partnerMoodEmoji.setImageResource(R.drawable.angry);
                break;
            case 6:
                partnerMoodLayout.setBackgroundColor(getResources().getColor(R.color.crying));
                partnerMoodEmoji.setImageResource(R.drawable.cry);
                break;
        }
    }

}
