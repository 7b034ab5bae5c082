/*
 * Maps error code strings to pairs of Android string resources, a title and a message, for showing
 * errors to the user. Each constant stores a code, a title resource id and a message resource id.
 * fromString turns an incoming code into a constant, and getTitle and getMessage then resolve the
 * ids to text. The text comes from the context held by the RestClientConfig singleton, looked up
 * at call time. Many constants share the same title or message resources, so different codes can
 * produce identical dialogs.
 */
package app.error;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.restclient.base.RestClientConfig;

public enum PlatformErrorCode {
    /**
     * Constructor arguments run code, then title id, then message id. The message is last even
     * though the message field is declared before the title field.
     */
    PLATFORM_EMAIL_OR_PASSWORD_INCORRECT("EmailOrPasswordIncorrect",R.string.error_title, R.string.login_fragment_error_message_email_or_password),

    PLATFORM_USER_NOT_FOUND("UserNotFound",R.string.error_title, R.string.user_not_found_message),

    PLATFORM_CHAPI_USER_NOT_FOUND("CHAPIUserNotFound", R.string.error_title, R.string.login_fragment_activate_account),

    /**
     * Codes are matched as spelled here, ignoring only case, so a code with spaces such as this
     * one must arrive with the same spaces.
     */
    PLATFORM_SERVICE_UNAVAILABLE("Service Unavailable",R.string.server_error_title, R.string.server_error_msg),

    PLATFORM_DEVICE_NOT_DELETED("DeviceNotDeleted", R.string.unable_to_delete_title, R.string.unable_to_delete),

    PLATFORM_AUTH_ERROR_WITH_RETRY("AuthErrorWithRetry", R.string.dialog_retry_text_title, R.string.dialog_retry_text_msg),

    PLATFORM_INVALID_OLD_PASSWORD("InvalidOldPassword",R.string.invalid_old_password_title, R.string.invalid_old_password),

    PLATFORM_FIRMWARE_UPGRADE_REQUIRED("FirmwareUpgradeRequired", R.string.firmware_update_required_title, R.string.firmware_update_required_desc),

    PLATFORM_VALIDATION_ERROR("ValidationError", R.string.error_title, R.string.validation_error_msg),

    PLATFORM_REQUIRED_ERROR("RequiredError", R.string.error_title, R.string.required_error_msg),

    PLATFORM_PATTERN_ERROR("PatternError", R.string.error_title, R.string.pattern_error_msg),

    PLATFORM_MAX_LENGTH_ERROR("MaxLegthError", R.string.error_title, R.string.max_length_error_msg),

    PLATFORM_MIN_LENGTH_ERROR("MinLegthError", R.string.error_title, R.string.min_length_error_msg),

    PLATFORM_NOT_ALLOWED_ERROR("NotAllowedError", R.string.error_title, R.string.not_allowed_error_msg),

    PLATFORM_UN_EXPECTED_ERROR("UnexpectedError", R.string.error_title, R.string.unexpected_error_msg),

    PLATFORM_USER_ALREADY_INVITED("UserAlreadyHasThisFriend", R.string.error_title, R.string.user_already_invited_to_location_msg),

    PLATFORM_SLOW_INTERNET_CONN("Slow Internet connection", R.string.error_title, R.string.slow_internet_connection_msg),

    PLATFORM_NO_INTERNET_CONN("No Internet connection", R.string.error_title, R.string.no_internet_connection_msg),

    PLATFORM_MOBILE_CLIENT_TIME("InvalidMobileDeviceTime", R.string.mobile_client_time_error_title, R.string.mobile_client_time_error_msg),

    PLATFORM_LOCATION_NOT_FOUND("LocationNotFound",R.string.error_title, R.string.location_not_found_title),

    PLATFORM_PIN_NOT_CREATED("PINNotCreated", R.string.error_title, R.string.pin_not_created_msg),
    PLATFORM_PIN_INCORRECT("PINIncorrect", R.string.error_title, R.string.pin_incorrect_msg),
    PLATFORM_PIN_STATUS_NOT_CHANGED("PINStatusNotChanged", R.string.error_title, R.string.pin_status_not_changed_msg),

    PLATFORM_USER_ALREADY_ACCEPTED_EULA("UserAlreadyAcceptedTheEula", R.string.error_title, R.string.user_already_accepted_the_eula_msg),

