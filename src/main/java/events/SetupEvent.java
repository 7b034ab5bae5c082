package events;

/**
 * The event type that the zip code step (app.zipcode.ZipcodeFragment) subscribes to on EventBus
 * for the time its view is shown. It carries no values of its own.
 */
public final class SetupEvent {
}
