/*
 * A function type that reports through getArity how many parameters it takes.
 */
package kotlin.jvm.internal;

import kotlin.Function;

public interface ArityFunction extends Function {
    int getArity();
}
