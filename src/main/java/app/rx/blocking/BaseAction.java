/*
 * Abstract base implementing RxJava's OnSubscribe, adding no members.
 */
package app.rx.blocking;

import rx.Observable.OnSubscribe;

public abstract class BaseAction implements OnSubscribe
{
}
