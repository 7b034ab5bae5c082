package app.model;

import java.io.Serializable;

/**
 * Immutable pair of resource ids, primary first.
 */
public final class TextResPair implements Serializable {

    public final int primaryRes;
    public final int secondaryRes;

    public TextResPair(int primaryRes, int secondaryRes) {
        this.primaryRes = primaryRes;
        this.secondaryRes = secondaryRes;
    }
}
