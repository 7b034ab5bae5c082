package androidx.appcompat.widget;

import com.google.gson.JsonObject;

/**
 * Project class under a shrunk name: one holder of six values (b to g) whose meaning is set by
 * its kind (a), as its creators fill it.
 * <ul>
 *   <li>4: a panel's dealer details (ResponseCallback): name, phone, e-mail, web site, logo,
 *       description; kept on DeviceStateManager.toolbarHelper.</li>
 *   <li>5: one SignalR operation result (TransactionRegistry.buildOperationResult), handed to
 *       NotificationListener.onDataReceived: b the id it came for, c the ResourceType of the
 *       entity, d the ResponseCode, e the PanelStatus, f the event's data as JSON text, g the
 *       Operation.</li>
 *   <li>6: the session parameters of a DELETE session request (DiySharedState, read by
 *       SessionClient): client type, device token, locale id, mobile flag, push channel, tenant
 *       id.</li>
 * </ul>
 */
public final class x_2 {

    public final int a;
    public Object b;
    public Object c;
    public Object d;
    public Object e;
    public Object f;
    public Object g;

    /**
     * An empty holder of this kind; its creator sets the values afterwards. The second number is
     * not read by any caller.
     */
    public x_2(int kind, int unused) {
        this.a = kind;
    }

    public x_2(Object b, Object c, Object d, Object e, Object f, Object g, int kind) {
        this.a = kind;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
    }

    /**
     * The session parameters as the JSON body of the session request, under the same names as
     * the query that SessionClient builds from them.
     */
    public String n() {
        JsonObject body = new JsonObject();
        body.addProperty("ClientApplicationType", b == null ? null : String.valueOf(b));
        body.addProperty("MobileDeviceToken", c == null ? null : String.valueOf(c));
        body.addProperty("LanguageLocaleID", d == null ? null : String.valueOf(d));
        body.addProperty("IsMobile", e instanceof Boolean ? (Boolean) e : null);
        body.addProperty("PushChannel", f == null ? null : String.valueOf(f));
        body.addProperty("AppTenantId", g == null ? null : String.valueOf(g));
        return body.toString();
    }
}
