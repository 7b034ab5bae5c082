package com.solnetro.granite.appstatus.response;

import app.network2.ResponseParser;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.NetworkLog;

import java.util.List;

import json.elements.n_2;

import x8.c_2;

/**
 * Status payload, which also parses its own response bytes through ResponseParser.
 */
public final class KTStatusResponse extends EmptyResponse implements ResponseParser {
    @c_2("created_at")
    private String createdAt;
    @c_2("id")
    private String id;
    @c_2("messages")
    private List<KTStatusMessageResponse> messages;
    @c_2("name")
    private String name;
    @c_2("public_url")
    private String publicUrl;
    @c_2("scheduled_maintenance")
    private KTScheduledMaintenanceResponse scheduledMaintenance;
    @c_2("status")
    private String status;
    @c_2("updated_at")
    private String updatedAt;

    public final String getCreatedAt() {
        return this.createdAt;
    }

    public final String getId() {
        return this.id;
    }

    public final List<KTStatusMessageResponse> getMessages() {
        return this.messages;
    }

    public final String getName() {
        return this.name;
    }

    public final String getPublicUrl() {
        return this.publicUrl;
    }

    public final KTScheduledMaintenanceResponse getScheduledMaintenance() {
        return this.scheduledMaintenance;
    }

    public final String getStatus() {
        return this.status;
    }

    @Override
    public final Object getParsedResponse(byte[] response) {
        // Fallback result used when parsing throws.
        KTStatusResponse ktStatusResponse = null;
        KTStatusResponse ktStatusResponse2;
        String strResponse = new String(response, zf0.a_2.a);
        try {
            n_2 jsonParser = new n_2();
            ktStatusResponse2 = (KTStatusResponse) jsonParser.c(KTStatusResponse.class, strResponse);
        } catch (Exception e) {
            ktStatusResponse2 = ktStatusResponse;
            NetworkLog.logError("KTStatusResponse: Error while parsing " + e.getMessage(), e);
        }
        return ktStatusResponse2;
    }

    public final String getUpdatedAt() {
        return this.updatedAt;
    }
}
