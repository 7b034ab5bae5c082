// Stand-in for the device entry/session registry internals that DispatchRunnable kinds 14/15 reach (their library is not
// served by any registry; no caller in the tree creates these kinds): plain holders written from those two kinds.
package app.device.entries;

/** One registered device entry: the session attached to it and what runs once it is attached. */
public class DeviceEntry {
    public DeviceSession session;
    public final Runnable onAttached;

    public DeviceEntry(Runnable onAttached) {
        this.onAttached = onAttached;
    }
}
