/*
 * Lists the kinds of change that ObservableArrayList reports to its listeners.
 */
package app.observable;

public enum ChangeKind {
    ADD,
    REMOVE,
    RESET,
    REPLACE,
    MOVE
}
