/*
 * Device postures, each with an explicit int code in encodedValue: 0 unknown, 1 flat, 2
 * half-opened.
 */
package app.flutter.surface;

/**
 * Device Posture.
 */
public enum PostureState
{

    /**
     * Unknown.
     */
    UNKNOWN(0),

    /**
     * POSTURE_FLAT.
     */
    POSTURE_FLAT(1),

    /**
     * POSTURE_HALF_OPENED.
     */
    POSTURE_HALF_OPENED(2);

    public final int encodedValue;

    PostureState(int value)
    {
        this.encodedValue = value;
    }
}
