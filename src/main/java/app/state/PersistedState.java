package app.state;

/**
 * The screen that a StateHolder keeps while a request it started is answered (DashboardFragment
 * for the rebate status). Nothing is called through this type.
 */
public interface PersistedState {
}
