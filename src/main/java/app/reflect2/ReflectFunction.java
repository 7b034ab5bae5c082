/*
 * A reflected callable that is also a Kotlin Function and reports function modifiers such as
 * inline or suspend.
 */
package app.reflect2;

import kotlin.Function;

public interface ReflectFunction extends ReflectCallable, Function {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    boolean isSuspend();
}
