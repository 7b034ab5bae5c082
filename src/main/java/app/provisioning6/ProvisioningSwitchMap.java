/*
 * Builds three lookup tables that turn enum ordinals into small case numbers, for
 * ProvisioningState, BleUuid and BleStatus2. Each table is sized by its enum's values().length and
 * filled once in the static block. A constant given no number keeps the int default 0, which a
 * switch treats as no matching case.
 */
package app.provisioning6;

import diy.uuids.BleUuid;

import com.honeywell.granite.framework.diy.domain.network.ble.BleStatus2;

public abstract class ProvisioningSwitchMap {

	/**
	 * Case numbers follow the order of the assignments below, not enum order: BLE_PAIRING_ERROR
	 * (ordinal 1) maps to 3, while GENERATE_QRCODE (ordinal 2) maps to 2.
	 */
	public static final int[] $SwitchMap$app$provisioning6$ProvisioningState = new int[ProvisioningState.values().length];
	/**
	 * Assigned once in the static block; the eight BleUuid constants set there get 1 to 8, and any
	 * other constant keeps 0.
	 */
	public static final int[] $SwitchMap$gatt$ProvisioningCharacteristic;
	public static final int[] $SwitchMap$com$honeywell$granite$framework$diy$domain$network$ble$BleConnectionState;

	static {
		// A NoSuchFieldError for a constant absent at run time is swallowed per entry, leaving
		// that slot 0 while the other entries still load.
		try {
			$SwitchMap$app$provisioning6$ProvisioningState[ProvisioningState.CERTIFICATION_ERROR.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$app$provisioning6$ProvisioningState[ProvisioningState.GENERATE_QRCODE.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$app$provisioning6$ProvisioningState[ProvisioningState.BLE_PAIRING_ERROR.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$app$provisioning6$ProvisioningState[ProvisioningState.TIMEOUT_QRCODE.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$app$provisioning6$ProvisioningState[ProvisioningState.SCAN_SUCCESS_QRCODE.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$app$provisioning6$ProvisioningState[ProvisioningState.PHONE_PIN_ERROR.ordinal()] = 6;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$app$provisioning6$ProvisioningState[ProvisioningState.PROVISIONING_SUCCESS.ordinal()] = 7;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$app$provisioning6$ProvisioningState[ProvisioningState.PROVISIONING_ERROR.ordinal()] = 8;
		} catch (NoSuchFieldError e) {}
		// Allocated here, before the entries below write into it.
		$SwitchMap$gatt$ProvisioningCharacteristic = new int[BleUuid.values().length];
		try {
			$SwitchMap$gatt$ProvisioningCharacteristic[BleUuid.UUID_PUBLIC_KEY.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$gatt$ProvisioningCharacteristic[BleUuid.UUID_PHONE_NONCE.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$gatt$ProvisioningCharacteristic[BleUuid.UUID_DEVICE_ID.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$gatt$ProvisioningCharacteristic[BleUuid.UUID_DEVICE_PUBLIC_CERTIFICATE.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$gatt$ProvisioningCharacteristic[BleUuid.UUID_DEVICE_NONCE.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$gatt$ProvisioningCharacteristic[BleUuid.UUID_DEVICE_PIN.ordinal()] = 6;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$gatt$ProvisioningCharacteristic[BleUuid.UUID_QR_VERIFICATION_STATE.ordinal()] = 7;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$gatt$ProvisioningCharacteristic[BleUuid.UUID_PHONE_PIN.ordinal()] = 8;
		} catch (NoSuchFieldError e) {}
		// DisConnected gets 1 and Timeout gets 2; every other BleStatus2 value stays 0.
		$SwitchMap$com$honeywell$granite$framework$diy$domain$network$ble$BleConnectionState = new int[BleStatus2.values().length];
		try {
			$SwitchMap$com$honeywell$granite$framework$diy$domain$network$ble$BleConnectionState[BleStatus2.DisConnected.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$honeywell$granite$framework$diy$domain$network$ble$BleConnectionState[BleStatus2.Timeout.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
	}
}
