/*
 * Pairs an activity with a HolderCallback built around this holder, and exposes mutable slots for
 * a loaded flag, a last update time and a state.
 */
package snap;

import androidx.fragment.app.FragmentActivity;

import holder.HolderCallback;

public final class FragmentHolder {
    public final Object fragment;
    public final Object lifecycleCallback;
    public boolean isLoaded;
    public long lastUpdateTime;
    public Object state;

    public FragmentHolder(FragmentActivity fragment) {
       this.fragment = fragment;
       this.lifecycleCallback = new HolderCallback(this, null, 4);
    }

}
