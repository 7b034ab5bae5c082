package app.analytics5

import app.analytics.device.AmplitudeEventBase
import app.analytics6.EventLabel
import app.event.rebate.CommonResponse
import flowstate.ContractState
import logging.Logger
import setup2.SetupStep

/**
 * Sends install-flow screen actions to the matching analytics events.
 *
 * Two flow types are handled here:
 *  - SetupStep: SET_UP -> InstallOnWallEvent, CONNECT / SET_UP_2 -> ThermostatNetworkEvent.
 *  - ContractState: STAT_ON_WALL / STAT_SHOWING_TEMP / START_STAT_NETWORK ->
 *    InstallOnWallEvent / ConfirmTempDisplayedEvent / ThermostatNetworkEvent.
 *
 * advanceFlow() picks a "YES" or "NEXT" response from the step type and passes it to
 * runFlowAction(), so the caller only has to say which screen was confirmed.
 */
object FlowRouter : AmplitudeEventBase() {

    // -- Records a screen action on the matching event -------------------------------------

    @JvmStatic
    fun runFlowAction(eventType: Enum<*>?, buttonName: String?) {
        // Any value that is not a SetupStep must be a ContractState; the cast below throws for
        // null or any other enum.
        if (eventType is SetupStep) {
            when (eventType) {
                SetupStep.SET_UP -> {
                    InstallOnWallEvent.INSTANCE.setCta(buttonName)
                    InstallOnWallEvent.INSTANCE.setDeviceProperties()
                    InstallOnWallEvent.INSTANCE.trackEventWithProperties(InstallOnWallEvent.INSTANCE.userProperties)
                }

                // CONNECT and SET_UP_2 share ThermostatNetworkEvent, so both report under the same
                // event with only the button name telling them apart.
                SetupStep.CONNECT, SetupStep.SET_UP_2 -> {
                    ThermostatNetworkEvent.INSTANCE.setCta(buttonName)
                    ThermostatNetworkEvent.INSTANCE.setDeviceProperties()
                    ThermostatNetworkEvent.INSTANCE.trackEventWithProperties(ThermostatNetworkEvent.INSTANCE.userProperties)
                }

                else -> Logger.debug("Do nothing.")
            }
        } else {
            val contractState = eventType as ContractState
            // ContractState values other than these three record nothing and log nothing.
            if (contractState == ContractState.STAT_ON_WALL) {
                InstallOnWallEvent.INSTANCE.setCta(buttonName)
                InstallOnWallEvent.INSTANCE.setDeviceProperties()
                InstallOnWallEvent.INSTANCE.trackEventWithProperties(InstallOnWallEvent.INSTANCE.userProperties)
            } else if (contractState == ContractState.STAT_SHOWING_TEMP) {
                ConfirmTempDisplayedEvent.INSTANCE.setCta(buttonName)
                ConfirmTempDisplayedEvent.INSTANCE.send()
            } else if (contractState == ContractState.START_STAT_NETWORK) {
                ThermostatNetworkEvent.INSTANCE.setCta(buttonName)
                ThermostatNetworkEvent.INSTANCE.setDeviceProperties()
                ThermostatNetworkEvent.INSTANCE.trackEventWithProperties(ThermostatNetworkEvent.INSTANCE.userProperties)
            }
        }
    }

    // -- Records the confirming action of a given screen -----------------------------------

    @JvmStatic
    fun advanceFlow(triageType: Enum<*>) {
        // YES is the default. NEXT goes to exactly the steps that runFlowAction records as
        // ThermostatNetworkEvent.
        var response = CommonResponse.YES.toString()

        if (triageType is SetupStep) {
            if (triageType == SetupStep.CONNECT || triageType == SetupStep.SET_UP_2) {
                response = CommonResponse.NEXT.toString()
            }
        } else if ((triageType as ContractState) == ContractState.START_STAT_NETWORK) {
            response = CommonResponse.NEXT.toString()
        }

        runFlowAction(triageType, response)
    }

    override fun updateSuperProperties() {

    }

    override fun getEvent(): EventLabel? = null
}
