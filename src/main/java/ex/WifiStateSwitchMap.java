/*
 * Abstract class with no members or behavior.
 */
package ex;

public abstract class WifiStateSwitchMap {
}
