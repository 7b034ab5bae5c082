/*
 * Connection states; each index equals its ordinal, which is what HostApiDispatcher's lookup by
 * position in values() relies on.
 */
package app.provisioning;

public enum ConnectionState2 {
    connecting(0),
    connected(1),
    disconnecting(2),
    disconnected(3),
    reconnecting(4);
    
    private int index;

    ConnectionState2(int index2) {
        this.index = index2;
    }
}
