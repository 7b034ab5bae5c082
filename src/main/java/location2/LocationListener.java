package location2;

import android.os.IInterface;

/**
 * The location listener binder interface of LocationListenerStub and LocationListenerProxy. Only
 * the flush is declared here; locations arrive as transaction code 1 in the stub.
 */
public interface LocationListener extends IInterface {
    void onFlush();
}
