package app.delegate;

import android.os.IInterface;

/**
 * The binder interface through which the location service reports back: transaction 1 carries a
 * StatusResult, transaction 2 tells that a flush is complete. FusedLocationProviderCallbackStub is
 * the local end, FusedLocationProviderCallbackProxy the remote one.
 */
public interface FusedLocationProviderCallback extends IInterface {
}
