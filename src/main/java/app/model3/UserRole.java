/*
 * Two user roles, Adult first and then Guest.
 */
package app.model3;

public enum UserRole {
    Adult,
    Guest
}
