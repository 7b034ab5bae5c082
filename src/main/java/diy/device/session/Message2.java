/*
 * Empty base type for everything DeviceListener.onMessageReceived delivers.
 */
package diy.device.session;

public class Message2 {
}
