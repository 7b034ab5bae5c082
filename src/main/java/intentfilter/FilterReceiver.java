package intentfilter;

/**
 * Wildcard filter receiver.
 */

public interface FilterReceiver extends Receiver {
}
