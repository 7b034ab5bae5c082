/*
 * Subclass of a_2 whose constructor passes DeviceHelper.sentinelW to the parent. Its f method
 * ignores both the context and the throwable it receives, so nothing is done with an error passed
 * in.
 */
package cg0;

import bg0.v_2;

import app.crash.report.DeviceHelper;

import coroutine.context.a_2;
import coroutine.context.h_2;

public final class b_2 extends a_2 implements v_2 {
    private volatile Object _preHandler = this;

    public b_2() {
        super(DeviceHelper.sentinelW);
    }

    public void f(h_2 coroutineContext, Throwable th) {
    }
}
