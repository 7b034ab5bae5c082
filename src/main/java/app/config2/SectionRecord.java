/*
 * Holds one section: its FileSection kind, its raw bytes and whether those bytes are compressed.
 */
package app.config2;

public final class SectionRecord {

    public final FileSection type;
    public final byte[] bytes;
    public final boolean compressed;

    public SectionRecord (FileSection type, byte[] bytes, boolean compressed) {
        this.type = type;
        this.bytes = bytes;
        this.compressed = compressed;
    }
}
