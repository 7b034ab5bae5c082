/*
 * Pairs a display label with an arbitrary payload object; neither can be changed after
 * construction.
 */
package app.diy.model;

public final class OptionItem2 {
    private Object mRowData;
    private String mDisplayText;

    public OptionItem2(String displayText, Object rowData) {
        this.mDisplayText = displayText;
        this.mRowData = rowData;
    }

    public String getDisplayText() {
        return this.mDisplayText;
    }

    public Object getRowData() {
        return this.mRowData;
    }
}
