/*
 * Abstract callable reference whose receiver is passed in, with owner AlertsDataSource and name
 * classSimpleName; flag 1 sends true to the superclass. computeReflected returns the object
 * itself, and invoke yields receiverSimpleName.
 */
package kotlin.jvm.internal;

import alerts.AlertsDataSource;
import functions.ValueFunction0;
import app.reflect2.ReflectCallable;
import app.reflect.ReceiverNameReference;

public abstract class k_2 extends m_2 implements ValueFunction0 {
    @Override
    public final ReflectCallable computeReflected() {
        q_2.a.getClass();
        return this;
    }

    public k_2(Object obj) {
        super(obj, AlertsDataSource.class, "classSimpleName", "getClassSimpleName(Ljava/lang/Object;)Ljava/lang/String;", 1);
    }

    @Override
    public final Object invoke() {
        return ((ReceiverNameReference) this).receiverSimpleName();
    }
}
