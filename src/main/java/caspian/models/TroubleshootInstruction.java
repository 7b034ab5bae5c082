/*
 * Immutable row model for one troubleshooting step: a title string resource, a step-number label
 * and display attributes (text color, view type, background, clickability, title resource). The
 * seven-argument constructor takes a defaults mask in which each set bit discards the passed
 * argument and puts a fixed value in its place. This lets the two-argument form supply only a
 * title and a step number. equals and hashCode cover all seven fields.
 */
package caspian.models;

import com.honeywell.android.lyric.R;
import support.Preconditions;
import util.Hashing;

public final class TroubleshootInstruction {
    public final int titleString;
    public final String stepNumber;
    public final int rowTextColor;
    public final int viewType;
    public final int backgroundResId;
    public final boolean clickable;
    public final int titleResId;

    /**
     * A numbered step with every other field at its default (mask 124: black row text, view type
     * 14, no background, not clickable, no title resource).
     */
    public TroubleshootInstruction(int titleString, String stepNumber) {
        this(titleString, stepNumber, 0, 0, false, 0, 124);
    }

    // Each set bit in defaultsMask replaces the matching argument with its default value
    public TroubleshootInstruction(int titleString, String stepNumber, int viewType, int backgroundResID, boolean clickable, int titleResID, int defaultsMask) {
        // Bit 2 replaces stepNumber with an empty string before it reaches checkNotNull, so the
        // caller's value is ignored, even when it is null.
        if ((defaultsMask & 2) != 0) {
            stepNumber = "";
        }
        Preconditions.checkNotNull(stepNumber, "stepNumber");
        // The row text color has no argument: black when its bit is set, otherwise 0
        int rowTextColor = (defaultsMask & 4) != 0 ? R.color.black : 0;
        // Worked example: mask 10 (bits 2 and 8) gives stepNumber "", viewType 14 and rowTextColor
        // 0, and keeps the passed background, clickable and title resource. Mask 0 keeps every
        // argument and leaves the text color at 0.
        if ((defaultsMask & 8) != 0) {
            viewType = 14;
        }
        if ((defaultsMask & 16) != 0) {
            backgroundResID = -1;
        }
        if ((defaultsMask & 32) != 0) {
            clickable = false;
        }
        if ((defaultsMask & 64) != 0) {
            titleResID = -1;
        }
        // Fields are assigned only after every substitution, so each stored value already reflects
        // the mask.
        this.titleString = titleString;
        this.stepNumber = stepNumber;
        this.rowTextColor = rowTextColor;
        this.viewType = viewType;
        this.backgroundResId = backgroundResID;
        this.clickable = clickable;
        this.titleResId = titleResID;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof TroubleshootInstruction)) {
            return false;
        } else {
            TroubleshootInstruction troubleshootInstruction = (TroubleshootInstruction) other;
            if (this.titleString != troubleshootInstruction.titleString) {
                return false;
            } else if (!Preconditions.areEqual(this.stepNumber, troubleshootInstruction.stepNumber)) {
                return false;
            } else if (this.rowTextColor != troubleshootInstruction.rowTextColor) {
                return false;
            } else if (this.viewType != troubleshootInstruction.viewType) {
                return false;
            } else if (this.backgroundResId != troubleshootInstruction.backgroundResId) {
                return false;
            } else if (this.clickable != troubleshootInstruction.clickable) {
                return false;
            } else {
                return this.titleResId == troubleshootInstruction.titleResId;
            }
        }
    }

    @Override
    public int hashCode() {
        // Combines the same seven fields that equals compares. It starts from titleString * 31,
        // feeds stepNumber, rowTextColor, viewType and backgroundResId through Hashing with
        // multiplier 31, then adds clickable (1 or 0) and titleResId.
        return Integer.hashCode(this.titleResId) + (((this.clickable ? 1 : 0) + Hashing.combineInt(this.backgroundResId, Hashing.combineInt(this.viewType, Hashing.combineInt(this.rowTextColor, Hashing.combineString(this.stepNumber, Integer.hashCode(this.titleString) * 31, 31), 31), 31), 31)) * 31);
    }

    @Override
    public String toString() {
        return "TroubleshootInstruction(titleString=" + this.titleString + ", stepNumber=" + this.stepNumber + ", rowTextColor=" + this.rowTextColor + ", viewType=" + this.viewType + ", backgroundResID=" + this.backgroundResId + ", clickable=" + this.clickable + ", titleResID=" + this.titleResId + ')';
    }
}
