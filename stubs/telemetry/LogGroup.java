// Stand-in for App Center's per-group channel state (private in the served library), written from
// alnomex/TaskRunnable.java, whose kinds 5 and 6 read and reset it.
package telemetry;

import com.microsoft.appcenter.ingestion.models.Log;

import renmevex.DismissListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** One log group of a channel: its batches being sent, its listener and whether a send is scheduled. */
public class LogGroup {
    public final String name;
    public final LogChannel owner;
    /** Told of each log once its batch is sent; may be null. */
    public final DismissListener groupListener;
    /** Wait before a scheduled send, in milliseconds. */
    public final long interval;
    /** The logs of each batch being sent, by batch id. */
    public final Map<String, List<Log>> pendingLogs = new HashMap<>();
    public boolean scheduled;

    public LogGroup(String name, LogChannel owner, DismissListener groupListener, long interval) {
        this.name = name;
        this.owner = owner;
        this.groupListener = groupListener;
        this.interval = interval;
    }
}
