package app.jalvatix.devices;

/**
 * One row of the demand-response device (or device variant) selection list. The list adapter shows
 * name, or the string nameRes when name is empty, with the drawable iconRes; mRowData is the device
 * the row stands for. A variant row also carries the variant's id and type, which the activity
 * matches against the device model's type.
 */
public final class DeviceSelectionUiModel {
    public final String name;
    public final Object mRowData;
    public final int iconRes;
    public final int nameRes;
    public final int variantId;
    public final String variantType;

    public DeviceSelectionUiModel(String name, Object rowData, int iconRes, int nameRes, int variantId,
                                  String variantType) {
        this.name = name;
        this.mRowData = rowData;
        this.iconRes = iconRes;
        this.nameRes = nameRes;
        this.variantId = variantId;
        this.variantType = variantType;
    }
}
