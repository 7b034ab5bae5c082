package rx.internal.util;

import callback3.ObjectFunction;

/**
 * Functions that return constants or their argument unchanged.
 */
public final class UtilityFunctions {

    /**
     * Throws even when reached through reflection, so the class only ever holds static functions.
     */
    private UtilityFunctions() {
        throw new IllegalStateException("No instances!");
    }

    /**
     * Returns an identity function.
     *
     * @return a function that simply returns what is passed in.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static <T> ObjectFunction identity() {
        // The raw cast lets one shared instance serve every type parameter T, so no new function
        // is created per call.
        return (ObjectFunction) Identity.INSTANCE;
    }

    /**
     * An enum constant gives exactly one instance per class loader, and serialization keeps it
     * that way.
     */
    public enum Identity implements ObjectFunction {
        INSTANCE;

        /**
         * Returns the same reference it receives, including null.
         */
        @Override
        public Object call(Object object) {
            return object;
        }
    }

    /**
     * Returns a function that always returns {@code true}.
     *
     * @return a function that simply returns the boolean equivalent of true.
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public static <T> ObjectFunction alwaysTrue() {
        return (ObjectFunction) AlwaysTrue.INSTANCE;
    }

    public enum AlwaysTrue implements ObjectFunction {
        INSTANCE;

        @Override
        public Boolean call(Object t) {
            // Autoboxed to Boolean.TRUE for every input, null included.
            return true;
        }
    }

    /**
     * Returns a function that always returns {@code false}.
     *
     * @return a function that simply returns the boolean equivalent of false.
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public static <T> ObjectFunction alwaysFalse() {
        return (ObjectFunction) AlwaysFalse.INSTANCE;
    }

    public enum AlwaysFalse implements ObjectFunction {
        INSTANCE;
        @Override
        public Boolean call(Object t) {
            return false;
        }
    }
}
