/*
 * Holds a single static, untyped HashMap that is shared across the whole process as a registry.
 */
package app.runtime;

import java.util.HashMap;

public abstract class ScheduleRegistry {
	public static final HashMap registry = new HashMap();
}
