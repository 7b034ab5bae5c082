package app.peltavio;

import app.diy.pairing2.ConnectProgressFragment;
import app.diy5.JasperDiyInitLogic;
import com.honeywell.granite.framework.diy.common.connect_to_device.domain.InitiateConfigViewLogic;
import com.honeywell.granite.framework.diy.domain.network.common.CommonCommunicationLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import diy.pin.ConnectDeviceScreen;
import logging.Logger2;

/**
 * Step logic that shows either the connect device screen or the connect progress screen,
 * depending on its view type.
 */
public final class JasperConfigFlow extends InitiateConfigViewLogic {

    /**
     * Only this view type gets special handling; any other value falls back to the inherited
     * behaviour.
     */
    private static final int CONFIG_CONNECT_DEVICE_SCREEN = 0;

    public final int mConfigViewType; /*!< The device screen type. */

    public JasperConfigFlow(int viewType, DiySection diySection) {
        super(diySection);
        mConfigViewType = viewType;
    }

    /**
     * Initializes the IRI session; the connect device screen opens its own configuration session.
     */
    @Override
    public final void initIriSession() {
        switch (mConfigViewType) {
            case CONFIG_CONNECT_DEVICE_SCREEN: {
                Logger2.info("[DIYREG-Configure]", "initialize IRI session");
                JasperDiyInitLogic jasperDiyInitLogic = new JasperDiyInitLogic();
                // Listeners are wired before the session opens, so its first events already have a
                // receiver.
                jasperDiyInitLogic.listener = this;
                CommonCommunicationLogic sslSocketInitLogic = jasperDiyInitLogic.communicationLogic;
                sslSocketInitLogic.setDiySocketCommunicationListener(jasperDiyInitLogic);
                sslSocketInitLogic.openConfigurationSession();
                break;
            }

            // Other view types use the inherited session setup.
            default:
                super.initIriSession();
                break;
        }
    }

    /**
     * The method to create the Fragment that is the host for the connect device and progress screens.
     *
     * @return A DiyStepFragment for the step
     */
    @Override
    public final DiyStepFragment getUIFragment() {
        // View type 0 gets the connect device screen; every other value gets the progress screen.
        switch (mConfigViewType) {
            case CONFIG_CONNECT_DEVICE_SCREEN:
                return new ConnectDeviceScreen();
        }
        return new ConnectProgressFragment();
    }
}
