/*
 * Attaches exception to throwable as suppressed after null checks, using Throwable.addSuppressed
 * when the SDK is 19 or higher or unknown, and the superclass's version otherwise.
 */
package compat.platform;

import support.Preconditions;
import util.suppressed.ThrowableSuppressor;

public class SuppressingThrowableStrategy extends ThrowableSuppressor {
    @Override
    public final void addSuppressed(Throwable throwable, Throwable exception) {
        Preconditions.checkNotNull(throwable, "cause");
        Preconditions.checkNotNull(exception, "exception");

        Integer sdkInt = SdkVersion.sdkInt;
        if (sdkInt == null || sdkInt.intValue() >= 19) {
            throwable.addSuppressed(exception);
        } else {
            super.addSuppressed(throwable, exception);
        }
    }
}
