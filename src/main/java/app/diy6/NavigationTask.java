/*
 * A Runnable that IriSummaryFragment posts to the UI thread from its view-logic callbacks. Actions
 * 0 and 1 move to the next step, while 2 and any other value show the connection-error dialog.
 */
package app.diy6;

public final class NavigationTask implements Runnable {
    public final int action;
    public final IriSummaryFragment fragment;

    public NavigationTask(IriSummaryFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        switch (action) {
            case 0:
                fragment.navigateToNext();
                break;
            case 1:
                fragment.navigateToNext();
                break;
            case 2:
                fragment.showConnectionError();
                break;
            default:
                fragment.showConnectionError();
                break;
        }
    }
}
