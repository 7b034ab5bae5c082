/*
 * Receives a comfort room load's outcome: either the built room list or the error.
 */
package app.runtime;

import com.honeywell.granite.framework.model.errorhandling.LyricError;
import device2.Room2;

import java.util.ArrayList;

public interface RoomsCallback {
    void onRoomsError(LyricError lyricError);

    void onRoomsLoaded(ArrayList<Room2> arrayList);
}
