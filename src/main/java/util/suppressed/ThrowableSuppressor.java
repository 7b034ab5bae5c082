/*
 * Attaches one throwable to another as suppressed through the method resolved in
 * SuppressedMethods, and offers a factory for a secure random source. When that method was not
 * resolved the call does nothing. Any throwable raised on the way escapes unchecked, including an
 * InvocationTargetException from Method.invoke.
 */
package util.suppressed;

import java.lang.reflect.Method;

import randomsource.RandomSource;
import randomsource.SecureRandomSource;

import support.Preconditions;

@SuppressWarnings({"Since15"})
public class ThrowableSuppressor {
    public void addSuppressed(Throwable cause, Throwable exception) {
        try {
            Preconditions.requireNonNull(cause, "cause");
            Preconditions.requireNonNull(exception, "exception");
            Method method = SuppressedMethods.addSuppressedMethod;
            if (method != null) {
                method.invoke(cause, exception);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public RandomSource createStrategy() {
        return new SecureRandomSource();
    }

    // Rethrows any throwable unchanged without declaring checked exceptions
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at runtime, so this throws the original object unchanged; the declared
        // RuntimeException is never returned and only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
