/*
 * Card subclass carrying display data for one device entry: a sensor type fixed at construction,
 * plus an optional SensorDevice, ints, strings and a flag. Each of the five constructors fills a
 * different subset of fields and passes its own fixed numbers to Card. Fields a constructor leaves
 * alone keep Java defaults (null, 0, false), so text is null for the two constructors that skip
 * it.
 */
package app.devicestate2;

import app.card.Card;
import device.sensor.SensorDevice;
import sensor.SensorType;

public final class DeviceItem extends Card {

    public final SensorType zoneType;
    public SensorDevice device;
    public int code;
    public String hint;
    public String name2;
    public int value;
    public int level;
    public boolean bypassed;
    public String text;

    public DeviceItem(int cardViewId, String identifier, SensorType zoneKind) {
        super(cardViewId, 12, identifier, "", "", true);
        this.text = "";
        this.zoneType = zoneKind;
    }

    /**
     * iconId lands in text and iconColor in code, not in fields with those names.
     */
    public DeviceItem(int cardViewId, int priority, String identifier, String command, String validator, SensorType zoneKind, String iconId, int iconColor) {
        super(cardViewId, priority, identifier, command, validator, true);
        this.text = iconId;
        this.zoneType = zoneKind;
        this.code = iconColor;
    }

    public DeviceItem(String identifier, String command, String validator, SensorType zoneKind, int iconId, SensorDevice zone) {
        super(110, 7, identifier, command, validator, true);
        this.zoneType = zoneKind;
        this.device = zone;
        this.code = iconId;
    }

    /**
     * Values map by position: categoryId to name2, iconColor to level, description to hint,
     * notesColor to value.
     */
    public DeviceItem(String identifier, String command, String validator, SensorType zoneKind, int iconId, String categoryId, int iconColor, String description, int notesColor) {
        super(110, 16, identifier, command, validator, true);
        this.zoneType = zoneKind;
        this.code = iconId;
        this.name2 = categoryId;
        this.level = iconColor;
        this.hint = description;
        this.value = notesColor;
    }

    /**
     * identifier goes to Card's fifth argument with empty strings before it, and adv is passed
     * through instead of true; selectable is stored in bypassed.
     */
    public DeviceItem(int cardViewId, String identifier, boolean selectable, SensorType zoneKind, String iconId, boolean adv) {
        super(cardViewId, 8, "", "", identifier, adv);
        this.bypassed = selectable;
        this.zoneType = zoneKind;
        this.text = iconId;
    }

}
