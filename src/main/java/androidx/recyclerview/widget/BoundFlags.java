package androidx.recyclerview.widget;

/**
 * The flags and edges of one bounds check (the app's own class, used by app.core.MessengerIpcClient
 * kind 2). b and c are the parent's start and end, d and e the child's start and end. a holds the
 * accepted outcomes of four comparisons, four bits each (1 greater, 2 equal, 4 less): bits 0-3
 * child start against parent start, 4-7 child start against parent end, 8-11 child end against
 * parent start, 12-15 child end against parent end. A group left 0 is not checked.
 */
public final class BoundFlags {
    public int a;
    public int b;
    public int c;
    public int d;
    public int e;

    private static int compare(int x, int y) {
        if (x > y) {
            return 1;
        }
        return x == y ? 2 : 4;
    }

    /** True when every checked comparison has an accepted outcome. */
    public boolean a() {
        if ((a & 0x7) != 0 && (a & compare(d, b)) == 0) {
            return false;
        }
        if ((a & 0x70) != 0 && (a & (compare(d, c) << 4)) == 0) {
            return false;
        }
        if ((a & 0x700) != 0 && (a & (compare(e, b) << 8)) == 0) {
            return false;
        }
        return (a & 0x7000) == 0 || (a & (compare(e, c) << 12)) != 0;
    }
}
