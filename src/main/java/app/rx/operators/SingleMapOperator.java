/*
 * A Single that subscribes upstream through a mapping observer on each subscription. Kind 0 uses
 * MapperObserver in its mode 1. Any other kind uses SingleObserverWrapper, which applies the
 * function to the success value and turns a null result into an error.
 */
package app.rx.operators;

import app.reactive.Single;
import app.reactive.SingleObserver;
import app.rxobservers.MapperObserver;

import functional.Function;

public final class SingleMapOperator extends Single {
    public final int kind;
    public final Function mapper;
    public final Single upstream;

    public SingleMapOperator(Single single, Function function, int i) {
        this.kind = i;
        this.mapper = function;
        this.upstream = single;
    }

    @Override
    public final void subscribeActual(SingleObserver singleObserver) {
        int i = this.kind;
        Single single = this.upstream;
        Function function = this.mapper;
        switch (i) {
            case 0:
                single.subscribe(new MapperObserver(singleObserver, 1, function));
                return;
            default:
                single.subscribe(new SingleObserverWrapper(singleObserver, function));
                return;
        }
    }
}
