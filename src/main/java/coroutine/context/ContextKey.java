package coroutine.context;

/**
 * The key under which an element is found in a coroutine context; E is the element type it finds.
 */
public interface ContextKey<E extends ContextElement> {
}
