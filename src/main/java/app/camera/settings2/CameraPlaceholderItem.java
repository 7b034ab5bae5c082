package app.camera.settings2;

import app.card.Card;

public final class CameraPlaceholderItem extends Card {

    /**
     * Protected in a final class, so only this package can create it.
     */
    protected CameraPlaceholderItem() {
        super(0, null, 0);
    }
}
