package crashtasks;

import com.microsoft.appcenter.crashes.ingestion.models.Exception;
import com.microsoft.appcenter.crashes.ingestion.models.ManagedErrorLog;
import com.microsoft.appcenter.crashes.ingestion.models.StackFrame;
import com.microsoft.appcenter.crashes.model.ErrorReport;
import com.microsoft.appcenter.crashes.utils.ErrorLogHelper;
import com.microsoft.appcenter.utils.storage.FileManager;

import java.io.File;
import java.util.UUID;

import app.task2.TaskRunner;
import renmevex.DismissListener;

/**
 * Hands the report of one crash log that the channel has sent (TaskRunner kind 26) to the
 * crashes callback of that send (the task's secondary, a DismissListener), and drops the stored
 * throwable of the crash, which is no longer needed once its log is sent.
 */
public final class CrashRunnable implements Runnable {

    private final TaskRunner task;
    private final ErrorReport report;

    public CrashRunnable(TaskRunner task, ErrorReport report) {
        this.task = task;
        this.report = report;
    }

    /**
     * The report of a crash log, through the served SDK's public helper: its stack trace is the
     * throwable stored at crash time, else the one that the log's exception model describes.
     */
    public static ErrorReport buildReport(ManagedErrorLog log) {
        String stackTrace = null;
        File file = ErrorLogHelper.getStoredThrowableFile(log.getId());
        if (file != null && file.length() > 0) {
            stackTrace = FileManager.read(file);
        }
        if (stackTrace == null && log.getException() != null) {
            StringBuilder text = new StringBuilder();
            describe(log.getException(), text);
            stackTrace = text.toString();
        }
        return ErrorLogHelper.getErrorReportFromErrorLog(log, stackTrace);
    }

    private static void describe(Exception exception, StringBuilder text) {
        if (exception.getStackTrace() != null) {
            text.append(exception.getStackTrace());
            return;
        }
        text.append(exception.getType());
        if (exception.getMessage() != null) {
            text.append(": ").append(exception.getMessage());
        }
        text.append('\n');
        if (exception.getFrames() != null) {
            for (StackFrame frame : exception.getFrames()) {
                text.append("\tat ").append(frame.getClassName()).append('.').append(frame.getMethodName())
                        .append('(').append(frame.getFileName()).append(':').append(frame.getLineNumber()).append(")\n");
            }
        }
        if (exception.getInnerExceptions() != null) {
            for (Exception inner : exception.getInnerExceptions()) {
                text.append("Caused by: ");
                describe(inner, text);
            }
        }
    }

    @Override
    public void run() {
        if (report == null) {
            return;
        }
        if (report.getId() != null) {
            ErrorLogHelper.removeStoredThrowableFile(UUID.fromString(report.getId()));
        }
        ((DismissListener) task.secondary).dismiss(report);
    }
}
