/*
 * Reports entry into contractor mode, sending event properties together with a separate user
 * object. updateSuperProperties rebuilds both: userProperties with device type, device class,
 * contractor mode and entry source all set to the not-applicable value, and userJson with the user
 * type likewise. The setters overwrite single entries in those shared objects. submitUserId sends
 * them after queuing the masked user id. Values set before one submit stay for the next unless
 * updateSuperProperties runs again.
 */
package app.event.rebate;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.device.EventPropertyKey;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.analytics.device.AmplitudeEventBase;
import com.honeywell.granite.restclient.base.RestClientConfig;
import tracking.SetUserIdTask;
import tracking.TaskQueue;
import tracking.TaskQueueProvider;

/**
 * Contractor Mode Event
 *
 */
public final class ContractorModeEvent extends AmplitudeEventBase {

    public static volatile ContractorModeEvent instance = null;
    /**
     * Sent as the user object by trackEventWithUser; setUser writes into it, so
     * updateSuperProperties must have built it before setUser is called.
     */
    public JSONObject userJson = null;

    public static synchronized ContractorModeEvent getInstance() {
        if (instance == null) {
            instance = new ContractorModeEvent();
        }
        return  instance;
    }

    @Override
    public EventLabel getEvent() {
        return EventType.ENTERED_CONTRACTOR_MODE;
    }

    @Override
    public void updateSuperProperties() {

        try {
            this.userProperties = new JSONObject();
            this.userProperties.put(EventPropertyKey.DEVICE_TYPE.toString(),CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(EventPropertyKey.DEVICE_CLASS.toString(),CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(ContractorKey.CONTRACTOR_MODE.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(ContractorKey.CONTRACTOR_MODE_ENTRY.toString(), CommonResponse.NOT_APPLICABLE.toString());

            userJson = new JSONObject();
            userJson.put(ContractorKey.USER.toString(), CommonResponse.NOT_APPLICABLE.toString());

        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    /**
     * The value stored here decides in submitUserId whether device properties are added; passing
     * null removes the key, since org.json's put drops a key whose value is null.
     */
    public void setContractorModeEntry(String contractorModeEntry) {

        try {

            this.userProperties.put(ContractorKey.CONTRACTOR_MODE_ENTRY.toString(), contractorModeEntry);

        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    public void setContractorMode(String contractorMode) {

        try {

            this.userProperties.put(ContractorKey.CONTRACTOR_MODE.toString(), contractorMode);

        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    public void setUser(String userType) {

        try {
            this.userJson.put(ContractorKey.USER.toString(), userType);
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    public void submitUserId() {

        // The user id is queued only when the queue reports ready; otherwise this submit does not
        // set it.
        String userId = RestClientConfig.getInstance().mMaskUserID;

        TaskQueue taskQueue = TaskQueueProvider.getInstance();

        if (taskQueue.isReady("setUserId()")) {
            taskQueue.enqueue(new SetUserIdTask(taskQueue, taskQueue, userId));
        }

        String diySource = FlowSource.DIY.toString();

        try {
            // A case-insensitive match with the DIY source text, for example "diy flow", adds
            // device properties. A missing entry throws and gets logged, and the event is still
            // tracked, without device properties.
            String contractorMode = this.userProperties.getString(ContractorKey.CONTRACTOR_MODE_ENTRY.toString());
            if(contractorMode.equalsIgnoreCase(diySource)) {
                setDeviceProperties();
            }
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }

        trackEventWithUser(this.userProperties,this.userJson);

    }
}
