/*
 * Declares an empty abstract type with no fields or methods.
 */
package app.device.action;

public abstract class ActionSwitchMap
{
}
