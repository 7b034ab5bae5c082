/*
 * Collects API log lines in one shared instance. startApiLogger parks an ApiLogEntry under a
 * caller-chosen identifier. endApiLogger later marks that entry "Completed", stamps its end time
 * and status code, and appends the entry's JSON string to the log list.
 */
package apilogging;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ApiLogger {

    // Singleton instance
    private static ApiLogger mInstance;

    private List<String> mPerformanceReqResLogs;
    /**
     * Entries stay in this map after endApiLogger, so ending the same identifier twice appends a
     * second JSON line.
     */
    private Map<String, ApiLogEntry> mPerformanceReqInProgress;

    private ApiLogger() {
        mPerformanceReqResLogs = new ArrayList<>();
        mPerformanceReqInProgress = new HashMap<>();
    }

    public static ApiLogger getInstance() {
        if (mInstance == null) {
            mInstance = new ApiLogger();
        }
        return mInstance;
    }

    /**
     * A reference obtained earlier from getInstance still points at the emptied old instance,
     * while the next getInstance call creates a fresh one.
     */
    public static void clearLogs() {
        if (mInstance != null) {
            mInstance.mPerformanceReqInProgress.clear();
            mInstance.mPerformanceReqResLogs.clear();
            mInstance = null;
        }
    }

    public void startApiLogger(String requestIdentifier, ApiLogEntry apiLogEntry) {
        // Starting an identifier that is already in use replaces the earlier entry.
        mPerformanceReqInProgress.put(requestIdentifier, apiLogEntry);
    }

    public void endApiLogger(String requestIdentifier, Long requestEndTime, int responseCode) {
        ApiLogEntry logEntry = mPerformanceReqInProgress.get(requestIdentifier);
        // An identifier that was never started is silently ignored.
        if (logEntry != null) {
            logEntry.setStatus("Completed");
            logEntry.setResponseTime(requestEndTime);
            logEntry.setResponseStatusCode(responseCode);
            mPerformanceReqResLogs.add(logEntry.toString());
        }
    }

    public List<String> getPerformanceReqResLogs() {
        // This returns the live list, not a copy, so clearLogs empties what callers hold.
        return mPerformanceReqResLogs;
    }

}
