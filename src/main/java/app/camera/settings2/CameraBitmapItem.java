/*
 * Card subtype that adds a public, mutable Bitmap field; both constructors only pass their
 * arguments on to Card's constructors.
 */
package app.camera.settings2;

import android.graphics.Bitmap;

import app.card.Card;

public final class CameraBitmapItem extends Card {
    public Bitmap bitmap;

    protected CameraBitmapItem() {
        super(0, null, 0);
    }

    public CameraBitmapItem(int sortOrder, int type, String name, String description, boolean visible, boolean enabled) {
        super(sortOrder, type, name, description, visible, enabled);
    }
}
