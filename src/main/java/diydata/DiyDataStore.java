package diydata;

import java.util.ArrayList;
import java.util.List;

import app.enrollment.steps.IntWrapper;
import app.enrollment.steps.NamedCount;
import elmelia.SelectedRoom;

/**
 * Values of the setup flows. A new instance holds three values, (device type, device variant,
 * variant id) when the add-device list asks a card handler for its entry. The one instance
 * getInstance returns is the sensor enrollment flow's store: the rooms and accessories the base
 * station reports, the room picked for the sensor and the state of the sensor search. A BLE
 * characteristic event (serviceUuid, serviceId, transactionId, characteristic) travels in one too.
 */
public final class DiyDataStore {

    private static DiyDataStore instance;

    public final int kind;
    public Object first;
    public Object second;
    public Object third;

    /** The base station's rooms, then the default rooms it lacks (id 99). */
    public List<NamedCount> rooms = new ArrayList<>();
    /** The room id of each enrolled accessory. */
    public List<IntWrapper> accessories = new ArrayList<>();
    /** The sensor found by the search, and the enrollment's answer. */
    public Object sensorDetails;
    public Object enrolResult;
    /** Where the sensor search stands. */
    public NamedCount stepState;

    /** Where a device variant's provisioning starts. */
    public Object provisioningUrl;

    public Object serviceUuid;
    public int serviceId;
    public Object transactionId;
    public Object characteristic;

    private SelectedRoom selectedRoom;

    public DiyDataStore(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /** A device variant of the add-device list. */
    public DiyDataStore(Object variantId, Object deviceType, Object variant, Object provisioningUrl) {
        this(deviceType, variant, 0);
        this.third = variantId;
        this.provisioningUrl = provisioningUrl;
    }

    /** The sensor enrollment flow's store. */
    public static synchronized DiyDataStore getInstance() {
        if (instance == null) {
            instance = new DiyDataStore(null, null, 0);
        }
        return instance;
    }

    /** The room the sensor goes to; null until one is picked. */
    public SelectedRoom getSelectedRoom() {
        return selectedRoom;
    }

    public void setSelectedRoom(SelectedRoom room) {
        selectedRoom = room;
    }
}
