/*
 * Reads the activity's mainCardFragment when run() executes rather than at construction, so a
 * fragment set after this runnable was created is still used. The type is stored, but every value,
 * including 0, takes the same branch.
 */
package dashboard.handlers;

// Tells the dashboard's main card fragment to show its coach marks; every type runs the same action.
public final class DashBoardRunnable implements java.lang.Runnable {

    public final int type;
    public final com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity activity;

    public DashBoardRunnable(com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @java.lang.Override
    public final void run() {
        int type = this.type;
        com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity activity = this.activity;
        switch (type) {
            case 0:
            default:
                com.honeywell.granite.graniteui.presentation.fragment.dashboard.DashboardFragment fragment = activity.mainCardFragment;
                // A null fragment makes run() do nothing.
                if (fragment != null) {
                    fragment.showCoachMarks();
                }
                return;
        }
    }
}
