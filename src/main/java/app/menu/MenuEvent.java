package app.menu;

/**
 * Posted on the event bus once a device's alert settings are stored, so an open alert settings
 * screen rebuilds its menu from them.
 */
public final class MenuEvent {
}
