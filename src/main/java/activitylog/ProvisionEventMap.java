/*
 * Declares an empty abstract type with no fields, methods or behavior.
 */
package activitylog;

public abstract class ProvisionEventMap {
}
