/*
 * invokeSuspend stores the result in e, sets the highest bit of o, and calls a on the x_2 it was
 * built with, passing null and itself.
 */
package eg0;

import app.flow.x_2;

public final class a_2 extends of0.c_2 {
    public fg0.q_2 d;
    public Object e;
    public int o;
    public final x_2 f;

    public a_2(x_2 outer, mf0.d_2 completion) {
        super(completion);
        f = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.e = result;
        o |= 0x80000000;
        return f.a(null, this);
    }
}
