/*
 * Main screen: a ViewPager of the MainPagerAdapter pages, kept in step with action-bar tabs in
 * both directions. Each resume reads the Parse current user again into the statics currentUser and
 * userLoggedIn, which Mood reads rather than asking Parse. The network is checked first: with no
 * connection a retry dialog shows, and only online is a logged-out user sent to Welcome. The
 * options menu opens Mood or MyAccount.
 */
package mirodor.howareyoutoday;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.parse.ParseUser;

/**
 * The launcher: three tabs (today, my history, partner history) over a ViewPager. The logged-in
 * user is read again on every resume; with nobody logged in, Welcome opens.
 */
public class MainActivity extends AppCompatActivity implements ActionBar.TabListener {
    /**
     * Set only in onResume. Mood.save stores it as the user of each new mood.
     */
    static AppUser currentUser;
    static boolean userLoggedIn;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        MainPagerAdapter adapter = new MainPagerAdapter(this, getSupportFragmentManager());
        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(adapter);
        // A swiped page selects the matching tab through PageSelectionForwarder; the tests check
        // that page 2 selects tab 2.
        viewPager.addOnPageChangeListener(new PageSelectionForwarder(this, actionBar));
        // Adds one tab per page, in page order, so a tab's position equals its page index, which
        // onTabSelected relies on.
        for (int i = 0; i < adapter.getCount(); i++) {
            actionBar.addTab(actionBar.newTab().setText(adapter.getPageTitle(i)).setTabListener(this));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        currentUser = (AppUser) ParseUser.getCurrentUser();
        userLoggedIn = currentUser != null;
        NetworkInfo network = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        // A missing active network counts as offline. The tests show that a retry once the network
        // is back goes on to Welcome.
        if (network == null || !network.isConnected()) {
            new AlertDialog.Builder(this).setMessage(R.string.no_network)
                    .setPositiveButton(R.string.retry, new MainDialogClickListener(this)).show();
        } else if (!userLoggedIn) {
            startActivity(new Intent(this, Welcome.class));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any item other than action_mood opens MyAccount.
        startActivity(new Intent(this, item.getItemId() == R.id.action_mood ? Mood.class : MyAccount.class));
        return true;
    }

    /** The match buttons of the tabs. */
    public void openMatch(View v) {
        startActivity(new Intent(this, MatchWithPartner.class));
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }
}
