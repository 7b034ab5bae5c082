/*
 * Source of log entries that reports a LogStatus and returns a list of entries for an int
 * argument.
 */
package logging2;

import java.util.ArrayList;

import logmodel.LogStatus;

public interface LogStore
{
    LogStatus getStatus();
    ArrayList fetchEntries(int i);
}
