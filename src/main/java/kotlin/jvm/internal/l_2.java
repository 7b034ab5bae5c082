/*
 * Callable reference to dataStore with no bound receiver and with the owner class supplied by the
 * caller. Flag 0 sends false to the superclass. computeReflected returns the object itself.
 */
package kotlin.jvm.internal;

import app.reflect2.ReflectCallable;
import app.reflect2.ReflectMember;

public final class l_2 extends m_2 implements ReflectMember {
    public l_2(Class cls) {
        super(CallableReference.NO_RECEIVER, cls, "dataStore", "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 0);
    }

    public final void b() {
        ((l_2) (ReflectMember) getReflected()).b();
    }

    @Override
    public final ReflectCallable computeReflected() {
        q_2.a.getClass();
        return this;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        b();
        throw null;
    }
}
