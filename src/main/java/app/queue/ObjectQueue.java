package app.queue;

/**
 * A simple queue of values.
 *
 * @param <T> the value type
 */
public interface ObjectQueue<T> {
    /**
     * Offer a value to the queue.
     * @param t the value to offer
     * @return true if the value has been added
     */
    boolean offer(T t);
    /**
     * Removes the next value from the queue.
     * @return the next value in the queue
     */
    T poll();
    /**
     * @return true if the queue is empty
     */
    boolean isEmpty();
    /**
     * Clears the queue.
     */
    void clear();
}
