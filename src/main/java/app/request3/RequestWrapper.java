/*
 * Holds one SignalR event payload, exposed as the final request field.
 */
package app.request3;

import app.signalr.SignalREventPayload;

public final class RequestWrapper
{

    public final SignalREventPayload request;

    public RequestWrapper(SignalREventPayload body)
    {
        request = body;
    }
}
