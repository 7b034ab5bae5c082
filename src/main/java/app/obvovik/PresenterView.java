/*
 * Empty marker interface; click handling casts an adapter's listener to it.
 */
package app.obvovik;

public interface PresenterView {
}
