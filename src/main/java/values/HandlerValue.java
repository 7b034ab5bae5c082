package values;

/**
 * The value that an empty supplier hands out (HandlerHolder.value): one shared instance, told
 * apart only by identity, so it stands for "no real value" without being null.
 */
public final class HandlerValue {

    @Override
    public String toString() {
        return "HandlerValue";
    }
}
