/*
 * Serializable triple of code, label and rank. The constructor takes them in the order code,
 * label, rank.
 */
package app.model;

import java.io.Serializable;

public final class IdLabelPair implements Serializable {

    public final String label;
    public final int rank;
    public final int code;

    public IdLabelPair(int code, String label, int rank) {
        this.label = label;
        this.rank = rank;
        this.code = code;
    }

}
