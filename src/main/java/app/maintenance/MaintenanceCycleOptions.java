package app.maintenance;

/**
 * The option lists of the maintenance cycle screen (frequency, weekday, day of month). The
 * fragment fills each list itself from the enums; nothing is read from this holder.
 */
public final class MaintenanceCycleOptions {
}
