// Stand-in for the device entry/session registry internals that DispatchRunnable kinds 14/15 reach (their library is not
// served by any registry; no caller in the tree creates these kinds): plain holders written from those two kinds.
package app.device.entries;

/** The connection state a session's messenger reports. */
public class DeviceState {
    private volatile boolean connected;

    public DeviceState(boolean connected) {
        this.connected = connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public boolean isConnected() {
        return connected;
    }
}
