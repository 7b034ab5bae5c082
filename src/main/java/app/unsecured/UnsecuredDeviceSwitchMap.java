/*
 * Abstract class with no members, so it carries no state or behaviour.
 */
package app.unsecured;

public abstract class UnsecuredDeviceSwitchMap {
}
