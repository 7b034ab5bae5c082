// Stand-in for the ping message of the project's SignalR client (its Java client's internals as the project holds
// them, not served by any registry), written from security/SecurityTimerTask, which sends the one instance a.
package app.geo;

/** A hub message of the given type; a is the ping (type 6). */
public final class k0_2 {
    public static final k0_2 a = new k0_2(6);

    public final int type;

    public k0_2(int type) {
        this.type = type;
    }
}
