/*
 * Marker interface that adds no methods to DeviceAttachment.
 */
package app.lyric.callback;

import app.view.DeviceAttachment;

public interface BaseLyricListener extends DeviceAttachment
{
}
