package thermostatsteps;

/**
 * The steps of the thermostat preparation flow, named as the flow's section ids
 * (DiySection ids that ThermostatPrepareLogic puts in its flow map).
 */
public enum ThermostatStep {
    PREPARE_THERMOSTAT,
    DISPLAYING_QR_CODE
}
