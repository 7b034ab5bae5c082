/*
 * Pairs one PriorityLever with its chosen room ids and the RoomSetting entries shown for it, and
 * counts or compares selections according to the lever. For PICK_ROOMS the ids in roomIds drive
 * the count and the default list; for other levers the enabled and locked flags in rooms drive the
 * count. equals compares the lever and the room ids as a multiset, while hashCode uses only the
 * lever.
 */
package app.priority;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PriorityLeverSelection implements Serializable {
	public final PriorityLever priorityLever;

	public List roomIds;
	public List rooms;

    public PriorityLeverSelection(PriorityLever priorityLever) {
		this.priorityLever = priorityLever;
		this.roomIds = new ArrayList();
		this.rooms = new ArrayList();
	}

	/**
	 * For PICK_ROOMS, counts ids in roomIds that match the roomId of some entry in rooms, so an id
	 * listed twice counts twice. For any other lever, counts rooms that are enabled and not
	 * locked: an enabled unlocked room, an enabled locked room and a disabled room give 1.
	 */
	public final int countSelectedRooms() {
		int selectedRoomsNum = 0;
		final boolean isPickRoomType = (PriorityLever.PICK_ROOMS == priorityLever);
		if (isPickRoomType) {
			if (this.roomIds == null) {
				return 0;
			}
			for (final Integer id : (List<Integer>) roomIds) {
				boolean selected = false;
				for (final RoomSetting room : (List<RoomSetting>) rooms) {
					if (room.roomId == id) {
						selected = true;
						break;
					}
				}

				if (selected) {
					selectedRoomsNum++;
				}
			}
		} else {
			int i = 0;
			for (final RoomSetting room : (List<RoomSetting>) rooms) {
				selectedRoomsNum = i;
				if (room.enabled && !room.locked) {
					selectedRoomsNum = i + 1;
				}
				i = selectedRoomsNum;
			}
			selectedRoomsNum = i;
		}

		return selectedRoomsNum;
	}

	/**
	 * Returns a new list so that equals can remove elements from it without touching roomIds.
	 */
	public final ArrayList copyRoomIds() {
		switch (priorityLever) {
		case PICK_ROOMS:
		case FOLLOW_ME:
			return new ArrayList(this.roomIds);
		default:
			return null;
		}
	}

	/**
	 * For PICK_ROOMS, a null or empty roomIds gives a fresh list holding only 0; otherwise it
	 * gives the live roomIds list itself. FOLLOW_ME gives null.
	 */
	public final List getRoomIdsOrDefault() {
		switch (priorityLever) {
		case PICK_ROOMS:
			if (this.roomIds == null || this.roomIds.isEmpty()) {
				final ArrayList startRoomIds = new ArrayList();
				startRoomIds.add(0);
				return startRoomIds;
			}
			return this.roomIds;
		default:
			return null;
		}
	}

	/**
	 * A null argument keeps the current list. Any other list is stored by reference.
	 */
	public final void setRoomIds(List roomIds) {
		if (roomIds == null) {
			return;
		}
		this.roomIds = roomIds;
	}

	@Override
	public final boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (other == null || getClass() != other.getClass()) {
			return false;
		}

		final PriorityLeverSelection otherSelection = (PriorityLeverSelection) other;
		if (priorityLever != otherSelection.priorityLever) {
			return false;
		}

		final ArrayList roomIds = copyRoomIds();
		final ArrayList otherRoomIds = otherSelection.copyRoomIds();

		if (roomIds == null && otherRoomIds == null) {
			return true;
		}

		// Each id removes one equal element from the other copy; remove(Object) is chosen because
		// id is an Integer. So [1, 2, 2] equals [2, 1, 2], but [1, 1] does not equal [1, 2]. The
		// rooms lists are not compared.
		if (roomIds != null && otherRoomIds != null && roomIds.size() == otherRoomIds.size()) {
			for (final Integer id : (List<Integer>) roomIds) {
				if (!otherRoomIds.remove(id)) {
					return false;
				}
			}
			return true;
		} else {
			return false;
		}
	}

	@Override
	public final int hashCode() {
		return (priorityLever != null) ? priorityLever.hashCode() : 0;
	}
}
