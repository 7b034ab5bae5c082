/*
 * Empty final class with no members; MenuItemValue holds one instance of it in its Companion
 * field.
 */
package app.analytics.events;

public final class EventsCompanion {
}
