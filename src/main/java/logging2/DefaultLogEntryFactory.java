/*
 * Makes a fresh DefaultLogEntry on each create call, for parse to fill from JSON.
 */
package logging2;

import logmodel.DefaultLogEntry;
import logmodel.LogEntry;

public final class DefaultLogEntryFactory extends LogEntryFactory {

	public DefaultLogEntryFactory() 
	{
	}

	@Override 
	public final LogEntry create() {
		return new DefaultLogEntry();
	}
}
