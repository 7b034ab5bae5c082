/*
 * Single shared holder that passes 3 to its base and keeps a raw map of entries.
 */
package app.settings3;

import app.dispatch2.BaseReceiverHolder;

import java.util.HashMap;

public final class RegistryHolder extends BaseReceiverHolder {
    public static final RegistryHolder INSTANCE = new RegistryHolder();
    public final HashMap entries = new HashMap();

    public RegistryHolder() {
        super(3);
    }
}
