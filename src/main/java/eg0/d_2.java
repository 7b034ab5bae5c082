/*
 * Built with a null completion. invokeSuspend stores the result in s, sets the highest bit of t,
 * and calls Logger2.emitAllImpl with null, null, false and itself.
 */
package eg0;

import logging.Logger2;

public final class d_2 extends of0.c_2 {
    public c_2 d;
    public dg0.o_2 e;
    public dg0.b_2 f;
    public boolean o;
    public Object s;
    public int t;

    @Override
    public final Object invokeSuspend(Object result) {
        this.s = result;
        t |= 0x80000000;
        return Logger2.emitAllImpl(null, null, false, this);
    }

    protected d_2() {
        super(null);
    }
}
