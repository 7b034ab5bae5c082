// Stand-in for the SignalR client (not served by any registry): builds a HubConnection for a url and headers.
package com.microsoft.signalr;

import java.util.HashMap;
import java.util.Map;

public final class HubConnectionBuilder {

    private final String url;
    private final Map<String, String> headers = new HashMap<>();

    private HubConnectionBuilder(String url) {
        this.url = url;
    }

    public static HubConnectionBuilder create(String url) {
        if (url == null || url.isEmpty()) {
            throw new IllegalArgumentException("A valid url is required.");
        }
        return new HubConnectionBuilder(url);
    }

    public HubConnectionBuilder withHeaders(Map<String, String> headers) {
        this.headers.putAll(headers);
        return this;
    }

    public HubConnection build() {
        return new HubConnection(url, headers);
    }
}
