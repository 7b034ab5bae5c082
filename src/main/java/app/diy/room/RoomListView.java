/*
 * Callback for a loaded room list, implemented by RoomSelectionFragment.
 */
package app.diy.room;

import java.util.ArrayList;

public interface RoomListView {

    void showRooms(ArrayList rooms);
}
