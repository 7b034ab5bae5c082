package app.bottomsheet;

/**
 * BottomSheetDialog registers one, with index 0, in the behavior's callback list.
 */
public final class BottomSheetHolder extends BottomSheetBase {
    public final int index;
    public final Object bottomSheetDialog;

    public BottomSheetHolder(int index, Object bottomSheetDialog) {
        this.index = index;
        this.bottomSheetDialog = bottomSheetDialog;
    }
}
