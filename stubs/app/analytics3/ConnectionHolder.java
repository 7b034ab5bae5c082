// Stand-in for the measurement SDK's connection holder (play-services-measurement internals, not served by any registry).
package app.analytics3;

/** Holds one connection; a task connects it, then uses its session. */
public final class ConnectionHolder {
    public final Connection connection = new Connection();

    /** The session is null until connect() opens it; connecting again keeps it. */
    public static final class Connection {
        public AddressUtils session;

        public synchronized void connect() {
            if (session == null) {
                session = new AddressUtils();
            }
        }
    }
}
