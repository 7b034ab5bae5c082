/*
 * Empty interface; onSwiped casts its implementation to ConnectedServicesPartnersFragment.
 */
package app.obvovik;

public interface SwipeListener {
}
