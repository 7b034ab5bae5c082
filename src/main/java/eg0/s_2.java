/*
 * invokeSuspend stores the result in the field t, sets the highest bit of x, and calls a on the t
 * held in w, passing null and itself; the remaining public fields are untouched here.
 */
package eg0;

import bg0.x0_2;

public final class s_2 extends of0.c_2 {
    public t d;
    public c_2 e;
    public u_2 f;
    public x0_2 o;
    public Object s;
    public Object t;
    public int x;
    public final t w;

    public s_2(t outer, mf0.d_2 completion) {
        super(completion);
        w = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        t = result;
        x |= 0x80000000;
        return w.a(null, this);
    }
}
