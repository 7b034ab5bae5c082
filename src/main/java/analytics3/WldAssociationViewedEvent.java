/*
 * Defines the WLD association viewed analytics event. Refreshing resets plug, associated count,
 * associated list, total count and screen type to the not-applicable placeholder.
 * collectSelectedDevices gathers the device IDs of a view model's associations whose status flag
 * is true, as a JSON array value.
 */
package analytics3;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import app.waterleak.WaterLeakStatusViewModel;
import caspian.models.CaspianWldAssociation;
import events.tracking.CaspianEvent;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WldAssociationViewedEvent extends AmplitudeEventBase {

    public static final WldAssociationViewedEvent INSTANCE = new WldAssociationViewedEvent();

    @Override
    public final EventLabel getEvent() {
        return CaspianEvent.CASPIAN_WLD_ASSOCIATION_VIEWED;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            userProperties = new JSONObject();
            userProperties.put(WldAssociationAttribute.CASPIAN_PLUG.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(WldAssociationAttribute.NUMBER_OF_WLD_ASSOCIATED.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(WldAssociationAttribute.ASSOCIATED_WLD.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(WldAssociationAttribute.NUMBER_OF_WLD.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(WldAssociationAttribute.SCREEN_TYPE.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    // amplitude
    public final JSONArray collectSelectedDevices(WaterLeakStatusViewModel viewModel) {
        // Walks viewModel.userEvents in iteration order and keeps the deviceID of each entry whose
        // status is true. For example, statuses true, false, true give a two-element array; no
        // entries, or none true, give an empty array rather than null.
        JSONArray selectedDevices = new JSONArray();

        Iterable<CaspianWldAssociation> allDevices = viewModel.userEvents;
        for(CaspianWldAssociation caspianWldAssociation : allDevices) {
            if(caspianWldAssociation.status) {
                selectedDevices.put(caspianWldAssociation.deviceID);
            }
        }

        return selectedDevices;
    }

}
