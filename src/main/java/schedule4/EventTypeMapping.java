/*
 * Declares an empty abstract class with no members of its own.
 */
package schedule4;

public abstract class EventTypeMapping {
}
