package settings2;

import k3.e_2;

/**
 * Holds one e_2 value in a final field set at construction.
 */
public final class SourceHolder {
    public final e_2 source;

    public SourceHolder(e_2 source) {
        this.source = source;
    }
}
