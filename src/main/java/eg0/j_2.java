/*
 * invokeSuspend stores the result in f, sets the highest bit of s, and calls emit on the k_2 held
 * in o, passing null and itself.
 */
package eg0;

public final class j_2 extends of0.c_2 {
    public k_2 d;
    public Object e;
    public Object f;
    public int s;
    public final k_2 o;

    public j_2(k_2 outer, mf0.d_2 completion) {
        super(completion);
        o = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.f = result;
        s |= 0x80000000;
        return o.emit(null, this);
    }
}
