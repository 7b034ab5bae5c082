/*
 * An abstract class with no members, fields or methods.
 */
package app.brivotro;

public abstract class StatSwitchMap {
}
