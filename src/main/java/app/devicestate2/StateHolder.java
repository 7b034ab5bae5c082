/*
 * Shared holder, reached through INSTANCE, of two untyped lists and a counter that callers read
 * and change directly.
 */
package app.devicestate2;

import java.util.ArrayList;

public final class StateHolder {
    public static final StateHolder INSTANCE = new StateHolder();

    public final ArrayList primaryItems = new ArrayList();
    public int counter;
    public final ArrayList secondaryItems = new ArrayList();
}
