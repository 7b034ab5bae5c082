/*
 * Serializable slot with a key, start and end, text, selection state and an optional IdLabelPair
 * detail.
 */
package app.model;

import java.io.Serializable;

public final class SlotInfo implements Serializable {

    public final String key;
    public final int start;
    public final int end;
    public final String text;
    public IdLabelPair detail;
    public boolean selected;

    /**
     * Takes text before end, unlike the full constructor, and leaves detail null.
     */
    public SlotInfo(String key, int start, String text, int end, boolean selected) {
        this(key, start, end, text, selected, null);
    }

    public SlotInfo(String key, int start, int end, String text, boolean selected, IdLabelPair ch) {
        this.key = key;
        this.start = start;
        this.end = end;
        this.text = text;
        this.selected = selected;
        this.detail = ch;
    }
}
