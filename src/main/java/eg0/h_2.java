/*
 * invokeSuspend stores the result in e, sets the highest bit of o, and calls emit on the i_2 held
 * in f, passing null and itself.
 */
package eg0;

public final class h_2 extends of0.c_2 {
    public i_2 d;
    public Object e;
    public int o;
    public final i_2 f;

    public h_2(i_2 outer, mf0.d_2 completion) {
        super(completion);
        f = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.e = result;
        o |= 0x80000000;
        return f.emit(null, this);
    }
}
