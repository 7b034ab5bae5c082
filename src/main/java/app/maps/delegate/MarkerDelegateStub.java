/*
 * Abstract local-side base joining BinderStub to MarkerDelegate; subclasses supply its methods.
 */
package app.maps.delegate;

import app.binder.BinderStub;

public abstract class MarkerDelegateStub extends BinderStub implements MarkerDelegate {

    protected MarkerDelegateStub() {
        super(null, 0);
    }
}
