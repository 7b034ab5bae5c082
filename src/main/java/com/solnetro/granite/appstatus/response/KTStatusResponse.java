/*
 * Describes a service status record read from JSON, with Gson filling the annotated fields: id,
 * name, status, timestamps, a public URL, localized messages and an optional maintenance window.
 * As a response parser it turns raw response bytes into a new instance by decoding them as UTF-8
 * and passing them to Gson. The instance the parser is called on is never filled, so callers must
 * use the returned object. Any failure is logged and yields null.
 */
package com.solnetro.granite.appstatus.response;

import app.network2.ResponseParser;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.NetworkLog;

import java.util.List;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public final class KTStatusResponse extends EmptyResponse implements ResponseParser {
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("id")
    private String id;
    @SerializedName("messages")
    private List<KTStatusMessageResponse> messages;
    @SerializedName("name")
    private String name;
    @SerializedName("public_url")
    private String publicUrl;
    @SerializedName("scheduled_maintenance")
    private KTScheduledMaintenanceResponse scheduledMaintenance;
    @SerializedName("status")
    private String status;
    @SerializedName("updated_at")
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
        KTStatusResponse ktStatusResponse = null;
        KTStatusResponse ktStatusResponse2;
        // Bytes are decoded as UTF-8 before parsing, whatever charset the response declared.
        String strResponse = new String(response, kotlin.text.Charsets.UTF_8);
        try {
            Gson jsonParser = new Gson();
            // Gson builds a separate object, and fields missing from the JSON, such as messages or
            // scheduled_maintenance, stay null in it.
            ktStatusResponse2 = jsonParser.fromJson(strResponse, KTStatusResponse.class);
        } catch (Exception e) {
            // Any exception, including malformed JSON, is logged and turned into a null result
            // instead of being thrown.
            ktStatusResponse2 = ktStatusResponse;
            NetworkLog.logError("KTStatusResponse: Error while parsing " + e.getMessage(), e);
        }
        return ktStatusResponse2;
    }

    public final String getUpdatedAt() {
        return this.updatedAt;
    }
}
