// Stand-in for the analytics SDK's internal InAppManager (the in-app and inbox state of the messaging silo).
package com.localytics.androidx;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** The inbox listeners, the main-thread handler that in-app work is posted to, and the dismiss button's side. */
public final class InAppManager {
    public final List<Object> listeners = new ArrayList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public volatile Side dismissButtonSide = Side.LEFT;
}
