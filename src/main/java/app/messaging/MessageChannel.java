package app.messaging;

import android.graphics.Bitmap;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.ByteBuffer;

import app.image.ImageDimensions;

import com.google.gson.Gson;

/**
 * A small value holder that the app hands between its parts, used in several forms:
 * <ul>
 * <li>image data for a detector: a pixel buffer or a bitmap, its dimensions, and the message
 * logged when neither is set (no-argument constructor);</li>
 * <li>a vacation request: start and end dates, the settings and whether it is on;</li>
 * <li>a login request: user name, password, country and push token data, sent as the body of
 * {@code api/v3/session} ({@link #getBody()});</li>
 * <li>a Z-Wave controller channel (a device's controller details): its name, configuration, state and id;</li>
 * <li>the colour scheme of a browser tab opened for sign-in ({@link #toBundle()}).</li>
 * </ul>
 */
public final class MessageChannel {

    // ---- image data ----
    public ByteBuffer imageBuffer;
    public Bitmap imageBitmap;
    public final Object dimensions = new ImageDimensions();
    public String pendingMessage = "Image data is missing: set a buffer or a bitmap first";

    // ---- vacation request ----
    public String start;
    public String end;
    public Object settings;
    public Boolean enabled;

    // ---- login request ----
    public Object username;
    public Object password;
    public Object country;
    public String[] fcmTokenData;

    // ---- controller channel ----
    public Object name;
    public Object config;
    /** The controller's state (PrimaryControllerState) and its id, as the device details give them. */
    public Object state;
    public String id;

    // ---- browser tab colour scheme ----
    /** The toolbar colour (ARGB), or null for the browser's default. */
    public Integer toolbarColor;

    /** Which form this holder takes; see the class comment. */
    public final int kind;

    public MessageChannel() {
        this(0);
    }

    public MessageChannel(int kind) {
        this.kind = kind;
    }

    /** A vacation request. */
    public MessageChannel(String start, String end, Object settings, Boolean enabled) {
        this(0);
        this.start = start;
        this.end = end;
        this.settings = settings;
        this.enabled = enabled;
    }

    /** A login request. */
    public MessageChannel(String username, String password, String country, String[] fcmTokenData, int kind) {
        this(kind);
        this.username = username;
        this.password = password;
        this.country = country;
        this.fcmTokenData = fcmTokenData;
    }

    /** The colour scheme as the extras of a custom tab intent. */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        if (toolbarColor != null) {
            bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
        }
        return bundle;
    }

    /**
     * The vacation request as the JSON body of the location's vacation hold call: the dates and
     * the thermostat settings (ThermostatVacationSetting[]) are sent only when the hold is on.
     */
    public String toJson() {
        JSONObject body = new JSONObject();
        try {
            if (Boolean.TRUE.equals(enabled)) {
                body.put("VacationStart", start);
                body.put("VacationEnd", end);
                // each setting as its own JSON names give it (@SerializedName)
                body.put("thermostatObbeDorSettings",
                        settings != null ? new JSONArray(new Gson().toJson(settings)) : new JSONArray());
            }
            body.put("Enabled", enabled);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return body.toString();
    }

    /** The login request as the JSON body of the session call. */
    public String getBody() {
        JSONObject body = new JSONObject();
        try {
            body.put("username", username);
            body.put("password", password);
            body.put("country", country);
            JSONArray tokens = new JSONArray();
            if (fcmTokenData != null) {
                for (String token : fcmTokenData) {
                    tokens.put(token);
                }
            }
            body.put("pushTokens", tokens);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return body.toString();
    }
}
