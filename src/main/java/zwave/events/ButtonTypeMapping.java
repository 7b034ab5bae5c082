/*
 * Empty abstract type that declares no members and cannot be instantiated directly.
 */
package zwave.events;

public abstract class ButtonTypeMapping {
}
