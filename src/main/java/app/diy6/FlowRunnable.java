/*
 * Runs an action on ConfigCompleteFragment chosen by a mode code: 1 calls navigateToNext, and 0 or
 * any other value shows the connection error.
 */
package app.diy6;

public final class FlowRunnable implements Runnable {
    public final int mode;
    public final ConfigCompleteFragment owner;

    public FlowRunnable(ConfigCompleteFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        ConfigCompleteFragment owner = this.owner;
        switch (mode) {
            case 0:
                owner.showConnectionError();
                return;
            case 1:
                owner.navigateToNext();
                return;
            default:
                owner.showConnectionError();
                return;
        }
    }
}
