/*
 * A Single with two modes chosen by kind. Kind 0 subscribes to the Observable held in value, using
 * a SourceSubscribingObserver that holds the downstream observer and the source Single. Any other
 * kind subscribes to the source through a SingleObserverWrapper in consumer mode, so there value
 * must be a Consumer.
 */
package app.rx.operators;

import app.reactive.Observable;
import app.reactive.Single;
import app.reactive.SingleObserver;
import app.rxobservers.SourceSubscribingObserver;

public final class SingleSourceWrapper extends Single {
    public final int kind;
    public final Single source;
    public final Object value;

    public SingleSourceWrapper(Single single, Object obj, int i) {
        this.kind = i;
        this.source = single;
        this.value = obj;
    }

    @Override
    public final void subscribeActual(SingleObserver singleObserver) {
        int i = this.kind;
        Single single = this.source;
        switch (i) {
            case 0:
                ((Observable) value).subscribe(new SourceSubscribingObserver(singleObserver, 2, single));
                return;
            default:
                single.subscribe(new SingleObserverWrapper(this, singleObserver));
                return;
        }
    }
}
