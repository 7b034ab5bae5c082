/*
 * Row model for a typed list, holding a type, header text, optional hint, image resource and
 * payload. Each constructor chains to a shorter one and adds one field. Equality and hash use only
 * row type, header text and hint.
 */
package app.diy.model;

public final class ListRow {
    /**
     * Payload; not part of equals or hashCode, so rows differing only here compare equal.
     */
    private Object mRowData;
    private String mHeaderText;
    private String mHint;
    private int mRowType;
    /**
     * Stays 0 unless the five-argument constructor is used.
     */
    private int mImageResId;

    public ListRow(final int rowType, final String displayText) {
        this.mRowType = rowType;
        this.mHeaderText = displayText;
    }

    /**
     * Chains to the three-argument form, then adds the hint.
     */
    public ListRow(final int rowType, final String displayText, final String hintText, final Object rowData) {
        this(rowType, displayText, rowData);
        this.mHint = hintText;
    }

    public ListRow(final int rowType, final String displayText, final Object rowData) {
        this(rowType, displayText);
        this.mRowData = rowData;
    }

    public ListRow(final int rowType, final String displayText, final String hintText, final int resourceId,
            final Object rowData) {
        this(rowType, displayText, hintText, rowData);
        this.mImageResId = resourceId;
    }

    /**
     * Text fields compare null-safely: two null hints are equal, a null and a non-null are not.
     */
    @Override
    public boolean equals(final Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ListRow)) {
            return false;
        }

        final ListRow listRow = (ListRow) object;

        if (this.mRowType != listRow.mRowType) {
            return false;
        }
        if (this.mHeaderText != null ? !this.mHeaderText.equals(listRow.mHeaderText) : listRow.mHeaderText != null) {
            return false;
        }
        return this.mHint != null ? this.mHint.equals(listRow.mHint) : listRow.mHint == null;
    }

    public String getDisplayText() {
        return this.mHeaderText;
    }

    public String getHintText() {
        return this.mHint;
    }

    public int getImageResId() {
        return this.mImageResId;
    }

    public Object getRowData() {
        return this.mRowData;
    }

    public int getRowType() {
        return this.mRowType;
    }

    /**
     * Built from the same three fields as equals, keeping equal rows' hashes equal.
     */
    @Override
    public int hashCode() {
        int result = this.mRowType;
        result = 31 * result + (this.mHeaderText != null ? this.mHeaderText.hashCode() : 0);
        result = 31 * result + (this.mHint != null ? this.mHint.hashCode() : 0);
        return result;
    }

    /**
     * Changing the text or type changes equals and hashCode, so a row stored in a hash set should
     * not be changed in place.
     */
    public void setDisplayText(final String displayText) {
        this.mHeaderText = displayText;
    }

    public void setRowType(final int rowType) {
        this.mRowType = rowType;
    }
}
