package kotlin.jvm.internal;

import kotlin.Function;

/**
 * Adds only an arity getter on top of FunctionMetadata.
 */
public interface f_2 extends Function {
    int getArity();
}
