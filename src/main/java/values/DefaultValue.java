package values;

/**
 * The shared marker object that holders.DefaultHolder hands out: one instance, told apart only by
 * identity (as HandlerValue for HandlerHolder); nothing in the app reads a field of it.
 */
public final class DefaultValue {
    @Override
    public String toString() {
        return "DefaultValue";
    }
}
