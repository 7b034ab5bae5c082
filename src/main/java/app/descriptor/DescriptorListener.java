package app.descriptor;

/**
 * Describes a view's size in pixels and hands a value on to a listener of the type it expects.
 */
public interface DescriptorListener {
    int getWidthPx();

    int getHeightPx();

    void dispatch(Object listener);
}
