// Stand-in for firebase-common's heartbeat recorder interface (firebase-common 20.1 and later; not in the served
// 20.0.0), written from app/support/HeartbeatController, which implements it.
package app.support;

/** Records a heartbeat for today. */
public interface HeartbeatFlusher {
    void flush();
}
