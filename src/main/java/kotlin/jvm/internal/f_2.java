package kotlin.jvm.internal;

import callables.FunctionMetadata;

/**
 * Adds only an arity getter on top of FunctionMetadata.
 */
public interface f_2 extends FunctionMetadata {
    int getArity();
}
