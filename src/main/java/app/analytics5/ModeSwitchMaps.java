/*
 * Declares an abstract class with no members, so no instance of it can be created.
 */
package app.analytics5;

public abstract class ModeSwitchMaps {

}
