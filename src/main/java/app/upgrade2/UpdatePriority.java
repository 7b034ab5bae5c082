/*
 * Names two update priorities: Recommended and Mandatory.
 */
package app.upgrade2;

public enum UpdatePriority {
    Recommended,
    Mandatory
}
