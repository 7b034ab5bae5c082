package com.honeywell.granite.framework.diy.model;

/**
 * The Enum FlowStep enumerate D-IY flow steps
 */
public enum FlowStep {

    /**
     * Constants follow declaration order, so values() and ordinal() depend on it. Inserting a
     * constant shifts the ordinals of all later ones.
     */
    Root,
    AddDevice,
    /**
     * SelectDevice and SELECT_DEVICE are distinct constants, as are DREnrollment and DR_ENROLMENT.
     */
    SelectDevice,

    SelectCountry,

    BLUETOOTH_MODE_CHECK,

    Install,
    INSTALL_HELP,

    ConnectToDevice,

    WireSensing,

    SENSOR_ENROLLMENT,

    Configure,
    CONFIGURATION_DONE,

    Provisioning,
    CloudConnection,

    LocationConfiguration,

    LoginToAccount,

    HomeNaming,
    NewLocation,
    Zipcode,

    ObreTor,

    Personalisation,

    FaceRecognition,

    DEALER_INFO,

    Payment,

    DREnrollment,

    Import,

    AirplaneModeOn,
    AirplaneModeOff,

    ContractInvitation,
    ConfigurationComplete,

    DR_ENROLMENT,

    SETUP_COMPLETE,

    //ADD_SENSOR
    Add_SENSOR,

    //Select device screen
    SELECT_DEVICE,

    WIRING_SETUP,

    //PRO dataSharing
    PRO_DATA_SHARING,

    //Pro Sub branding
    PRO_SUB_BRANDING,

    //Select wifi mode
    SELECT_CONNECT_MODE,

    //Provisioning Completed
    PROVISIONING_COMPLETE,

    //configuration introduction
    CONFIGURATION_INTRO,

    //wifi connected flow
    WIFI_CONNECTED_COMPLETE,

    PKI_SETTING,
}
