package app.view;

/**
 * A screen attached to a presenter to hear about one device. It has no methods: the presenter tells
 * it results through the listener interfaces it also implements (ActionListener, DeviceListener,
 * LyricErrorListener, LyricRefreshListener), checked with instanceof.
 */
public interface DeviceAttachment {
}
