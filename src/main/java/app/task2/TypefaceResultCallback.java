/*
 * Delivers a TypefaceResult in one of two ways picked by kind: kind 0 hands it to a single
 * GeofenceRequestFactory target, and other kinds treat target as a font-name key and pass the
 * result to every callback waiting under that key in TypefaceProvider.pendingCallbacks.
 */
package app.task2;

import java.util.ArrayList;

import androidx.collection.SimpleArrayMap;
import requests.GeofenceRequestFactory;
import threadsafe.ResultCallback;

public final class TypefaceResultCallback implements ResultCallback {
    public final int kind;
    public final Object target;

    public TypefaceResultCallback(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    public final void dispatch(TypefaceResult typefaceResult) {
        switch (this.kind) {
            case 0:
                // A null result becomes the -3 failure code, so the target always gets a non-null
                // result.
                if (typefaceResult == null) {
                    typefaceResult = new TypefaceResult(-3);
                }
                ((GeofenceRequestFactory) this.target).onResult(typefaceResult);
                return;
            default:
                ArrayList<ResultCallback> callbacks;
                synchronized (TypefaceProvider.lock) {
                    SimpleArrayMap serviceDataMap = TypefaceProvider.pendingCallbacks;
                    ArrayList<ResultCallback> waiting = (ArrayList) serviceDataMap.get((String) this.target);
                    if (waiting == null) {
                        return;
                    }
                    // Removing the list under the lock means a second dispatch for the same key
                    // finds nothing, so each waiting callback is notified once.
                    serviceDataMap.remove((String) this.target);
                    callbacks = waiting;
                }
                // Callbacks run after the lock is released, and a null result reaches them
                // unchanged.
                for (int i = 0; i < callbacks.size(); i++) {
                    callbacks.get(i).accept(typefaceResult);
                }
                return;
        }
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                dispatch((TypefaceResult) obj);
                return;
            default:
                dispatch((TypefaceResult) obj);
                return;
        }
    }
}
