package app.waterleak;

/**
 * The outcome of a request about a water leak device, as its observers get it: a SuccessResult with
 * the content, or an ErrorResult with the message.
 */
public abstract class DeviceState {
    protected DeviceState() {
    }
}
