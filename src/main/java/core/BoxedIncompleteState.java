package core;

/**
 * Wraps an incomplete state so that it can be told apart from a final value; unboxState
 * (app/caspian/util/CaspianUtilsKt) takes the wrapped state out again.
 */
public final class BoxedIncompleteState {

    public final Object state;

    public BoxedIncompleteState(Object state) {
        this.state = state;
    }
}
