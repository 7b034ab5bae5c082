// Stand-in for the device entry/session registry internals that DispatchRunnable kinds 14/15 reach (their library is not
// served by any registry; no caller in the tree creates these kinds): plain holders written from those two kinds.
package app.device.entries;

/** A session with a device: its key, its messenger and what runs when it is attached to an entry. */
public class DeviceSession {
    public final String key;
    public final SessionMessenger messenger;
    public final Runnable onAttach;

    public DeviceSession(String key, SessionMessenger messenger, Runnable onAttach) {
        this.key = key;
        this.messenger = messenger;
        this.onAttach = onAttach;
    }
}
