/*
 * Keeps the action bar's navigation selection in step with the ViewPager: each newly selected page
 * index is passed to setSelectedNavigationItem.
 */
package mirodor.howareyoutoday;

import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;

class PageSelectionForwarder extends ViewPager.SimpleOnPageChangeListener {
    final MainActivity activity;
    final ActionBar actionBar;

    PageSelectionForwarder(MainActivity activity, ActionBar actionBar) {
        this.activity = activity;
        this.actionBar = actionBar;
    }

    @Override
    public void onPageSelected(int i) {
        actionBar.setSelectedNavigationItem(i);
    }

}
