/*
 * Room categories, each carrying a string resource for its name and an array resource of name
 * suggestions; text is parsed case-insensitively through a map filled once at class load, and null
 * or unknown text maps to OTHER and is logged.
 */
package device2;

import com.honeywell.android.lyric.R;

import java.util.HashMap;
import java.util.Map;

import logging.Logger2;

public enum RoomType {
    BEDROOM(R.string.bedroom, R.array.bedroom_name_suggestions),
    LIVINGSPACE(R.string.living_space, R.array.living_space_name_suggestions),
    OTHER(R.string.other_rooms, R.array.other_room_name_suggestions);
    private static final Map<String, RoomType> mTypeMap = new HashMap<String, RoomType>(values().length);

    static {
        for (final RoomType type : RoomType.values()) {
            mTypeMap.put(type.name(), type);
        }
    }

    private int nameResId;
    private int nameSuggestionsResId;

    private RoomType(final int nameResId, final int nameSuggestionsResId) {
        this.nameResId = nameResId;
        this.nameSuggestionsResId = nameSuggestionsResId;
    }

    public static RoomType getRoomType(final String value) {
        RoomType type = null;
        if (value == null) {
            Logger2.log("Room type value is null.!!");
            type = OTHER;
        } else {
            // Lookup upper-cases the input so "bedroom" finds BEDROOM.
            type = mTypeMap.get(value.toUpperCase());
            if (type == null) {
                type = OTHER;
                Logger2.log("Room type not supported.!!");
            }
        }
        return type;
    }

    public int getNameResId() {
        return nameResId;
    }

    public int getNameSuggestionsResId() {
        return nameSuggestionsResId;
    }

    @Override
    public String toString() {
        // Returns the lower-case constant name, such as "livingspace", which getRoomType turns
        // back into the same constant.
        return name().toLowerCase();
    }
}
