package app.reflect.types;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.google.gson.internal.UnsafeAllocator;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import app.ui.widget.ImageLoadListener;
import elmelia.RoomRowData;
import elmelia.SelectedRoom;
import elmelia.SensorMoveState;
import wld.SensorSample;
import com.polidea.multiplatformbleadapter.OnSuccessCallback;
import plugin.ErrorListener;

/**
 * A small holder of values that several parts of the app share, told apart by kind:
 * <ul>
 * <li>three values (first, second, third): an alert settings answer is (device id or title, device
 * type or message, the ItemMap of alert states); a log batch is (channel, group, id); a reply
 * handler is (adapter or campaign, transaction or event type);</li>
 * <li>a camera's face recognition settings (status, persons, schedules; kind 5 starts both lists
 * empty);</li>
 * <li>the weather of a location (forecast, current, and the error of the last failed fetch);</li>
 * <li>the sensor-move flow's shared state, held by the one instance getInstance returns (moveState,
 * the rooms offered, the room picked);</li>
 * <li>the last-resort instance maker of the JSON reader (getValue makes an instance of rawType
 * without running a constructor);</li>
 * <li>the date orders of sensor samples (ascending, descending);</li>
 * <li>the handler of a key event no view consumed (onKeyEvent hands it to the owner view);</li>
 * <li>a thumbnail load (kind 6: first is the loading label, second the image view), which hides
 * the label once the image is shown.</li>
 * </ul>
 */
public final class AlertDialogData implements ObjectSupplier, ImageLoadListener, ErrorListener {

    private static AlertDialogData instance;

    /** Which of the uses above this holder serves. */
    public final int kind;
    /** The object this holder works for (the JSON reader, a client, a view), if any. */
    public final Object owner;
    /** The class getValue makes an instance of. */
    public final Class rawType;

    public Object first;
    public Object second;
    public Object third;

    /** Face recognition on or off (a CameraStatus). */
    public Object status;
    /** The names of the persons face recognition knows. */
    public Object persons;
    /** The weekly schedules (WeekSchedule) face recognition follows. */
    public Object schedules;

    public Object forecast;
    public Object current;
    public Object error;

    /** Where the sensor-move flow stands. */
    public SensorMoveState moveState = SensorMoveState.INIT;
    /** The room the sensor goes to (a SelectedRoom), null until one is picked. */
    public Object selectedRoom;
    /** The rooms offered (OptionItem2 rows). */
    public Object rooms = new ArrayList();

    /** Sensor samples oldest first. */
    public final Comparator<SensorSample> ascending = (a, b) -> a.date.compareTo(b.date);
    /** Sensor samples newest first. */
    public final Comparator<SensorSample> descending = (a, b) -> b.date.compareTo(a.date);

    public AlertDialogData(int kind) {
        this(kind, null);
    }

    public AlertDialogData(int kind, Object first) {
        this.kind = kind;
        this.owner = null;
        this.rawType = null;
        this.first = first;
        if (kind == 5) {
            this.persons = new ArrayList();
            this.schedules = new ArrayList();
        }
    }

    public AlertDialogData(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.rawType = null;
    }

    /** The JSON reader's last resort: getValue allocates rawType. */
    public AlertDialogData(Object owner, Class rawType) {
        this.kind = 0;
        this.owner = owner;
        this.rawType = rawType;
    }

    public AlertDialogData(Object owner, Object first, Object second, int kind, int flags) {
        this.kind = kind;
        this.owner = owner;
        this.rawType = null;
        this.first = first;
        this.second = second;
        this.third = flags;
    }

    /** An alert settings answer: who it is for, of what type, and the alert states. */
    public AlertDialogData(String first, String second, Object third, int kind) {
        this.kind = kind;
        this.owner = null;
        this.rawType = null;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /** A copy whose lists can change without changing the original's. */
    public AlertDialogData(AlertDialogData other) {
        this.kind = other.kind;
        this.owner = other.owner;
        this.rawType = other.rawType;
        this.first = other.first;
        this.second = other.second;
        this.third = other.third;
        this.status = other.status;
        this.persons = other.persons instanceof List ? new ArrayList((List) other.persons) : other.persons;
        this.schedules = other.schedules instanceof List ? new ArrayList((List) other.schedules) : other.schedules;
        this.forecast = other.forecast;
        this.current = other.current;
        this.error = other.error;
    }

    /** The sensor-move flow's shared state. */
    public static synchronized AlertDialogData getInstance() {
        if (instance == null) {
            instance = new AlertDialogData(0);
        }
        return instance;
    }

    /** Starts the sensor-move flow over: no room picked, no rooms offered. */
    public void reset() {
        moveState = SensorMoveState.INIT;
        selectedRoom = null;
        rooms = new ArrayList();
    }

    public void setSelectedRoom(SelectedRoom room) {
        selectedRoom = room;
    }

    public void setRoom(SelectedRoom room) {
        setSelectedRoom(room);
    }

    /** Picks the room of a room list row. */
    public void setSelectedRoomRow(RoomRowData row) {
        setSelectedRoom(row == null ? null : new SelectedRoom(row.name, row.roomId, row.sensorCount));
    }

    /** An instance of rawType made without running any of its constructors. */
    @Override
    public Object getValue() {
        try {
            return UnsafeAllocator.INSTANCE.newInstance(rawType);
        } catch (Exception e) {
            throw new RuntimeException("Unable to create instance of " + rawType
                    + ". Registering an InstanceCreator or a TypeAdapter for this type may fix this problem.", e);
        }
    }

    @Override
    public void onImageLoaded() {
        if (first instanceof View) {
            ((View) first).setVisibility(View.GONE);
        }
    }

    /** Hands a key event that nothing consumed to the owner view's own key handling. */
    public boolean onKeyEvent(KeyEvent event) {
        if (!(owner instanceof View) || event == null) {
            return false;
        }
        View view = (View) owner;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            return view.onKeyDown(event.getKeyCode(), event);
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            return view.onKeyUp(event.getKeyCode(), event);
        }
        return false;
    }

    /** A reply handler's answer (owner: the client, first: the adapter's callback, second: the transaction id). */
    @Override
    public void success(Object result) {
        if (first instanceof OnSuccessCallback) {
            ((OnSuccessCallback) first).b(result);
        }
    }

    /** A reply handler's failed call: the transaction stays as it was, the failure is logged. */
    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
        Log.e("AlertDialogData", "Transaction " + second + " failed: " + errorCode + " " + errorMessage);
    }
}
