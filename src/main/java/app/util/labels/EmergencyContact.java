package app.util.labels;

/**
 * A person the monitoring service calls in an emergency.
 */
public final class EmergencyContact {
    public final String firstName;
    public final String lastName;
    public final String phone;

    public EmergencyContact(String firstName, String lastName, String phone) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.phone = phone;
    }
}
