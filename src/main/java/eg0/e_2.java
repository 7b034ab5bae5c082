/*
 * invokeSuspend stores the result in d, sets the highest bit of e, and calls a on the f_2 it was
 * built with, passing null and itself.
 */
package eg0;

public final class e_2 extends of0.c_2 {
    public Object d;
    public int e;
    public f_2 o;
    public c_2 s;
    public final f_2 f;

    public e_2(f_2 outer, mf0.d_2 completion) {
        super(completion);
        f = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.d = result;
        e |= 0x80000000;
        return f.a(null, this);
    }
}
