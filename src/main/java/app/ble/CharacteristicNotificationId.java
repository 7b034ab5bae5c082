/*
 * Identifies a characteristic by UUID and instance id, with equality and hashing inherited from
 * Pair; toString throws NullPointerException if either value is null.
 */
package app.ble;

import android.util.Pair;

import java.util.UUID;

public class CharacteristicNotificationId extends Pair<UUID,Integer> {

    public CharacteristicNotificationId(final UUID uuid, final Integer instanceId) {
        super(uuid, instanceId);
    }

    public String toString() {
        return "CharacteristicNotificationId{UUID=" + this.first.toString() + ", instanceId=" + this.second.toString() + '}';
    }
}
