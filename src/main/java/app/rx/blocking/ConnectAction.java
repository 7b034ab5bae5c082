package app.rx.blocking;

import java.io.Serializable;
import java.util.Map;

import org.json.JSONObject;

import callback3.ObjectCallback;
import rx.Subscription;

/**
 * The Class ConnectAction
 */
public final class ConnectAction implements ObjectCallback
{

    /**
     * The source data or observable.
     */
    public final Object source;

    /**
     * The name, or the subscription array filled in by {@link #call(Object)}.
     */
    public final Serializable holder;

    /**
     * This form stores the name in holder. call() needs holder to be a Subscription array, so it
     * cannot be used on an instance built this way.
     */
    public ConnectAction(String name, Object source)
    {
        this.holder = name;
        this.source = source;
    }

    /**
     * Instantiates a new connect action.
     *
     * @param source
     *            the source
     * @param subscriptionArray
     *            the subscription array
     */
    public ConnectAction(ConnectableObservable source, Subscription[] subscriptionArray)
    {
        this.source = source;
        this.holder = (Serializable)subscriptionArray;
    }

    /**
     * Writes the subscription into slot 0 of the caller's array so that connect() can hand it
     * back.
     */
    @Override
    public final void call(Object t1)
    {
        Subscription subscription = (Subscription)t1;
        ((Subscription[])holder)[0] = subscription;
    }

    /**
     * Looks the key up in a Map or JSONObject source. A null source gives null, and any other
     * source type throws ClassCastException.
     */
    public final Object getField(String paramString)
    {
        if (source == null)
            return null;

        if (source instanceof Map)
            return ((Map<?,?>) source).get(paramString);

        // opt returns null for a missing key instead of throwing.
        if (source instanceof JSONObject)
            return ((JSONObject) source).opt(paramString);

        throw new ClassCastException();
    }
}
