/*
 * Numbers five section kinds from 0 to 4. fromValue scans values() to map a number back, so 3
 * gives METHODS and any number outside 0 to 4 throws IllegalArgumentException.
 */
package app.config2;

public enum FileSection {

    DEX_FILES(0L),
    EXTRA_DESCRIPTORS(1L),
    CLASSES(2L),
    METHODS(3L),
    AGGREGATION_COUNT(4L);

    private final long mValue;

    private FileSection (long value) {
        this.mValue = value;
    }

    public long getValue() {
        return this.mValue;
    }

    public static FileSection fromValue(long value) {
        for (FileSection t : values()) {
            if (t.getValue() == value) {
                return t;
            }
        }
        throw new IllegalArgumentException ("Unsupported FileSection Type " + value);
    }
    
}
