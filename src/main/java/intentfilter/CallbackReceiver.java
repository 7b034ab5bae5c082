package intentfilter;

/**
 * Callback filter receiver.
 */

public interface CallbackReceiver extends Receiver {
}
