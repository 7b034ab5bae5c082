/*
 * Identifies each device API call that DeviceApiClient can make and gives it a readable label
 * through HasReadableName. Each request method stores one of these constants before sending.
 * onComplete switches on that constant to choose the result type, and the two calls that have no
 * response model pass their constant to onSuccess.
 */
package app.api2;

import app.error.HasReadableName;

public enum ApiRequestType implements HasReadableName {
    GET_SUPPORT_DEVICE_TYPES("DIY Fetch Supported Device Types"),
    GET_SUPPORTED_COUNTRIES("DIY Fetch Supported Countries"),
    GET_WLD_DEVICE_STATUS("DIY Fetch WLD Device Status"),
    GET_STAT_DEVICE_STATUS("DIY Fetch Stat Device Status"),
    ADD_HB_DEVICE("DIY Add HB Device"),
    CHECK_HB_MAC_ID("DIY Check HB Mac Id"),
    GET_LOCATION_BY_LOCATION_ID("DIY Fetch Location By Location Id"),
    GET_COMM_TASK_STATE("DIY Fetch Comm Task State"),
    ADD_CAMERA_DEVICE("DIY Add Camera Device"),
    TRIGGER_DATA_SYNC("DIY Trigger Data Sync"),
    ADD_JASPER_DEVICE("DIY Add Jasper Device"),
    ADD_DAS_DEVICE("DIY Add DAS Device"),
    CONTRACT_MODE_SEND_INVITATION_EMAIL("DIY Contract Mode Send Invitation"),
    GET_HELP_CONTENT("DIY Fetch Help Content"),
    GET_REGISTERED_MAC_IDS("DIY Fetch Registered Mac Ids"),
    ADD_SKY_BELL_DEVICE("PelvoVik Post Multiple Device List"),
    GET_DEALER_INFO("DAS Pro Monitoring Info"),
    UPDATE_RPL_LIST("DAS Pro Update Monitoring Contact List");
    
    /**
     * Set once by the constructor and returned unchanged by getReadableName.
     */
    private String name;

    private ApiRequestType(String str) {
        this.name = str;
    }

    @Override // app.error.HasReadableName
    public final String getReadableName() {
        return this.name;
    }
}