    PLATFORM_INVALID_INPUT("InvalidInput", R.string.error_title, R.string.invalid_input_msg),

    PLATFORM_SECURITY_DEVICE_IN_LOCATION("SecurityDeviceInLocation", R.string.platform_security_device_in_location_title, R.string.delete_location_with_device_desc),

    PLATFORM_USER_NOT_ALLOWED_TO_DELETE_HIMSELF("UserNotAllowedToDeleteHimself", R.string.platform_user_not_allowed_to_delete_himself_title, R.string.delete_location_with_users),

    /**
     * "timeOut" matches "TIMEOUT" or "timeout" too, because fromString ignores case. The numeric
     * "804" entry further down is a separate code with its own title and message.
     */
    PLATFORM_TIMEOUT("timeOut", R.string.error_title, R.string.timeout_error),

    //IDaaS Connectivity
    ERROR_IDAAS_INVALID_TIME("IdaasInvalidTokenTime", R.string.server_error_title, R.string.server_error_msg),
    /**
     * The IDaaS constants other than the no-internet one all show the same server error title and
     * message. A caller can tell them apart only by the constant or its code.
     */
    ERROR_IDAAS_SESSION_FAILED("IdaasSessionFailed",R.string.server_error_title, R.string.server_error_msg),
    ERROR_IDAAS_NO_INTERNET("IdaasNoInternet", R.string.network_error_title, R.string.network_error_msg),

    ERROR_IDAAS_REFRESH_EXCEPTION("IdaasRefreshTokenException", R.string.server_error_title, R.string.server_error_msg),
    ERROR_IDAAS_INVALID_REQUEST_EXCEPTION("IdaasInvalidRequestException", R.string.server_error_title, R.string.server_error_msg),
    ERROR_IDAAS_INVALID_RESOURCE_EXCEPTION("IdaasInvalidResourceException", R.string.server_error_title, R.string.server_error_msg),
    ERROR_IDAAS_INVALID_GRANT_EXCEPTION("IdaasInvalidGrantException", R.string.server_error_title, R.string.server_error_msg),
    ERROR_IDAAS_TEMPORARILY_UNAVAILABLE_EXCEPTION("IdaasTemporarilyUnavailableException", R.string.server_error_title, R.string.server_error_msg),
    ERROR_IDAAS_INVALID_TOKEN_EXCEPTION("IdaasInvalidTokenException", R.string.server_error_title, R.string.server_error_msg),
    ERROR_IDAAS_FAILED("IdaasFailed", R.string.server_error_title, R.string.server_error_msg),
    ERROR_IDAAS_UNKNOWN_EXCEPTION("IdaasUnknownException",R.string.server_error_title, R.string.server_error_msg),

    //Comfort Contractor
    COMFORT_SAME_INSTALLER_AND_CONSUMER_EMAIL("SameInstallerAndConsumerEmail", R.string.error_title, R.string.same_installer_and_consumer_email_msg),
    COMFORT_CONTRACTOR_MODE_ERROR("DeviceAlreadyRegistered", R.string.device_already_registered_title, R.string.device_not_allowed_to_be_registred_dialog_message),
    DEVICE_ALREADY_ASSOCIATED_WITH_TENANT("DeviceAlreadyAssociatedWithTenant", R.string.dr_submit_offer_error_title, R.string.dr_submit_offer_error_message),

    //Security Devices
    SECURITY_DEVICE_NOT_IN_SENSOR_DISCOVERY("DeviceNotInSensorDiscoveryMode", R.string.security_device_not_in_sensor_discovery_title, R.string.security_device_not_in_sensor_discovery_msg),
    SECURITY_SENSOR_DOES_NOT_EXIST("SensorDoesNotExist", R.string.security_sensor_does_not_exist_title, R.string.unable_to_find_sensor),
    SECURITY_SENSOR_NAME_ALREADY_ASSIGNED("SensorNameAlreadyAssigned", R.string.security_sensor_name_already_assigned_title, R.string.security_sensor_name_already_assigned_msg),
    SECURITY_SENSOR_ALREADY_ENROLLED("SensorAlreadyEnrolled", R.string.security_sensor_already_enrolled_title, R.string.security_sensor_already_enrolled_msg),
    SECURITY_KEYFOB_ALREADY_ENROLLED("KeyFobAlreadyEnrolled", R.string.security_keyfob_already_enrolled_title, R.string.security_keyfob_already_enrolled_msg),
    SECURITY_DEVICE_ALREADY_REGISTERED_TO_SAME_LOCATION("DeviceAlreadyRegisteredToSameLocation",
            R.string.security_device_already_registered_to_same_location_title, R.string.security_device_already_registered_to_same_location_msg),
    SECURITY_DEVICE_ALREADY_REGISTERED_TO_DIFFERENT_LOCATION("DeviceAlreadyRegisteredToDifferentLocation",
            R.string.security_device_already_registered_to_different_location_title, R.string.security_device_already_registered_to_different_location_msg),
    SECURITY_DEVICE_REGISTRATION_FAILED("DeviceRegistrationDenied",
            R.string.security_device_registration_failed_title, R.string.security_device_registration_failed_msg),
    /**
     * The whole sentence is the code, so only a response carrying exactly this text (in any case)
     * maps to this constant.
     */
    SECURITY_DEVICE_PEOPLE_DETECTION_ETA_ERROR("start cannot be greaterthan than 22 hours",R.string.error_title, R.string.platform_entity_not_found_msg),

