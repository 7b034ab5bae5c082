/*
 * Mutable holder for a single PersistedState reference, named listener.
 */
package app.state5;

import app.state.PersistedState;

public final class StateHolder {
    public PersistedState listener;
}
