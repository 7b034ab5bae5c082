/*
 * Notification payload keyed by characteristic UUID and instance id; equality adds an array
 * content comparison of the data on top of the pair comparison.
 */
package app.ble;

import java.util.Arrays;
import java.util.UUID;

public final class CharacteristicChangedEvent extends CharacteristicNotificationId{
    public final byte[] data;

    public CharacteristicChangedEvent(final UUID uuid, final Integer instanceId, final byte[] data) {
        super(uuid, instanceId);
        this.data = data;
    }

    public boolean equals(Object obj) {
        if(this == obj) {
            return true;
        } else if(!(obj instanceof CharacteristicChangedEvent)) {
            return obj instanceof CharacteristicNotificationId && super.equals(obj);
        } else if(!super.equals(obj)) {
            return false;
        } else {
            CharacteristicChangedEvent that = (CharacteristicChangedEvent)obj;
            return Arrays.equals(this.data, that.data);
        }
    }

    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + Arrays.hashCode(this.data);
        return result;
    }

    public String toString() {
        return "CharacteristicChangedEvent{UUID=" + this.first.toString() + ", instanceId=" + this.second.toString() + ", data=" + Arrays.toString(this.data) + '}';
    }

}
