/*
 * Fixed table pairing named constants with UUIDs, in groups such as keys and nonces, Wi-Fi SSID
 * and password, states, and registration. fromString maps a UUID back to its constant, and getUUID
 * gives a constant's UUID.
 */
package app.ble2;

import java.util.UUID;

public enum BleCharacteristic
{
	UUID_SW(UUID.fromString("0000b801-0000-1000-8000-00805f9b34fb")),
	UUID_DEVICE_ID(UUID.fromString("0000b804-0000-1000-8000-00805f9b34fb")),
	UUID_NETWORKS(UUID.fromString("0000b821-0000-1000-8000-00805f9b34fb")),
	UUID_PUBLIC_KEY(UUID.fromString("0000b831-0000-1000-8000-00805f9b34fb")),
	UUID_PHONE_NONCE(UUID.fromString("0000b832-0000-1000-8000-00805f9b34fb")),
	UUID_DEVICE_NONCE(UUID.fromString("0000b833-0000-1000-8000-00805f9b34fb")),
	UUID_DEVICE_PUBLIC_CERTIFICATE(UUID.fromString("0000b834-0000-1000-8000-00805f9b34fb")),
	UUID_QR_VERIFICATION_STATE(UUID.fromString("0000b813-0000-1000-8000-00805f9b34fb")),
    UUID_APP_CMD(UUID.fromString("0000b825-0000-1000-8000-00805f9b34fb")),
    UUID_WIFI_STATE(UUID.fromString("0000b811-0000-1000-8000-00805f9b34fb")),
    UUID_CLOUD_STATE(UUID.fromString("0000b812-0000-1000-8000-00805f9b34fb")),
    UUID_APP_CMD_RESULT(UUID.fromString("0000b826-0000-1000-8000-00805f9b34fb")),
    UUID_SSID(UUID.fromString("0000b822-0000-1000-8000-00805f9b34fb")),
    UUID_SECURITY_TYPE(UUID.fromString("0000b824-0000-1000-8000-00805f9b34fb")),
    UUID_PASSWORD(UUID.fromString("0000b823-0000-1000-8000-00805f9b34fb")),
    UUID_DEVICE_PIN(UUID.fromString("0000b841-0000-1000-8000-00805f9b34fb")),
    UUID_PHONE_PIN(UUID.fromString("0000b842-0000-1000-8000-00805f9b34fb")),
    /**
     * The uppercase hex here still parses to the same value as a lowercase spelling, since
     * UUID.fromString ignores case and equals compares bits.
     */
    UUID_BAND_TYPE(UUID.fromString("0000B827-0000-1000-8000-00805f9b34fb")),
    UUID_REGISTRATION_ID(UUID.fromString("0000b851-0000-1000-8000-00805f9b34fb")),
    UUID_PROVISION_URL(UUID.fromString("0000b852-0000-1000-8000-00805f9b34fb")),
    UUID_SERVER_THUMBPRINT(UUID.fromString("0000b853-0000-1000-8000-00805f9b34fb"));
	

	private BleCharacteristic(UUID newUuid) 
	{
		mUUID = newUuid;
	}
	
	/**
	 * Despite its name, it takes a UUID. A linear scan over values() returns the first constant
	 * with an equal UUID, or null when none matches, including for a null argument.
	 */
	public static BleCharacteristic fromString(UUID uuid)
	{
		for(BleCharacteristic characteristic : BleCharacteristic.values())
		{
			if(characteristic.mUUID.equals(uuid))
				return characteristic;
		}
		return null;
	}
	
	public UUID getUUID() 
	{
		return mUUID;
	}
	
	private UUID mUUID;
}
