package app.devicelist.holders;

import caspian.models.TroubleshootInstruction;

/**
 * Told when the user taps a row of a troubleshooting list.
 */
public interface RowClickListener {
    void onRowClicked(TroubleshootInstruction row);
}
