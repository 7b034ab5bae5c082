package app.tasks;

import android.view.View;

import app.schedule8.ScheduleBaseFragment;

/**
 * Applies a flag to a screen on the thread that runs it (callers post it to the UI thread). Kind
 * 2 takes a ScheduleBaseFragment and its paused state: the pause overlay shows while paused, and
 * the edit action is disabled then and enabled otherwise.
 */
public final class FlagRunnable implements Runnable {
    public final Object target;
    public final boolean flag;
    public final int kind;

    public FlagRunnable(Object target, boolean flag, int kind) {
        this.target = target;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2: {
                ScheduleBaseFragment fragment = (ScheduleBaseFragment) target;
                // The overlay exists only once the view has been created.
                if (fragment.pauseOverlay != null) {
                    fragment.pauseOverlay.setVisibility(flag ? View.VISIBLE : View.GONE);
                }
                if (flag) {
                    fragment.disableEditAction();
                } else {
                    fragment.enableEditAction();
                }
                break;
            }
            default:
                break;
        }
    }
}
