package logmodel;

/**
 * The state a log store reports for its entries (LogStore.getStatus).
 */
public interface LogStatus {
}
