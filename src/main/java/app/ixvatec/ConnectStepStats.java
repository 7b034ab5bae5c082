/*
 * A single, lazily built tracker for the connect stage. getEvent labels it DIY_HB_CONNECT, and
 * initTags fills the inherited tags map with default strings.
 */
package app.ixvatec;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

public final class ConnectStepStats extends TaggedEvent {
    public static volatile ConnectStepStats instance;

    /**
     * Synchronized, so concurrent first calls through here build one tracker; later calls return
     * the stored one.
     */
    public static synchronized ConnectStepStats getInstance() {
        if (instance == null) {
            instance = new ConnectStepStats();
        }
        return instance;
    }

    @Override
    public final EventLabel getEvent() {
        return IxvaTecStage.DIY_HB_CONNECT;
    }

    @Override
    public final void initTags() {
        // The defaults assume nothing has happened yet: no stat chosen, Wi-Fi on, no wapi started,
        // and both statuses not applicable.
        tags.put(ConnectStatKey.STAT_NAME, ConnectStatValue.STAT_NOT_SELECTED.toString());
        tags.put(ConnectStatKey.WIFI_ENABLED, ConnectStatValue.YES.toString());
        tags.put(ConnectStatKey.WAPI_INITIATED, ConnectStatValue.FALSE.toString());
        tags.put(ConnectStatKey.STAT_CONNECTION_STATUS, ConnectStatValue.NOT_APPLICABLE.toString());
        tags.put(ConnectStatKey.WAPI_STATUS, ConnectStatValue.NOT_APPLICABLE.toString());
        tags.put(InstallStatKey.DURATION, String.valueOf(0));
    }
}
