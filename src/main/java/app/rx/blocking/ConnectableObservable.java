package app.rx.blocking;

import app.util.EmptyCallbacks;

import callback3.ObjectCallback;
import rx.Observable;
import rx.Subscription;
import rx.internal.operators.OnSubscribeAutoConnect;
import rx.internal.operators.OnSubscribeRefCount;

/**
 * Observable that emits only after connect is called. The connect() overloads and autoConnect all
 * go through the abstract connect(ObjectCallback).
 */
public abstract class ConnectableObservable extends Observable
{
    /**
     * Call this method to instruct the {@code ConnectableObservable} to begin
     * emitting items to its subscribers.
     *
     * @param connection
     *            The callback which will receive the subscription.
     */
    public abstract void connect(ObjectCallback connection);

    /**
     * Connects to the source and returns the
     * {@link Subscription} instance that has information regarding the
     * {@code ConnectableObservable}.
     *
     * @return the {@link Subscription} instance
     */
    public final Subscription connect()
    {
        // A one-slot array lets the callback pass the subscription out. It is read as soon as
        // connect returns, so the result is only set if the subclass calls back synchronously;
        // otherwise this returns null.
        Subscription[] subscriptions = new Subscription[1];
        connect(new ConnectAction(this, subscriptions));
        return subscriptions[0];
    }

    /**
     * Configures an {@link Observable} to automatically connect to this
     * {@code ConnectableObservable} when the first {@link rx.Subscriber} subscribes.
     *
     * @return an {@code Observable} that automatically connects to this {@code ConnectableObservable}
     *         when the first {@link rx.Subscriber} subscribes
     */
    public Observable autoConnect()
    {
        return autoConnect(1);
    }

    /**
     * Connects to this {@link ConnectableObservable} when the specified number of
     * {@link rx.Subscriber} instances have subscribed to it.
     *
     * @param numberOfSubscribers
     *            the number of subscribers to await before calling connect on the
     *            {@code ConnectableObservable}. A non-positive value indicates
     *            an immediate connection.
     * @return an {@code Observable} that connects to this {@code ConnectableObservable}
     *         after the specified number of subscriptions
     */
    public Observable autoConnect(int numberOfSubscribers)
    {
        return autoConnect(numberOfSubscribers, EmptyCallbacks.EMPTY_CALLBACK);
    }

    /**
     * Connects to this {@link ConnectableObservable} when the specified number of
     * {@link rx.Subscriber} instances have subscribed to it and calls the specified
     * callback with the {@link Subscription} instance to allow unsubscribing.
     *
     * @param numberOfSubscribers
     *            the number of subscribers to await before calling connect on the
     *            {@code ConnectableObservable}. A non-positive value indicates
     *            an immediate connection.
     * @param connection
     *            the callback that will receive the {@link Subscription}
     *            instance for unsubscribing
     * @return an {@code Observable} that connects to this {@code ConnectableObservable}
     *         after the specified number of subscriptions
     */
    @SuppressWarnings("unchecked")
    public Observable autoConnect(int numberOfSubscribers, ObjectCallback connection)
    {
        // Zero or negative counts connect at once with the given callback and return this
        // observable itself, not a wrapper.
        if (numberOfSubscribers <= 0)
        {
            this.connect(connection);
            return this;
        }
        else
        {
            // Otherwise connecting waits for that many subscribers. For example, with 2 the second
            // subscriber triggers connect.
            return Observable.unsafeCreate(new OnSubscribeAutoConnect<Object>(asRxConnectable(), numberOfSubscribers, subscription -> connection.call(subscription)));
        }
    }

    /**
     * Returns an {@link Observable} that stays connected to this {@code ConnectableObservable} as long as there is at
     * least one subscription to this {@link Observable}.
     *
     * @return an {@link Observable}
     */
    public Observable refCount()
    {
        // Each subscription goes through OnSubscribeRefCount wrapping this observable.
        return Observable.unsafeCreate(new OnSubscribeRefCount<Object>(asRxConnectable()));
    }

    /**
     * This observable as RxJava's own ConnectableObservable, for RxJava's auto-connect and
     * ref-count operators: subscribing subscribes to this, connecting connects this.
     */
    @SuppressWarnings("unchecked")
    private rx.observables.ConnectableObservable<Object> asRxConnectable()
    {
        final ConnectableObservable source = this;
        return new rx.observables.ConnectableObservable<Object>(subscriber -> source.unsafeSubscribe(subscriber))
        {
            @Override
            public void connect(rx.functions.Action1<? super Subscription> connection)
            {
                source.connect(subscription -> connection.call((Subscription) subscription));
            }
        };
    }

    protected ConnectableObservable()
    {
        // Observable gets no OnSubscribe, so subscribing depends on the subclass.
        super(null);
    }
}
