/*
 * A single callback class serves every scheduler the controller owns, and handlerType picks its
 * behaviour. Type 0 takes an event name posted through postState and calls the matching fragment
 * method. The timeout types cancel the controller's timeoutTimer and post an event that comes back
 * through type 0. Types 2, 3 and the default also set the controller's matching timed-out flag.
 * All state lives on the controller, and this handler reads and writes its fields directly.
 */
package diy.wifi.flow;

import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import com.honeywell.granite.framework.utils.HandlerCompleteListener;

import logging.Logger2;

public final class ProvisioningHandler implements HandlerCompleteListener {
    public final ProvisioningController provisioner;
    /**
     * 0 dispatches, 1 Wi-Fi timeout, 2 ZALLATOR timeout, 3 comm task timeout; any other value
     * takes the default provisioning-timeout branch.
     */
    public final int handlerType;

    public ProvisioningHandler(ProvisioningController controller, int type) {
        this.handlerType = type;
        this.provisioner = controller;
    }

    // type 0 dispatches posted states to the fragment, the other types are timeout callbacks
    @Override
    public void onHandlerUtilitComplete(String data) {
        switch (this.handlerType) {
            case 0: {
                // Without a fragment every event is dropped, including
                // PROVISIONING_TIMEOUT_REGISTRATION, so comm task polling never starts in that
                // case.
                if (this.provisioner.fragment == null) break;
                // valueOf throws if the data is not the name of a ProvisioningEvent constant.
                this.provisioner.lastState = ProvisioningEvent.valueOf(data);
                switch (this.provisioner.lastState) {
                    case WIFI_CONNECTED: {
                        Logger2.info("HANDLER::Send Wifi Connected response to Fragment");
                        this.provisioner.fragment.onSettingUpCamera();
                        return;
                    }
                    case PROVISIONING_SERVER_CONNECTED: {
                        ProvisioningController controller = this.provisioner;
                        Logger2.info("HANDLER::Send Provisioning Server Connected response to Fragment");
                        controller.fragment.onFinalizing();
                        return;
                    }
                    case PROVISIONING_SUCCESS: {
                        ProvisioningController controller2 = this.provisioner;
                        Logger2.info("HANDLER::SEND SUCCESS TO FRAGMENT");
                        // Only the current timeoutTimer is stopped here; the controller cancels
                        // megaGetTimer itself when it posts success.
                        controller2.stopTimeout();
                        controller2.fragment.onSetupComplete();
                        return;
                    }
                    default: {
                        switch (this.provisioner.lastState) {
                            case WIFI_TIMEOUT: {
                                ProvisioningController controller3 = this.provisioner;
                                Logger2.warn("HANDLER::Send Wifi timeout response to Fragment");
                                controller3.fragment.onWifiNotConnected();
                                return;
                            }
                            case ZALLATOR_TIMEOUT: {
                                ProvisioningController controller4 = this.provisioner;
                                Logger2.warn("HANDLER::Send Zallator timeout response to Fragment");
                                controller4.fragment.onTimeout();
                                // Clearing fragment makes the type-0 branch drop any later event.
                                controller4.fragment = null;
                                return;
                            }
                            case COMM_TASK_TIMEOUT: {
                                ProvisioningController controller5 = this.provisioner;
                                Logger2.warn("HANDLER::Send CommTask timeout response to Fragment");
                                controller5.fragment.onCommTaskFail();
                                controller5.fragment = null;
                                return;
                            }
                            case NETWORK_ERROR: {
                                ProvisioningController controller6 = this.provisioner;
                                Logger2.warn("HANDLER::Send Network Error response to Fragment");
                                controller6.stopTimeout();
                                controller6.fragment.onCameraConnectionError();
                                return;
                            }
                            case PASSWORD_WRONG: {
                                ProvisioningController controller7 = this.provisioner;
                                Logger2.warn("HANDLER::Send Password Wrong response to Fragment");
                                controller7.stopTimeout();
                                controller7.fragment.onWifiPasswordIncorrect();
                                return;
                            }
                            // This case calls no fragment method. It arms a comm task timeout of
                            // cameraTimeoutMs (100000 ms by default) on a new timeoutTimer and
                            // sends the first comm task request, whose replies keep the polling
                            // going.
                            case PROVISIONING_TIMEOUT_REGISTRATION: {
                                ProvisioningController controller8 = this.provisioner;
                                int time = ProvisioningController.cameraTimeoutMs;
                                Logger2.warn("HANDLER::Send Provisioning timeout response to Fragment : Comm Task Timeout" + time);
                                controller8.timeoutTimer = new DelayedTaskScheduler(controller8.commTaskTimeoutListener);
                                controller8.timeoutTimer.schedule(time, "Timeout");
                                controller8.getCommTaskState2(controller8.commTaskId);
                                return;
                            }
                            case BLE_ERROR: {
                                ProvisioningController controller9 = this.provisioner;
                                Logger2.warn("HANDLER::Send BLE Error response to Fragment");
                                controller9.stopTimeout();
                                controller9.fragment.onBluetoothOff();
                                return;
                            }
                        }
                        break;
                    }
                }
                break;
            }
            case 1: {
                // Cancels the timer that just fired and posts WIFI_TIMEOUT; no flag is set.
                this.provisioner.timeoutTimer.cancel("Timeout");
                this.provisioner.postState(ProvisioningEvent.WIFI_TIMEOUT);
                break;
            }
            case 2: {
                ProvisioningController controller10 = this.provisioner;
                Logger2.info("Timeout for ZallaTorTimeOutListener");
                // Stops location retries in onData and onError. Cancelling timeoutTimer also ends
                // a comm task timer that is still armed.
                controller10.megaGetTimedOut = true;
                controller10.timeoutTimer.cancel("Timeout");
                controller10.postState(ProvisioningEvent.ZALLATOR_TIMEOUT);
                break;
            }
            case 3: {
                ProvisioningController controller11 = this.provisioner;
                Logger2.info("Timeout for CommTaskTimeOutListener");
                // Stops further comm task requests in pollGetCommTaskState.
                controller11.commTaskTimedOut = true;
                controller11.timeoutTimer.cancel("Timeout");
                controller11.postState(ProvisioningEvent.COMM_TASK_TIMEOUT);
                break;
            }
            default: {
                ProvisioningController controller12 = this.provisioner;
                Logger2.info("Timeout for ProvisionListener");
                // Stops cloud-state reads. The posted event then starts the comm task phase
                // through the type-0 branch.
                controller12.provisioningTimedOut = true;
                controller12.timeoutTimer.cancel("Timeout");
                controller12.postState(ProvisioningEvent.PROVISIONING_TIMEOUT_REGISTRATION);
            }
        }
    }
}
