package logmodel;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * A log record that is stored and sent as JSON: readJson fills it from an object, writeJson adds its
 * fields to an object the caller has opened.
 */
public interface LogEntry {
    void readJson(JSONObject object) throws JSONException;

    void writeJson(JSONStringer writer) throws JSONException;
}
