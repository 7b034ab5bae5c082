/*
 * Declares a single-constant enum whose one value is Dismiss.
 */
package dismiss;

public enum DismissAction {
    Dismiss
}
