/*
 * Declares an empty abstract class in app.users with no members.
 */
package app.users;

public abstract class UserApiTypeMap
{
}
