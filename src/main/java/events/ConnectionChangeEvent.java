package events;

/** The device at address dropped or is dropping the connection, with the callback's status. */
public final class ConnectionChangeEvent {
    public final String address;
    public final int status;

    public ConnectionChangeEvent(String address, int status) {
        this.address = address;
        this.status = status;
    }

    @Override
    public String toString() {
        return "ConnectionChangeEvent[address=" + address + ", status=" + status + "]";
    }
}
