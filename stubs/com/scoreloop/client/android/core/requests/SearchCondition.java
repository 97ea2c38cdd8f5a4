// A stand-in for the vendor library's SearchCondition: one field of a search and the value it must match.
package com.scoreloop.client.android.core.requests;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class SearchCondition {

	private final String key;
	private final SearchMatch match;
	private final Object value;

	public SearchCondition(String key, SearchMatch match, Object value) {
		this.key = key;
		this.match = match;
		this.value = value;
	}

	public String getKey() {
		return this.key;
	}

	/** {"exact": value}. */
	public JSONObject getValue() throws JSONException {
		return new JSONObject().put(this.match.name().toLowerCase(Locale.ROOT), this.value);
	}
}
