/*
 * Declares an empty abstract base with no members of its own.
 */
package app.wifisetup;

public abstract class WifiErrorMapping {
}
