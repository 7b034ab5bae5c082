/*
 * Holds a numeric setting type and an on/off flag, and turns them into a JSON request body whose
 * shape depends on the type.
 */
package alarm;

import app.deviceflow.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class SystemSetting {
	public int type;
	public boolean enabled;

	public SystemSetting(boolean enabled, int type) {
		this.type = type;
		this.enabled = enabled;
	}

	/**
	 * The flag comes from the type alone: only type 4 starts enabled, and every other type starts
	 * disabled.
	 */
	public SystemSetting(int type) {
		this.type = type;
		switch (type) {
			case 4:
				enabled = true;
				return;
			default:
				enabled = false;
				return;

		}
	}

	public SystemSetting(int type, boolean enabled) {
		this.enabled = enabled;
		this.type = type;
	}

	/**
	 * For an enabled setting, type 0 yields {"changeableValues":{"awayActive":true}} and any other
	 * type yields {"enabled":true}. If building the JSON throws, the error is logged and null is
	 * returned.
	 */
	public String toJson7() {
		final int i = this.type;
		String retVal = null;
		switch (i) {
			case 0: {
				try {
					final JSONObject jsonObject = new JSONObject();
					final JSONObject jsonObject2 = new JSONObject();
					jsonObject2.put("awayActive", enabled);
					jsonObject.put("changeableValues", jsonObject2);
					retVal = jsonObject.toString();
				} catch (JSONException ex) {
					LogUtils.logJsonErrorToRestClient(ex, new StringBuilder("toJson(): "), ex);
				}
				return retVal;
			}
			default: {
				try {
					final JSONObject jsonObject2 = new JSONObject();
					jsonObject2.put("enabled", enabled);
					retVal = jsonObject2.toString();
				} catch (JSONException ex) {
					LogUtils.logJsonErrorToRestClient(ex, new StringBuilder("toJson(): "), ex);
				}
				return retVal;
			}
		}
	}
}
