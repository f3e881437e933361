/*
 * Supplies the three pages of MainActivity's ViewPager: TodayFragment, MyHistoryFragment and
 * PartnerHistoryFragment. getItem builds a new fragment for a position, getCount fixes the page
 * total, and getPageTitle turns string resources into upper-case tab titles.
 */
package mirodor.howareyoutoday;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.Locale;

public class MainPagerAdapter extends FragmentPagerAdapter {
    final MainActivity activity;

    public MainPagerAdapter(MainActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        // Instantiates the fragment for the given page.
        Fragment fragment;
        switch (position){
            case 0: fragment = new TodayFragment(); break;
            case 1:
                fragment = new MyHistoryFragment(); break;

            case 2: fragment = new PartnerHistoryFragment(); break;
            // Positions outside 0 to 2 fall back to a TodayFragment, so getItem never returns
            // null.
            default: fragment = new TodayFragment();
        }
        return fragment;
    }

    /**
     * Must match the cases in getItem and getPageTitle; raising it alone would give extra
     * TodayFragment pages with null titles.
     */
    @Override
    public int getCount() {
        // Show 3 total pages.
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Upper-casing uses the default locale, so locale-specific case rules apply to the titles.
        Locale l = Locale.getDefault();
        switch (position) {
            case 0:
                return activity.getString(R.string.title_section1).toUpperCase(l);
            case 1:
                return activity.getString(R.string.title_section2).toUpperCase(l);
            case 2:
                return activity.getString(R.string.title_section3).toUpperCase(l);
        }
        // Reached only for positions past the three pages, which then have no title.
        return null;
    }
}
