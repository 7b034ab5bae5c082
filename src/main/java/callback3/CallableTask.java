/*
 * Declares a raw Callable subtype adding no methods of its own.
 */
package callback3;

import java.util.concurrent.Callable;

public interface CallableTask
        extends Callable {
}
