package contractor.monitoring;

import app.contacts.ContactSettings;
import app.deviceflow.LogUtils;

import com.honeywell.granite.restclient.base.ApiRequest;
import com.honeywell.granite.restclient.base.BaseNetworkManger;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.common.ContactPreferences;

import http.HttpMethod;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class shows network api call that use for contractor management.
 * <pre>
 *     e.g >
 *     1.accept contractor invitation.
 *     2.decline contractor
 *     3.delete contractor monitoring for a location
 * </pre>
 *
 * */
public final class ContractorApi extends BaseNetworkManger {


    /**
     * <pre>
     *     This method send network request to accept contractor.
     *     @see ContractorAction for get apiType
     * </pre>
     *
     * @param invitationId
     * @param request
     * @param callBack
     */
    public final void acceptInvitation(long invitationId, ContactSettings request,
                                       RequestCallback callBack) {
        // The action and callback are stored on the instance and read in onComplete. Starting
        // another request on the same instance before this one completes replaces them.
        mApiType = ContractorAction.ACCEPT_CONTRACTOR;
        mCallBackObject = callBack;

        // For example, an invitationId of 42 gives "api/ContractorInvitation/42/Accept".
        final String webRequestUrl = "api/ContractorInvitation/" + invitationId + "/Accept";

        // If a JSONException occurs, it is logged and the request is still sent with json left
        // null.
        String json = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("locationId", request.code);
            // accessLevel, and contactPriority on each contact, must not be null, since toString
            // is called on them.
            jsonObject.put("levelOfAccess", request.accessLevel.toString());
            JSONArray contactArray = new JSONArray();
            // request.contacts must be an ArrayList. Any other list type throws a
            // ClassCastException, which the JSONException handler does not catch.
            ArrayList<ContactPreferences> contactsList = request.contacts;
            for (ContactPreferences item : contactsList) {
                JSONObject contactsObject = new JSONObject();
                contactsObject.put("contactPriority", item.contactPriority.toString());
                contactsObject.put("contactType", item.contactType);
                contactsObject.put("contactName", item.contactName);
                contactsObject.put("contactValue", item.contactValue);
                contactArray.put(contactsObject);
            }

            jsonObject.put("contactPreferences", contactArray);

            json = jsonObject.toString();
        } catch (JSONException e) {
            LogUtils.logError(e, new StringBuilder("toJson(): "), e);

        }

        ApiRequest apiRequest = new ApiRequest(webRequestUrl, json,
                HttpMethod.POST, this);
        execute(apiRequest);
    }

    /**
     * <pre>
     *     This method send network request to decline contractor.
     *     @see ContractorAction for get apiType
     * </pre>
     *
     * @param invitationId
     * @param callBack
     */
    public final void declineInvitation(long invitationId, RequestCallback callBack) {
        mApiType = ContractorAction.DECLINE_CONTRACTOR;
        mCallBackObject = callBack;

        final String webRequestUrl = "api/ContractorInvitation/" + invitationId + "/Decline";

        // Decline is sent as a POST with no body.
        ApiRequest apiRequest = new ApiRequest(webRequestUrl, HttpMethod.POST, this);

        execute(apiRequest);
    }



    public final void deleteMonitoring(int locationCode, RequestCallback callBack) {
        mApiType = ContractorAction.DELETE_CONTRACTOR;
        mCallBackObject = callBack;

        final String webRequestUrl = LogUtils.concatWithInt("api/locations/",
                locationCode, "/Contractor/Monitoring");

        ApiRequest apiRequest = new ApiRequest(webRequestUrl, HttpMethod.DELETE, this);
        execute(apiRequest);
    }


    /**
     * <pre>
     *     Reports success to the callback for the Contractor Monitoring Accept,
     *     Decline and Delete requests.
     * </pre> {@inheritDoc}
     */
    @Override
    public final void onComplete(Object data) {
        super.onComplete(data);
        // This assumes mApiType was set by one of the methods above. All three actions report
        // success through the same callback, with the action as the argument.
        ContractorAction request = (ContractorAction) mApiType;
        switch (request) {
            case DECLINE_CONTRACTOR:
            case ACCEPT_CONTRACTOR:
            case DELETE_CONTRACTOR:
                    mCallBackObject.onSuccess(request);
                    break;
            default:
        }
    }
}
