/*
 * A singleton callback that casts its argument to Throwable and throws it wrapped in
 * UnhandledErrorException. An argument that is not a Throwable fails with ClassCastException.
 */
package callback3;

import errors.UnhandledErrorException;

public enum ThrowableHandler
        implements ObjectCallback {
    INSTANCE;

    @Override
    public void call(Object instance) {
        this.call((Throwable) instance);
    }

    public void call(Throwable throwable) {
        throw new UnhandledErrorException(throwable);
    }
}
