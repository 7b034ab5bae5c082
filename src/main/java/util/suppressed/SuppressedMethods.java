/*
 * Resolves, once during class initialisation, the public Throwable method named addSuppressed that
 * takes exactly one Throwable parameter, and publishes it as a shared static for reflective
 * callers. When no such method is found the field stays null, so every user must check it before
 * invoking.
 */
package util.suppressed;

import java.lang.reflect.Method;
import java.util.Arrays;

import support.Preconditions;

@SuppressWarnings({"Since15"})
public abstract class SuppressedMethods {
    public static final Method addSuppressedMethod;

    static {
        Method[] throwableMethods = Throwable.class.getMethods();
        Preconditions.requireNonNullValue(throwableMethods, "throwableMethods");
        addSuppressedMethod = Arrays.stream(throwableMethods)
                .filter(it -> Preconditions.areEqual(it.getName(), "addSuppressed"))
                .filter(it -> {
                    Class<?>[] parameterTypes = it.getParameterTypes();
                    Preconditions.requireNonNullValue(parameterTypes, "it.parameterTypes");
                    // Both the parameter count and the exact parameter type are checked, so an
                    // overload with a different single parameter is skipped.
                    return parameterTypes.length == 1 && Preconditions.areEqual(parameterTypes[0], Throwable.class);
                })
                .findFirst()
                .orElse(null);
        // getSuppressed is looked up but its result is not kept
        Arrays.stream(throwableMethods)
                .filter(it -> Preconditions.areEqual(it.getName(), "getSuppressed"))
                .findFirst();
    }
}
