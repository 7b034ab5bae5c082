/*
 * Moves a device callback onto the UI thread as a step action on IriConfigureFragment. Code 1
 * advances the setup flow, and 0 or any other code shows the socket error dialog. The fragment's
 * callbacks create it with codes 0, 1 and 2.
 */
package app.diy6;

public final class ConfigureActionRunnable implements Runnable {
    public final int mode;
    public final IriConfigureFragment owner;

    public ConfigureActionRunnable(IriConfigureFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        IriConfigureFragment owner = this.owner;
        switch (mode) {
            case 0:
                int defaultMode = IriConfigureFragment.DEFAULT_MODE;
                owner.showSocketErrorDialog();
                return;
            case 1:
                int defaultMode2 = IriConfigureFragment.DEFAULT_MODE;
                owner.navigateToNext();
                return;
            default:
                int defaultMode3 = IriConfigureFragment.DEFAULT_MODE;
                owner.showSocketErrorDialog();
                return;
        }
    }
}
