/*
 * Turns IriNamingFragment's callback codes into UI actions: 0 for a socket error and 1 for a
 * device error both show the socket error dialog, and any other code, such as 2 for success, moves
 * to the next step.
 */
package app.diy6;

public final class NamingRunnable implements Runnable {
    public final int mode;
    public final IriNamingFragment owner;

    public NamingRunnable(IriNamingFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.owner.showSocketErrorDialog();
                return;
            case 1:
                this.owner.showSocketErrorDialog();
                return;
            default:
                this.owner.navigateToNext();
                return;
        }
    }
}
