/*
 * Declares an empty abstract class in app.location with no members.
 */
package app.location;

public abstract class GeofenceApiTypeMap
{
}
