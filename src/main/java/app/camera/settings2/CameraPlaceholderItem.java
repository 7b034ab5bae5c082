package app.camera.settings2;

import app.card.Card;

public final class CameraPlaceholderItem extends Card {

    /**
     * Protected in a final class, so only this package can create it.
     */
    protected CameraPlaceholderItem() {
        super(0, null, 0);
    }

    /**
     * A settings row: itemId is kept as sortOrder, viewType as type, the hint as description and
     * the checked state as visible, which the row's switch updates.
     */
    public CameraPlaceholderItem(int itemId, int viewType, String title, String subtitle, boolean checked, boolean enabled) {
        super(itemId, viewType, title, subtitle, checked, enabled);
    }
}
