/*
 * Declares an empty abstract type with no fields or methods.
 */
package app.diy.settings;

public abstract class CallbackResultMap {
}
