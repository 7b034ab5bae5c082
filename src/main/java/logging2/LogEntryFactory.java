/*
 * Base for factories that create empty LogEntry objects, which parse then fills from JSON.
 */
package logging2;

import logmodel.LogEntry;

public abstract class LogEntryFactory
{
	public abstract LogEntry create();
}
