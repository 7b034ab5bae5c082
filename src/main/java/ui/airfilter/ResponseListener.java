package ui.airfilter;

/**
 * What an AirFilterReminderCallback reports to: the air filter reminder screen
 * (AirFilterReminderFragment), to which the callback casts it.
 */
public interface ResponseListener {
}
