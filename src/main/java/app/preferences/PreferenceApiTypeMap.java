/*
 * Declares an empty abstract class in app.preferences with no members.
 */
package app.preferences;

public abstract class PreferenceApiTypeMap
{
}
