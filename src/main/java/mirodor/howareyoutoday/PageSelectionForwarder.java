package mirodor.howareyoutoday;

import android.support.v4.view.ViewPager;

class PageSelectionForwarder extends ViewPager.SimpleOnPageChangeListener {
    final MainActivity activity;
    final android.support.v7.app.ActionBar delegate;

    PageSelectionForwarder(MainActivity activity, android.support.v7.app.ActionBar delegate) {
        this.activity = activity;
        this.delegate = delegate;
    }

    @Override
    public void onPageSelected(int i) {
        delegate.setSelectedNavigationItem(i);
    }

}
