package app.rx.blocking;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;
import rx.Subscription;
import rx.internal.util.BlockingUtils;
import support.Preconditions;

/**
 * The Class BlockingFirstValue
 *
 */
public final class BlockingFirstValue
{

    /**
     * The source observable.
     */
    public final Observable o;

    /**
     * Instantiates a new blocking first value.
     *
     * @param source
     *            the source
     */
    public BlockingFirstValue(Observable source)
    {
        this.o = source;
    }

    /**
     * Blocks until the first item of the source arrives, rethrowing any error.
     *
     * @return the first item
     */
    public final Object blockingFirst()
    {
        // first() keeps only one item and, in RxJava, signals an error if the source completes
        // empty.
        Observable source = o.first();
        AtomicReference at1 = new AtomicReference();
        AtomicReference at2 = new AtomicReference();
        CountDownLatch latch = new CountDownLatch(1);
        Subscription subscription = source.subscribe(new BlockingSubscriber(latch, at1, at2));
        BlockingUtils.awaitForComplete(latch, subscription);

        // at1 is the error slot and at2 the value slot, matching the BlockingSubscriber
        // constructor order. A stored error is rethrown and no value is returned.
        if (at1.get() != null)
        {
            Preconditions.propagate((Throwable)at1.get());
        }

        return at2.get();
    }
}
