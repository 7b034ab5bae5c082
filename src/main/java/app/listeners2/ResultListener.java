package app.listeners2;

import java.util.ArrayList;

/**
 * Raw ArrayList, so element types are not checked; implementations must cast what they read.
 */
public interface ResultListener {
    void onListLoaded(ArrayList arrayList);

    void onError(String str);
}
