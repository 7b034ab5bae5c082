// Stand-in for App Center's log store internals (the served library keeps its persistence state private), written
// from alnomex/TaskRunnable.java, whose kind 5 deletes a sent batch from it.
package telemetry;

import com.microsoft.appcenter.utils.storage.DatabaseManager;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The stored logs: database rows (key "oid"), large payloads as files, and the ids of batches being sent. */
public class LogPersistence {
    public final DatabaseManager database;
    /** Folder of the payload files, one sub-folder per group. */
    public final File directory;
    /** Row ids of each batch being sent, keyed by group name followed by batch id. */
    public final Map<String, List<Long>> pendingIds = new HashMap<>();
    /** Every row id that is in a batch being sent. */
    public final Set<Long> pendingSet = new HashSet<>();

    public LogPersistence(DatabaseManager database, File directory) {
        this.database = database;
        this.directory = directory;
    }

    /** The payload file of one row in a group's folder. */
    public static File payloadFile(File groupDirectory, long id) {
        return new File(groupDirectory, id + ".json");
    }
}
