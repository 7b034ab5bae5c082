package app.state3;

/**
 * The air filter reminder as the reminder screen saves it: AlertRequest.putAirFilterReminder sends
 * each field under its JSON key (selectedState, messageTypeID, recurrenceInterval,
 * nextFilterReminder, startTime, emailNotification). Times are in seconds.
 */
public final class AirFilterReminderDto {
    public final String selectedState;
    public final int messageTypeId;
    public final long recurrenceInterval;
    public final long nextFilterReminder;
    public final long startTime;
    public final String emailNotification;

    public AirFilterReminderDto(String selectedState, int messageTypeId, long recurrenceInterval,
            long nextFilterReminder, long startTime, String emailNotification) {
        this.selectedState = selectedState;
        this.messageTypeId = messageTypeId;
        this.recurrenceInterval = recurrenceInterval;
        this.nextFilterReminder = nextFilterReminder;
        this.startTime = startTime;
        this.emailNotification = emailNotification;
    }
}
