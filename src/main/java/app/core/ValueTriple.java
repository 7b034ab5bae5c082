package app.core;

/**
 * A schedule period as a thermostat reports it: the day it belongs to, a kind code and the
 * period's code (for example "P1" or "Wake"), kept as text.
 */
public final class ValueTriple {
    public final Object data;
    public final int kind;
    public final String state;

    public ValueTriple(Object data, int kind, Object state) {
        this.data = data;
        this.kind = kind;
        // Period enums give their code through toString().
        this.state = state != null ? state.toString() : null;
    }
}
