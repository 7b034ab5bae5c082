/*
 * Holds one coach mark: the point it aims at, its title, text, button, arrow offset and placement.
 */
package app.model;

import android.view.View;

import com.honeywell.android.lyric.R;

import java.io.Serializable;

public final class CoachMark implements Serializable {

    public final TextResPair anchor;
    public final int titleRes;
    public String text;
    public int arrowOffset;
    public final int buttonRes;
    public final Placement placement;
    /**
     * Transient, so a deserialized coach mark has a null target.
     */
    public final transient View target;

    /**
     * Leaves text null; the caller supplies the title and button resources.
     */
    public CoachMark(TextResPair anchor, View target, int titleRes, int arrowOffset,
              int buttonRes, Placement placement) {
        this.anchor = anchor;
        this.titleRes = titleRes;
        this.arrowOffset = arrowOffset;
        this.buttonRes = buttonRes;
        this.placement = placement;
        this.target = target;
    }

    /**
     * Text-based form: the title and button are fixed resources, and arrowOffset stays 0.
     */
    public CoachMark(TextResPair anchor, View target, String text, Placement placement) {
        this.anchor = anchor;
        this.titleRes = R.string.cm_more_title;
        this.text = text;
        this.buttonRes = R.string.back;
        this.placement = placement;
        this.target = target;
    }
}
