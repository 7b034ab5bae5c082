// Stand-in for firebase-common's stored heartbeat record (firebase-common 20.1 and later; not in the served 20.0.0),
// written from app/support/HeartbeatTask, which encodes its agent and dates.
package app.support;

import java.util.List;

/** One user agent and the days (yyyy-MM-dd, UTC) it sent a heartbeat on. */
public final class Heartbeat {
    public final String agent;
    public final List<String> dates;

    public Heartbeat(String agent, List<String> dates) {
        this.agent = agent;
        this.dates = dates;
    }
}