    PARTNER_UNAUTHORIZED("UnAuthorized", R.string.error_title, R.string.platform_entity_not_found_msg),
    /**
     * These codes are HTTP status numbers written as strings, so they match only when the caller
     * passes the status as its decimal text, e.g. "404".
     */
    PLATFORM_ENTITY_NOT_FOUND("404", R.string.error_title, R.string.platform_entity_not_found_msg),
    PLATFORM_BAD_REQUEST("400", R.string.error_title, R.string.platform_entity_not_found_msg),
    PLATFORM_UN_PROCESSABLE_ERROR("422", R.string.error_title, R.string.validation_error_msg),
    TIMEOUT_ERROR("804",R.string.time_out_error_title, R.string.time_out_error_msg),
    PLATFORM_ACCESS_FORBIDDEN("ACCESS_DENIED", R.string.error_title, R.string.platform_access_forbidden_msg),

    PLATFORM_VALIDATION_FAILED("Validation Failed", R.string.error_title, R.string.platform_entity_not_found_msg),
    PLATFORM_UNKNOWN_ERROR("UNKNOWN_ERROR", R.string.error_title, R.string.platform_entity_not_found_msg),
    PLATFORM_INVALID_ADDRESS_ERROR("InvalidAddress", R.string.error_title, R.string.platform_entity_not_found_msg),
    PLATFORM_SERVER_OFFLINE_ERROR("ServerOffline", R.string.error_title, R.string.platform_entity_not_found_msg),
    PLATFORM_USER_DELETED_ERROR("UserDeleted", R.string.error_title, R.string.platform_user_not_found_msg);

    /**
     * Set only by the constructor. getCode returns mCode, and the two ids are turned into text
     * lazily by getMessage and getTitle.
     */
    private String mCode;
    private int mMessageId;
    private int mTitleId;

    PlatformErrorCode(String code, int titleId, int messageId){
        this.mCode = code;
        this.mTitleId = titleId;
        this.mMessageId = messageId;
    }

    /**
     * Linear scan over values() in declaration order, returning the first constant whose code
     * equals the argument ignoring case. For example, "pinincorrect" returns
     * PLATFORM_PIN_INCORRECT. A null argument matches nothing, because equalsIgnoreCase(null) is
     * false.
     */
    public static PlatformErrorCode fromString(String code){
        for(PlatformErrorCode platformErrorCode: PlatformErrorCode.values()){
            if(platformErrorCode.mCode.equalsIgnoreCase(code))
                return  platformErrorCode;
        }
        // Reached for null or unrecognised codes, so callers must handle a null result instead of
        // expecting a fallback constant such as PLATFORM_UNKNOWN_ERROR.
        return null;
    }

    public String getCode(){
        return mCode;
    }

    /**
     * Resolves the message id through the shared network context on every call, so the text
     * follows that context's current resources. mNetworkContext must already be set, or this
     * dereference fails.
     */
    public String getMessage(){
        return RestClientConfig.getInstance().mNetworkContext.getResources().getString(mMessageId);
    }

    /**
     * Same lookup as getMessage but for the title id. A resource id missing from the context's
     * resources makes getString throw Resources.NotFoundException.
     */
    public String getTitle() {
        return RestClientConfig.getInstance().mNetworkContext.getResources().getString(mTitleId);
    }
}
