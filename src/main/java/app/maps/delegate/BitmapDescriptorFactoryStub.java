/*
 * Abstract local-side base joining BinderStub to BitmapDescriptorFactoryDelegate; subclasses
 * supply the methods.
 */
package app.maps.delegate;

import app.binder.BinderStub;

public abstract class BitmapDescriptorFactoryStub extends BinderStub implements BitmapDescriptorFactoryDelegate {

    protected BitmapDescriptorFactoryStub() {
        super(null, 0);
    }
}
