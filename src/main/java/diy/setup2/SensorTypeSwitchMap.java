/*
 * Declares an abstract class with no members, state or behaviour.
 */
package diy.setup2;

public abstract class SensorTypeSwitchMap {
}
