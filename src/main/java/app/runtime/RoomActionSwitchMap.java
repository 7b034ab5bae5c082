/*
 * Declares an empty abstract class with no fields or methods, so it cannot be instantiated
 * directly.
 */
package app.runtime;

public abstract class RoomActionSwitchMap {}
