/*
 * Device-attached callback for an action that ends by cancel or timeout.
 */
package app.lyric.callback;

import app.view.DeviceAttachment;

public interface ActionListener extends DeviceAttachment {
    void onCancel();
    void onTimeout();
}
