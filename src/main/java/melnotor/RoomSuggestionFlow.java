/*
 * Builds the room options for the room selection step. onRoomsLoaded turns each loaded room into
 * an option labelled with its sensor count and keeps one per name. loadRooms then appends the
 * preset names not already present and hands the list to the view, and onRoomsError offers only
 * the presets. Names match ignoring case, and loaded rooms come before presets. context and view
 * start null: without a context, labels carry no sensor text, and without a view the list is built
 * but not shown.
 */
package melnotor;

import android.content.Context;
import android.util.Log;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.model.errorhandling.LyricError;

import app.diy.model.OptionItem2;
import app.runtime.RoomsCallback;
import device2.Room2;
import elmelia.RoomRowData;
import app.diy.room.RoomListView;
import app.diy.room.RoomSelectionFragment;

import java.util.ArrayList;
import java.util.List;

public final class RoomSuggestionFlow extends DiyStepLogic implements RoomsCallback {

  public final String[] roomNames = {
          "Bedroom",
          "Dining Room",
          "Entry",
          "Family Room",
          "Hallway",
          "Kitchen",
          "Living Room"
  };

  // Room options offered to the user; a name already listed is not added again.
  public final ArrayList<OptionItem2> rooms = new ArrayList<>();
  public Context context;

  public RoomListView view;

  public RoomSuggestionFlow(DiySection diySection) {
    super(diySection);
  }

  @Override
  public DiyStepFragment getUIFragment() {
    return new RoomSelectionFragment();
  }

  @Override
  public void onRoomsLoaded(ArrayList roomsList) {
    Log.i("e", "Callback -> onRoomsFetchSuccess");
    // Cleared so a repeated load replaces the list instead of adding to it.
    rooms.clear();
    List availableRooms = new ArrayList();
    for (Room2 room : (ArrayList<Room2>) roomsList) {
      availableRooms.add(new RoomRowData(room.name, room.id, room.accessories.size()));
    }
    List<OptionItem2> tempList = new ArrayList<>();
    for (RoomRowData each : (List<RoomRowData>) availableRooms) {
      String name;
      if (context != null) {
        // Example: a room with 1 accessory gets sensor_text appended, one with 3 gets sensors_text
        // with 3, and one with none keeps its bare name.
        if (each.sensorCount == 1)
          name = each.name + context.getString(
                  R.string.sensor_text, 1);
        else if (each.sensorCount > 1) {
          name = each.name + context.getString(
                  R.string.sensors_text, each.sensorCount);
        } else {
          name = each.name;
        }
      } else {
        name = each.name;
      }
      tempList.add(new OptionItem2(name, each));
    }

    for (OptionItem2 optionItem : tempList) {
      // Matches on the row's bare name, not the labelled one, so a later loaded room with the same
      // name as an earlier one is dropped.
      if (!containsRoom(((RoomRowData) optionItem.getRowData()).name)) {
        rooms.add(optionItem);
      }
    }

    loadRooms();
  }

  @Override
  public void onRoomsError(LyricError lyricError) {
    Log.i("e", "Error in getting all rooms "
            + lyricError.mMessage);
    rooms.clear();
    loadRooms();
  }

  public void loadRooms() {
    List<RoomRowData> tempList = new ArrayList<>();
    for (String each : roomNames) {
      tempList.add(new RoomRowData(each, 99, 0));
    }
    List<OptionItem2> itemList = new ArrayList<>();
    for (RoomRowData each : tempList) {
      itemList.add(new OptionItem2(each.name, each));
    }

    for (OptionItem2 optionItem : itemList) {
      // A loaded "kitchen" hides the preset "Kitchen", since the match ignores case.
      if (!containsRoom(((RoomRowData) optionItem.getRowData()).name)) {
        rooms.add(optionItem);
      }
    }
    if (view != null) {
      view.showRooms(rooms);
    }
  }

  public boolean containsRoom(String name) {
    for (OptionItem2 optionItem : rooms) {
      // A null name throws NullPointerException here, because equalsIgnoreCase is called on it.
      if (name.equalsIgnoreCase(((RoomRowData) optionItem.getRowData()).name)) {
        return true;
      }
    }
    return false;
  }

}
