/*
 * Holds a notification's id, type and status and turns them into a JSON status update. toJson2
 * picks the shape by type: type 0 gives {"NotificationID": id, "NotificationStatus": status}, and
 * any other type gives only {"notificationStatus": status}, with a lowercase key and no id. If
 * building the JSON fails, it logs the error and returns null.
 */
package app.notification;

import app.deviceflow.LogUtils;

import app.model3.NotificationStatus;

import org.json.JSONException;
import org.json.JSONObject;

public final class NotificationPayload {

    public final long notificationId;
 /**
  * Status is not final, so it can be changed after construction, and toJson2 reads whatever value
  * it holds then.
  */
 public String status;

    public final int type;

    public NotificationPayload(final int type,final String status,
            final long notificationId) {

        this.type = type;
        // The switch has only a default branch, so every type takes it; the Dismiss value is
        // replaced straight away, which leaves status exactly as passed in, null included.
        switch (type) {
            default:
                this.status= NotificationStatus.Dismiss.toString();
                this.notificationId = notificationId;
                this.status= status;
                break;
        }
    }


    public final String toJson2() {
        final String statusMessage;
        statusMessage = status;
        JSONObject mainJsonObject;
        String jsonStr = null;
         switch (type) {
            case 0:
                try {
                    mainJsonObject = new JSONObject();
                    mainJsonObject.put("NotificationID", notificationId);
                    mainJsonObject.put("NotificationStatus", statusMessage);
                    jsonStr = mainJsonObject.toString();
                } catch (JSONException ex) {
                    LogUtils.logJsonErrorToRestClient(ex,
                                                      new StringBuilder("toJson(): "), ex);
                }
                break;
            default:
                try {
                    mainJsonObject = new JSONObject();
                    mainJsonObject.put("notificationStatus", statusMessage);
                    jsonStr = mainJsonObject.toString();
                } catch (JSONException ex) {
                    LogUtils.logJsonErrorToRestClient(ex,
                                                      new StringBuilder("toJson(): "), ex);
                }
                break;
        }
        return jsonStr;
    }

}
