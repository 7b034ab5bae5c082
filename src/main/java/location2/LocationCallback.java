/*
 * Binder interface with a single flush-complete callback, served by LocationCallbackStub.
 */
package location2;

import android.os.IInterface;

public interface LocationCallback extends IInterface {
    void onFlushComplete();
}
