package emptystatus;

import logmodel.LogStatus;

/**
 * The status of a log store that keeps nothing of its own: a fresh one is handed out on every call.
 */
public final class EmptyLogStatus implements LogStatus {
}
