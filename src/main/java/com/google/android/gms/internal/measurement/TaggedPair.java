package com.google.android.gms.internal.measurement;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import app.callbacks.ResultListener;
import app.model3.CirculationMode;
import app.reflect.types.ObjectSupplier;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.restclient.common.HumDehumChangeableValuesRequest;

import app.ui.progress.ProgressDialogs;
import events.EventBus;
import schedule2.ScheduleRequestType;
import schedule3.EntryListener;

/**
 * A pair of values, e and f, whose meaning the kind gives (the one-letter names are the ones its
 * readers use):
 * <ul>
 * <li>16, a form request (AuthManager, WebviewActivity): e is the URL, f the parameters that m()
 * adds, kept in the order added; MessengerIpcClient kind 16 sends them as the query string.</li>
 * <li>18, a humidifier or dehumidifier mode sent to the thermostat (StatApiLayer): e the mode
 * profile, f the hold type.</li>
 * <li>12, the maker of an EnumMap for a declared map type (CompatHolder): e is the CompatHolder,
 * f the type; getValue() builds the empty map.</li>
 * <li>14, the result of a hot water schedule update sent from a day page (ClickDispatcher): e the
 * page, f its result listener; told the outcome as an EntryListener.</li>
 * </ul>
 * Readers of other pairs (TaggedHandler's broadcast records: e the Intent, f the receivers;
 * BluetoothStateReceiver: f the location status provider) only read e and f.
 */
public final class TaggedPair implements ObjectSupplier, EntryListener {
    public final int kind;
    public Object e;
    public Object f;

    public TaggedPair(String url) {
        this.kind = 16;
        this.e = url;
        this.f = new LinkedHashMap<String, String>();
    }

    /** A broadcast record of broadcast.AnalyticsTracker: e the Intent, f the receivers it matched. */
    public TaggedPair(android.content.Intent intent, java.util.ArrayList receivers) {
        this.kind = 0;
        this.e = intent;
        this.f = receivers;
    }

    /** 18, a humidifier or dehumidifier mode (StatApiLayer): e the mode profile, f the hold type. */
    public TaggedPair(Object value, int kind, Object detail) {
        this.kind = kind;
        this.e = value;
        this.f = detail;
    }

    public TaggedPair(Object owner, Type type, int kind) {
        this.kind = kind;
        this.e = owner;
        this.f = type;
    }

    /** Adds one request parameter; a second value under the same name replaces the first. */
    public final void m(String name, String value) {
        ((Map<String, String>) this.f).put(name, value);
    }

    /**
     * An EnumMap keyed by the enum class of the declared type's first type argument; a raw or
     * wildcard key type has no enum class to key it, so that throws.
     */
    @Override
    public Object getValue() {
        Type type = (Type) this.f;
        if (type instanceof ParameterizedType) {
            Type keyType = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (keyType instanceof Class) {
                return new EnumMap((Class) keyType);
            }
        }
        throw new JsonIOException("Invalid EnumMap type: " + type);
    }

    /**
     * The body of a kind-18 mode change: {"changeableValues": {"setpoint": f, "mode": e}}, the
     * shape the thermostat reports its humidifier and dehumidifier in.
     */
    public final String toJson() {
        HumDehumChangeableValuesRequest values = new HumDehumChangeableValuesRequest();
        values.mode = (CirculationMode) this.e;
        values.setpoint = (Integer) this.f;
        JsonObject body = new JsonObject();
        body.add("changeableValues", new Gson().toJsonTree(values));
        return body.toString();
    }

    /** 14: a saved schedule tells the page's listener (its result is not read), which closes the progress dialog. */
    @Override
    public void onSuccess(ScheduleRequestType scheduleRequestType) {
        if (kind == 14 && scheduleRequestType == ScheduleRequestType.PUT_SCHEDULE) {
            ((ResultListener) this.f).onResult(null);
        }
    }

    /** 14: a failed update closes the progress dialog and posts the error for the screen on show. */
    @Override
    public void onError(LyricError lyricError) {
        if (kind == 14) {
            ProgressDialogs.dismiss();
            EventBus.instance.post(lyricError);
        }
    }
}
