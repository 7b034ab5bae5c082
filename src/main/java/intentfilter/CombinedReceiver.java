package intentfilter;

/**
 * Combined filter receiver.
 */

public interface CombinedReceiver
    extends Receiver, CallbackReceiver {
}
