package ecc;

/**
 * A Galois field GF(size) with size a power of two, given by its primitive polynomial (as bits)
 * and the generator base of the codes built on it. Elements are ints 0..size-1; addition is XOR
 * and multiplication goes through the exponent and logarithm tables of the generator 2.
 */
public final class GenericGF {
    public final int[] expTable;
    public final int[] logTable;
    public final GenericGFPoly zero;
    public final GenericGFPoly one;
    public final int size;
    public final int primitive;
    public final int generatorBase;

    public GenericGF(int primitive, int size, int generatorBase) {
        this.primitive = primitive;
        this.size = size;
        this.generatorBase = generatorBase;
        expTable = new int[size];
        logTable = new int[size];
        int x = 1;
        for (int i = 0; i < size; i++) {
            expTable[i] = x;
            // Multiply by the generator 2, reducing by the primitive polynomial on overflow.
            x <<= 1;
            if (x >= size) {
                x = (x ^ primitive) & (size - 1);
            }
        }
        for (int i = 0; i < size - 1; i++) {
            logTable[expTable[i]] = i;
        }
        zero = new GenericGFPoly(this, new int[]{0});
        one = new GenericGFPoly(this, new int[]{1});
    }

    /** The product of two field elements; 0 when either is 0. */
    public int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        return expTable[(logTable[a] + logTable[b]) % (size - 1)];
    }
}
