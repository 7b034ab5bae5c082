/*
 * Callback that gets a changed characteristic's UUID and its new bytes.
 */
package com.honeywell.granite.framework.diy.domain.network.ble;

import java.util.UUID;

public interface CharacteristicChangeListener {

    void onCharacteristicChange(UUID characteristicUUID, byte[] bytes);
}
