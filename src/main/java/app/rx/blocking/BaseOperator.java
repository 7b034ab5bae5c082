/*
 * Abstract base implementing RxJava's OnSubscribe with no members of its own.
 */
package app.rx.blocking;

import rx.Observable.OnSubscribe;

public abstract class BaseOperator implements OnSubscribe
{
}
