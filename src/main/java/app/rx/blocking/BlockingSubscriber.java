package app.rx.blocking;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import rx.Subscriber;

/**
 * Subscriber that stores the last seen Throwable and T
 * and unblocks any waiting thread once the terminal event has arrived.
 *
 */
public final class BlockingSubscriber extends Subscriber
{

    /**
     * The latch.
     */
    public final CountDownLatch latch;

    /**
     * The error.
     */
    public final AtomicReference error;

    /**
     * The value.
     */
    public final AtomicReference value;

    /**
     * Instantiates a new blocking subscriber.
     *
     * @param latch
     *            the latch
     * @param error
     *            the error
     * @param value
     *            the value
     */
    public BlockingSubscriber(CountDownLatch latch, AtomicReference error, AtomicReference value)
    {
        this.latch = latch;
        this.error = error;
        this.value = value;
    }

    /* (non-Javadoc)
     * @see rx.Subscriber#onNext(java.lang.Object)
     */
    @Override
    public final void onNext(Object item)
    {
        // Only the latest item is kept, and the latch is not released here, so a waiter keeps
        // blocking until a terminal event arrives.
        value.set(item);
    }

    /* (non-Javadoc)
     * @see rx.Subscriber#onError(java.lang.Throwable)
     */
    @Override
    public final void onError(Throwable e)
    {
        // The error is stored before counting down so that a thread released by the latch sees it.
        error.set(e);
        latch.countDown();
    }

    /* (non-Javadoc)
     * @see rx.Subscriber#onCompleted()
     */
    @Override
    public final void onCompleted()
    {
        // Completion with no item leaves value unset, so the waiter reads null.
        latch.countDown();
    }
}
