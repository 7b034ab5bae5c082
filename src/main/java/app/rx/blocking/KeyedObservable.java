package app.rx.blocking;

import app.rx.ForwardingOnSubscribe;

import rx.Observable;
import rx.Observable.OnSubscribe;

/**
 *
 * A KeyedObservable is an observable with a key; a value that can be used to
 * identify observables.
 *
 */
public class KeyedObservable extends Observable
{
	/**
	 * Fixed at construction; no check is made, so it may be null.
	 */
	private final Object key;

	public static <K, T> KeyedObservable create(K key, OnSubscribe f)
	{
		return new KeyedObservable(key, f);
	}

	/**
	 * Keys an existing observable by wrapping it in ForwardingOnSubscribe.
	 */
	public static <K, T> KeyedObservable from(K key, Observable observable)
	{
		return new KeyedObservable(key, new ForwardingOnSubscribe(2, observable));
	}

	public KeyedObservable(Object key, OnSubscribe onSubscribe)
	{
		super(onSubscribe);
		this.key = key;
	}

	public Object getKey()
	{
		return key;
	}
}
