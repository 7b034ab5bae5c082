/*
 * Screens of the general sensor setup flow, from device choice through discovery, naming, tests
 * and mounting to the added and verified states; ordinals follow declaration order.
 */
package app.setup5;

public enum SensorSetupStep {

    DeviceChooser,
    DeviceChooserHelp,
    SensorInstructions,
    SensorDiscoveryList,
    Overview,
    SensorPlacement,
    SensorLocation,
    COMBO_SENSOR_LED_TEST,
    SensorNaming,
    CustomSensorNaming,
    SensorTest,
    SensorRangeTest,
    CompareDoorFrame,
    MountTable,
    AttachOptionalSpacer,
    PlaceAdhesive,
    CheckMount,
    SensorAdded,
    KeyFobAdded,
    Skip,
    TestVerified,
    SUPPORT_LIST,
    UPGRAGE_CONFIRMATION,
}
