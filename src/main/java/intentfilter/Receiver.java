package intentfilter;

/**
 * Filter receiver: the common type of the filter receivers (CallbackReceiver, FilterReceiver,
 * CombinedReceiver) and of the holders built on app.dispatch2.BaseReceiverHolder.
 */

public interface Receiver {
}
