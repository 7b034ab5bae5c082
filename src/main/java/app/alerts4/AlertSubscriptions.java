/*
 * Wraps a list of AlertsSubscription objects and turns it into JSON with Gson. The constructor and
 * the setter reject null through Intrinsics and store the list by reference. toJson serializes the
 * list itself rather than the wrapper, so the output is a JSON array.
 */
package app.alerts4;

import com.google.gson.Gson;
import com.solnetro.granite.restclient.titan.alerts.response.AlertsSubscription;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class AlertSubscriptions {

    private ArrayList<AlertsSubscription> alertsSubscriptions;

    public AlertSubscriptions(ArrayList<AlertsSubscription> deviceData) {
        Intrinsics.checkNotNullParameter(deviceData, "deviceData");
        this.alertsSubscriptions = deviceData;
    }

    public ArrayList<AlertsSubscription> getAlertsSubscriptions() {
        return this.alertsSubscriptions;
    }

    public void setAlertsSubscriptions(ArrayList<AlertsSubscription> arrayList) {
        Intrinsics.checkNotNullParameter(arrayList, "<set-?>");
        this.alertsSubscriptions = arrayList;
    }

    public String toJson() {
        // A new Gson instance is made on each call, and an empty list yields "[]".
        String json = new Gson().toJson(this.alertsSubscriptions);
        Intrinsics.checkNotNullExpressionValue(json, "Gson().toJson(alertsSubscriptions)");
        return json;
    }
}
