/*
 * Wraps an r_2, passed in as a t, and forwards each call to a unchanged to it.
 */
package eg0;

public final class q_2 implements r_2, b_2 {
    public final r_2 d;

    public q_2(t d) {
        this.d = d;
    }

    @Override
    public final Object a(c_2 collector, mf0.d_2 continuation) {
        return d.a(collector, continuation);
    }
}
