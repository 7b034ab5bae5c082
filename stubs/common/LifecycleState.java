// Stand-in for Play services' lifecycle-recording fragment (an internal of play-services-base, not public in the
// served library), written from app/task2/TaskRunner, which replays a LifecycleCallback up to the recorded
// level with the saved state.
package common;

import android.os.Bundle;

/**
 * How far the host's lifecycle has gone (0 none, 1 created, 2 started, 3 resumed, 4 stopped,
 * 5 destroyed) and the state it was created with.
 */
public final class LifecycleState {
    public int level;
    public Bundle savedState;
}
