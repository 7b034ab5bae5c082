package app.reflect2;

import functiontypes.FunctionMetadata;

/**
 * Adds function modifier flags on top of callable reflection and FunctionMetadata.
 */
public interface ReflectFunction extends ReflectCallable, FunctionMetadata {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    boolean isSuspend();
}
