/*
 * Kinds of display feature, each carrying an explicit int code in encodedValue instead of relying
 * on ordinal().
 */
package app.flutter.surface;

/**
 * Fold Type.
 */
public enum FoldType
{
    /**
     * Unknown.
     */
    UNKNOWN(0),

    /**
     * Fold.
     */
    FOLD(1),

    /**
     *Hinge.
     */
    HINGE(2),

    /**
     * Cutout.
     */
    CUTOUT(3);

    public final int encodedValue;

    FoldType(int encodedValue)
    {
        this.encodedValue = encodedValue;
    }
}
