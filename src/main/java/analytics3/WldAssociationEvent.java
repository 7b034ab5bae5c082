/*
 * Singleton association-update event. updateSuperProperties seeds four WldCountAttribute keys with
 * the not-applicable text, and collectAssociatedIds gathers the device IDs of associations whose
 * status is true.
 */
package analytics3;

import static app.event.rebate.CommonResponse.NOT_APPLICABLE;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.waterleak.WaterLeakStatusViewModel;
import app.deviceflow.LogUtils;
import caspian.models.CaspianWldAssociation;
import events.tracking.CaspianEvent;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WldAssociationEvent extends AmplitudeEventBase {
    public  static final WldAssociationEvent INSTANCE = new WldAssociationEvent();

    @Override
    public EventLabel getEvent() {
        return CaspianEvent.CASPIAN_UPDATE_WLD_ASSOCIATION;
    }


    public final JSONArray collectAssociatedIds(WaterLeakStatusViewModel viewModel) {
        // Example: entries (A,true), (B,false), (C,true) give [A,C] in list order; an empty list
        // gives an empty array. The array is returned, not stored in userProperties.
        JSONArray  jsonArray =  new JSONArray();

        // userEvents is cast unchecked to a list, so an element of another type fails with
        // ClassCastException inside the loop.
        for(CaspianWldAssociation entry : (java.util.List<CaspianWldAssociation>) viewModel.userEvents) {
            if (entry.status){
                jsonArray.put(entry.deviceID);
            }
        }

        return jsonArray;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            userProperties = new JSONObject();

            userProperties.put(WldCountAttribute.CASPIAN_PLUG.toString(),       NOT_APPLICABLE.toString());
            userProperties.put(WldCountAttribute.NUMBER_OF_WLD_ASSOCIATED.toString(), NOT_APPLICABLE.toString());
            userProperties.put(WldCountAttribute.ASSOCIATED_WLD.toString(),         NOT_APPLICABLE.toString());
            userProperties.put(WldCountAttribute.NUMBER_OF_WLD.toString(),          NOT_APPLICABLE.toString());

        } catch (JSONException e) {
            LogUtils.logError(e, new StringBuilder("toJson():"), e);
        }
    }


}
