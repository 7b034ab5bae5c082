// Stand-in for the device entry/session registry internals that DispatchRunnable kinds 14/15 reach (their library is not
// served by any registry; no caller in the tree creates these kinds): plain holders written from those two kinds.
package app.device.entries;

/** The channel of a session; state holds its DeviceState. */
public class SessionMessenger {
    public Object state;

    public SessionMessenger(Object state) {
        this.state = state;
    }
}
