/*
 * Contract for supplying a pointer icon for each motion-event tool type and for setting one.
 */
package ui.pointer;

import android.view.PointerIcon;

public interface PointerIconProvider {
    PointerIcon getPointerIcon(int motionEventToolType);

    void setPointerIcon(PointerIcon statusbarIcon);
}
