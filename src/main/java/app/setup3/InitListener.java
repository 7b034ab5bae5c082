package app.setup3;

import diy.device.session.Message2;

/**
 * Listener to be invoked to receive initialize related messages received from the device.
 *
 */

public interface InitListener {

    /**
     * This method will be invoked on reception of message received from the device.
     * @param message message received from the device.
     */
    void onInitMessageReceived(Message2 message);

    /**
     * Invoked when the device disconnects during initialization.
     */
    void onInitDeviceDisconnected();

    /**
     * Invoked when sending initialization data to the device fails.
     */
    void onInitDataSendFailed();
    /**
     * This method will be invoked on success of the initial question.
     */
    void onInitialQuestionSuccess();

}
