package feature.model;

/**
 * Result of a device-features request, posted to its observers: EventUpdateSuccess with the content,
 * or EventGetError / EventUpdateError.
 */
public abstract class ConnectionEvent {
}
