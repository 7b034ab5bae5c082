/*
 * Three Bluetooth modes: instruction, connected and help.
 */
package app.bluetooth.model;

public enum BluetoothMode
{
	BLUETOOTH_MODE_INSTRUCTION,
	BLUETOOTH_CONNECTED,
	BLUETOOTH_MODE_HELP
}
