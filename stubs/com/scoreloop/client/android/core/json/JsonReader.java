// A stand-in for the vendor library's JsonReader: typed reads of a JSONObject under a missing-key and a null-value policy.
package com.scoreloop.client.android.core.json;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonReader {

	/** Marks a key that holds a value to read. */
	private static final Object PRESENT = new Object();

	public JSONObject getJSONObject(JSONObject json, String key, MissingKeyPolicy keyPolicy, NullValuePolicy nullPolicy)
			throws JSONException {
		final Object value = apply(json, key, keyPolicy, nullPolicy, new JSONObject());
		return value == PRESENT ? json.getJSONObject(key) : (JSONObject) value;
	}

	public String getString(JSONObject json, String key, MissingKeyPolicy keyPolicy, NullValuePolicy nullPolicy)
			throws JSONException {
		final Object value = apply(json, key, keyPolicy, nullPolicy, "");
		return value == PRESENT ? json.getString(key) : (String) value;
	}

	public Integer getInteger(JSONObject json, String key, MissingKeyPolicy keyPolicy, NullValuePolicy nullPolicy)
			throws JSONException {
		final Object value = apply(json, key, keyPolicy, nullPolicy, 0);
		return value == PRESENT ? Integer.valueOf(json.getInt(key)) : (Integer) value;
	}

	/**
	 * PRESENT when the key holds a value; for a missing key or a JSON null, the policy throws or
	 * gives null or the type's empty value.
	 */
	private static Object apply(JSONObject json, String key, MissingKeyPolicy keyPolicy, NullValuePolicy nullPolicy,
			Object empty) throws JSONException {
		if (!json.has(key)) {
			if (keyPolicy == MissingKeyPolicy.THROWS_WHEN_NO_KEY) {
				throw new JSONException("no key: " + key);
			}
			return keyPolicy == MissingKeyPolicy.COERCE_NULL_WHEN_NO_KEY ? empty : null;
		}
		if (json.isNull(key)) {
			if (nullPolicy == NullValuePolicy.REQUIRES_NON_NULL_VALUE) {
				throw new JSONException("null value: " + key);
			}
			return nullPolicy == NullValuePolicy.ALLOWS_AND_COERCES_NULL_VALUE ? empty : null;
		}
		return PRESENT;
	}
}
