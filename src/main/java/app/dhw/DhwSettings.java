package app.dhw;

import app.card.SortableCard;

import app.analytics.device.DeviceModel;

import app.model.DeviceType2;

import app.model3.HoldType;

import app.schedule4.OnOffScheduleEditor;

import com.honeywell.granite.basecard.CardType;

import schedule2.ToggleState;

public final class DhwSettings extends SortableCard {
    public boolean dhwActive;
    public boolean boostEnabled;
    public OnOffScheduleEditor scheduleEditor;
    public HoldType mode;
    public ToggleState state;
    public String nextTime;
    public boolean locked;
    /** Whether the DHW schedule is open for editing; cleared when a new time schedule is set up. */
    public boolean isEditMode;
    /** Whether the hot water follows a schedule that the schedule screen may open; reported by the device. */
    public boolean scheduleEnabled;

    /**
     * Starts from the mirror card's state, then always sets the card type to Thermostat and the
     * category to DHW, whatever the mirror held.
     */
    public DhwSettings(SortableCard mirror) {
        super(mirror);
        this.card = CardType.Thermostat;
        this.deviceType = DeviceType2.DHW;
    }

    @Override // app.card.SortableCard
    public final String getDeviceName() {
        return DeviceModel.DHW.toString();
    }
}
