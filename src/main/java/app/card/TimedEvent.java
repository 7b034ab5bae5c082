/*
 * Mutable event record holding a time, name, value and numeric type. The two filling constructors
 * store the same fields and differ only in whether type is first or last.
 */
package app.card;

public final class TimedEvent {
	
	public long timestamp;
	
	public String name;
	
	public String value;
	
	public int type;
	
	
	
	/** For callers that fill the fields one by one. */
	public TimedEvent() {
	}

	public TimedEvent(int type, long timestamp, String name, String value) {
		this.timestamp = timestamp;
		this.name = name;
		this.value = value;
		this.type = type;
	}
	
	public TimedEvent(long timestamp, String name, String message, int type) {
		this.timestamp = timestamp;
		this.name = name;
		this.value = message;
		this.type = type;		
	}
	
}
