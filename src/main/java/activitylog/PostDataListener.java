/*
 * Waits on the EventBus for a posted DeviceStateManager equal to what WifiResetSession.b()
 * returns. On a match it unsubscribes the controller's wifiStatusListener and calls
 * ProvisionController.verifyWifiConnection; any other post leaves it registered.
 */
package activitylog;

import app.devicestate2.DeviceStateManager;
import events.EventBus;
import events.EventSubscriber;

public final class PostDataListener
implements EventSubscriber {
    public final ProvisionController controller;

    public PostDataListener(ProvisionController provisionController) {
        this.controller = provisionController;
    }

    @Override
    public final void onPostData(Object object) {
        if (object instanceof DeviceStateManager) {
            ProvisionController provisionController = this.controller;
            if (object.equals(androidx.emoji2.text.WifiResetSession.b())) {
                EventBus.DEFAULT.unregister(DeviceStateManager.class, provisionController.wifiStatusListener);
                ProvisionController.verifyWifiConnection(provisionController);
            }
        }
    }
}
