package wld;

/**
 * Posted on the event bus when the server accepted a change to a water leak detector (its
 * settings, a control command or its name); the device screens that wait for it close or refresh.
 */
public final class DeviceUpdatedEvent {
}
