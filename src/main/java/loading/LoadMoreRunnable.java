package loading;

import app.settings2.ActivityHistoryFragment;

/**
 * What ScrollPagingListener posts once a paged list is scrolled near its end: it asks the screen
 * for its next page. Kind 8 is the SmartCue alerts list (app.geo.TaskRunnable's load-more); kind
 * 11 is the settings activity history (payload the fragment), whose own fetch skips the request
 * while one is already running.
 */
public final class LoadMoreRunnable implements Runnable {
    public final int kind;
    public final Object payload;

    public LoadMoreRunnable(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (kind) {
            case 8:
                // The SmartCue alerts screen (payload app.alerts.presenter.PagingPresenter): its next page.
                new app.geo.TaskRunnable(8, payload).run();
                break;
            case 11:
                ((ActivityHistoryFragment) payload).fetchActivityHistory();
                break;
            default:
                break;
        }
    }
}
