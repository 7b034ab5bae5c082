/*
 * Polynomial over a GenericGF field, stored as coefficients from highest degree down to the
 * constant term. The constructor strips leading zeros, so only the zero polynomial has a zero
 * first entry. Addition and subtraction are the same operation, an XOR of aligned coefficients.
 * multiplyByMonomial scales each term by a field element using the field's multiply and shifts it
 * up by a degree count. toString prints each nonzero term as a power of the generator a, read from
 * the field's log table.
 */
package ecc;

public final class GenericGFPoly {
    public final int[] coefficients;
    public final GenericGF field;

    /**
     * An empty array is rejected. An array whose first entry is nonzero is stored as the same
     * reference, so the caller must not change it afterwards.
     */
    public GenericGFPoly(GenericGF genericGF, int[] nArray) {
        if (nArray.length == 0) {
            throw new IllegalArgumentException();
        }
        this.field = genericGF;
        int n = nArray.length;
        if (n > 1 && nArray[0] == 0) {
            // Strip leading zero coefficients
            int n3 = 1;
            while (n3 < n && nArray[n3] == 0) {
                n3++;
            }
            // Every coefficient is zero, so the result collapses to the single-entry zero
            // polynomial; for example {0,0,0} becomes {0}.
            if (n3 == n) {
                this.coefficients = new int[]{0};
                return;
            }
            // Example: {0,0,3,5} stops with n3=2 and keeps {3,5}.
            this.coefficients = new int[n - n3];
            System.arraycopy(nArray, n3, this.coefficients, 0, this.coefficients.length);
            return;
        }
        this.coefficients = nArray;
    }

    public final GenericGFPoly addOrSubtract(GenericGFPoly genericGFPoly) {
        if (!this.field.equals(genericGFPoly.field)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        }
        // Zero is the identity, so the other operand itself is returned unchanged.
        if (this.isZero()) {
            return genericGFPoly;
        }
        if (genericGFPoly.isZero()) {
            return this;
        }
        int[] largerCoefficients = this.coefficients;
        int[] smallerCoefficients = genericGFPoly.coefficients;
        // Makes largerCoefficients the longer array. When the lengths are equal the swap still
        // happens, which is harmless because XOR is symmetric.
        if (largerCoefficients.length <= smallerCoefficients.length) {
            int[] temp = largerCoefficients;
            largerCoefficients = smallerCoefficients;
            smallerCoefficients = temp;
        }
        int[] sumDiff = new int[largerCoefficients.length];
        int lengthDiff = largerCoefficients.length - smallerCoefficients.length;
        // Terms above the shorter polynomial's degree are copied unchanged, and the rest are
        // aligned from the constant end. For example {1,2,3} with {4,5} gives {1, 2^4, 3^5}.
        System.arraycopy(largerCoefficients, 0, sumDiff, 0, lengthDiff);
        for (int i = lengthDiff; i < largerCoefficients.length; ++i) {
            sumDiff[i] = smallerCoefficients[i - lengthDiff] ^ largerCoefficients[i];
        }
        // XOR can create leading zeros, for example when a polynomial is added to itself, and the
        // constructor strips them again.
        return new GenericGFPoly(this.field, sumDiff);
    }

    public final boolean isZero() {
        // Correct only because of the constructor rule that just the zero polynomial begins with
        // 0.
        boolean bl2 = this.coefficients[0] == 0;
        return bl2;
    }

    /**
     * n is the number of degrees to shift up and n2 is the field coefficient. A coefficient of 0
     * returns the field's zero polynomial.
     */
    public final GenericGFPoly multiplyByMonomial(int n, int n2) {
        if (n < 0) {
            throw new IllegalArgumentException();
        }
        GenericGF genericGF = this.field;
        if (n2 == 0) {
            return genericGF.zero;
        }
        int[] object = this.coefficients;
        int n3 = object.length;
        // The n trailing slots stay 0, which raises every term by n degrees. For example {3,5}
        // shifted by 2 becomes {3·c, 5·c, 0, 0}.
        int[] nArray = new int[n + n3];
        for (int i = 0; i < n3; ++i) {
            nArray[i] = genericGF.multiply(object[i], n2);
        }
        return new GenericGFPoly(genericGF, nArray);
    }

    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder((this.coefficients.length - 1) * 8);
        int n = this.coefficients.length;
        // n runs from the highest degree down to 0 while the index moves forward from 0, matching
        // the highest-first storage.
        while (--n >= 0) {
            int n2 = this.coefficients[this.coefficients.length - 1 - n];
            if (n2 == 0) continue;
            if (n2 < 0) {
                stringBuilder.append(" - ");
                n2 = -n2;
            } else if (stringBuilder.length() > 0) {
                stringBuilder.append(" + ");
            }
            // The coefficient is printed unless it is 1 on a non-constant term. It is written as a
            // power of a using the log table, so a log of 0 prints "1" and a log of 1 prints "a".
            if (n == 0 || n2 != 1) {
                if (n2 == 0) {
                    throw new IllegalArgumentException();
                }
                int n3 = this.field.logTable[n2];
                if (n3 == 0) {
                    stringBuilder.append('1');
                } else if (n3 == 1) {
                    stringBuilder.append('a');
                } else {
                    stringBuilder.append("a^");
                    stringBuilder.append(n3);
                }
            }
            // Constant terms get no x. Degree 1 prints a bare x, and higher degrees print x^n.
            if (n == 0) continue;
            if (n == 1) {
                stringBuilder.append('x');
                continue;
            }
            stringBuilder.append("x^");
            stringBuilder.append(n);
        }
        return stringBuilder.toString();
    }
}
