package textdirection;

/**
 * Tells the direction of a run of text: 0 right-to-left, 1 left-to-right, 2 unknown.
 */
public interface TextDirectionResolver {
    int resolveTextDirection(CharSequence text, int length);
}
