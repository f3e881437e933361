package mirodor.howareyoutoday;

import android.support.v4.view.co;

class PageSelectionForwarder extends co {
    final MainActivity activity;
    final android.support.v7.app.a_2 delegate;

    PageSelectionForwarder(MainActivity activity, android.support.v7.app.a_2 delegate) {
        this.activity = activity;
        this.delegate = delegate;
    }

    @Override
    public void a(int i) {
        delegate.a(i);
    }

}
