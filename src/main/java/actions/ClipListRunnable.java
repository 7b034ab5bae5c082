package actions;

import com.honeywell.granite.videosolution.presentation.activity.ClipListActivity;

/**
 * Posted by ClipListActivity to play a clip once the list has settled: kind 0 after a clip ended
 * (plays the clip after position), kind 2 after a delete (plays the clip now selected at position).
 */
public final class ClipListRunnable implements Runnable {
    public final ClipListActivity activity;
    public final int position;
    public final int kind;

    public ClipListRunnable(ClipListActivity activity, int position, int kind) {
        this.activity = activity;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (activity.isFinishing()) {
            return;
        }
        switch (kind) {
            case 0:
                activity.playVideoAtIndex(position + 1);
                break;
            default:
                activity.playVideoAtIndex(position);
                break;
        }
    }
}
