/*
 * Abstract base that pairs a public enabled flag with an isActive check each subclass defines.
 */
package schedule5;

public abstract class SchedulePolicy {
  public boolean enabled;

  public abstract boolean isActive();
}
