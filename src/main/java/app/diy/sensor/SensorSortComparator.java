/*
 * Comparator whose ordering is chosen by comparatorType, casting both arguments to the type that
 * mode expects. It orders SensorInfo by name, ListRow by display text, ScheduleRecord by start
 * time and SensorDevice by state priority. For any other comparatorType value it orders
 * SortableCard by device sort order, then name. The no-argument constructor selects display-text
 * ordering, the one taking an Object selects start-time ordering, and arguments of another type
 * throw ClassCastException.
 */
package app.diy.sensor;

import java.io.Serializable;
import java.util.Comparator;

import app.card.SortableCard;
import app.diy.model.ListRow;
import device.sensor.SensorDevice;
import device2.SensorInfo;
import schedule5.ScheduleRecord;

/**
    Comparators for sensor list sorting
**/
public final class SensorSortComparator implements Comparator, Serializable {

    public static final int COMPARE_BY_NAME = 1;
    public static final int COMPARE_BY_SENSOR_STATE = 0;
    public static final int COMPARE_BY_START_TIME = 3;
    public static final int COMPARE_BY_DISPLAY_TEXT = 2;

    /**
     * Public and not final, so changing it after construction switches the ordering used by later
     * compare calls.
     */
    public int comparatorType;

    public SensorSortComparator(int t) { super(); comparatorType = t;}

    public SensorSortComparator(){
        this(COMPARE_BY_DISPLAY_TEXT);
    }

    public SensorSortComparator(Object obj){
        this(COMPARE_BY_START_TIME);
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        int result = -1;
        switch(comparatorType) {
            case COMPARE_BY_NAME: {
                SensorInfo sensor1 = (SensorInfo) obj1;
                SensorInfo sensor2 = (SensorInfo) obj2;

                // Case-insensitive name order. If either sensor or its name is null, the result is
                // -1 whichever side is null.
                if (sensor1 != null && sensor1.name != null && sensor2 != null && sensor2.name != null) {
                    int compare = String.CASE_INSENSITIVE_ORDER.compare(sensor1.name, sensor2.name);
                    if (compare < 0) {
                        return -1;
                    } else if (compare > 0) {
                        return 1;
                    } else {
                        return 0;
                    }

                } else {
                    return -1;
                }
            }
            case COMPARE_BY_DISPLAY_TEXT: {
                ListRow sensor1= (ListRow) obj1;
                ListRow sensor2 = (ListRow) obj2;
                // Uses plain String.compareTo, so display text is compared case-sensitively, and a
                // null display text on the first row throws.
                result = sensor1.getDisplayText().compareTo(sensor2.getDisplayText());
            }
            break;
            case COMPARE_BY_START_TIME: {
                ScheduleRecord record1 = (ScheduleRecord) obj1;
                ScheduleRecord record2 = (ScheduleRecord) obj2;

                // Compare if one is greater
                result = 0;
                // Example: a record starting later than the other gives 1, an earlier one gives
                // -1, and equal start times give 0.
                if (record1.startTime.isAfter(record2.startTime)) {
                    result = 1;
                } else if (record1.startTime.isBefore(record2.startTime)) {
                    // Compare if one is less
                    result = -1;
                }

                return result;
            }
            case COMPARE_BY_SENSOR_STATE: {
                // The result is the first priority minus the second, so lower priority values sort
                // first. For example, priorities 2 and 5 give -3.
                SensorDevice sensor1= (SensorDevice) obj1;
                SensorDevice sensor2= (SensorDevice) obj2;
                // Orders by state priority (most urgent first). A difference of two priorities
                // cannot overflow.
                return sensor1.sensorState.getPriority()
                        - sensor2.sensorState.getPriority();
            }
            default:{
                // Any comparatorType other than the four constants lands here.
                SortableCard sensor1= (SortableCard) obj1;
                SortableCard sensor2 = (SortableCard) obj2;
                return compareByNameAndSortOrder(sensor1, sensor2);
            }
        }

        return result;
    }
    public static int compareByNameAndSortOrder(SortableCard obj1,
                                                SortableCard obj2) {
        if (obj1 != null && obj1.name != null && obj2 != null && obj2.name != null) {
            // Names are first compared ignoring case, and a tie is broken case-sensitively, so
            // "abc" and "ABC" still get a fixed order.
            int compare = String.CASE_INSENSITIVE_ORDER.compare(obj1.getName(), obj2.getName());
            if (compare == 0) {
                compare = obj1.getName().compareTo(obj2.getName());
            }

            // Device sort order decides first, and the name result only matters when both sort
            // orders are equal. Example: sort orders 1 and 2 give -1 whatever the names.
            if (obj1.deviceType.getSortOrder() < obj2.deviceType.getSortOrder()) {
                return -1;
            } else if (obj1.deviceType.getSortOrder() > obj2.deviceType.getSortOrder()) {
                return 1;
            } else if (compare < 0) {
                return -1;
            } else if (compare > 0) {
                return 1;
            } else {
                return 0;
            }

        } else {
            // A null card or null name gives -1 regardless of which side is null.
            return -1;
        }
    }
}
