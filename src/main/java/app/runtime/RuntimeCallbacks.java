package app.runtime;

import device2.Room2;

/**
 * Callbacks for refresh, room selection, and data cleared or ready events.
 */
public interface RuntimeCallbacks {

    void onRefresh();

    /**
     * @param room The selected room.
     */
    void onSelectionChanged(Room2 room);

    void onDataCleared();

    void onDataReady();

}
