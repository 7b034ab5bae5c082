/*
 * Declares an abstract class that has no fields, methods or constructors.
 */
package wifisetup2;

public abstract class ConfigResultSwitchMap {
}
