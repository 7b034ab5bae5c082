/*
 * Immutable value for one help-step row: a title, a step-number string and a text color; the
 * two-argument constructor fills the color with Color.BLACK.
 */
package app.airplanemode;

import android.graphics.Color;

public final class HelpStepRow {


    private final String mTitleString;

    private final String stepNumber;

    private final int rowTextColor;

    public HelpStepRow(String mTitleString, String stepNumber) {
        this.mTitleString = mTitleString;
        this.stepNumber = stepNumber;
        this.rowTextColor = Color.BLACK;

    }

    public HelpStepRow(String mTitleString, String stepNumber, int colorId) {
        this.mTitleString = mTitleString;
        this.stepNumber = stepNumber;

        // colorId is stored unchanged and returned as is by getTextColor; nothing here checks or
        // resolves it.
        this.rowTextColor = colorId;
    }

    public String getTitleString() {
        return mTitleString;
    }

    public String getStepNumber() {
        return stepNumber;
    }

    public int getTextColor() {
        return rowTextColor;
    }

}
