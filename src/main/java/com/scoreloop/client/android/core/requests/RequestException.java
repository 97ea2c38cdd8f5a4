/*
 * Turns a failed HTTP response into an exception that carries the server's error message, numeric
 * code and a bitmask of social providers. fromResponse reads these from the body's "error" object.
 * For code 110 it also fills userInfo with the identifiers of the providers whose bits are set.
 * Callers can later change the message, flags and userInfo through the setters. getMessage falls
 * back to the generic superclass text when no message was stored.
 */
package com.scoreloop.client.android.core.requests;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.scoreloop.client.android.core.json.JsonReader;
import com.scoreloop.client.android.core.json.MissingKeyPolicy;
import com.scoreloop.client.android.core.json.NullValuePolicy;
import com.scoreloop.client.android.core.http.HttpResponse;

public final class RequestException extends Exception {

	/**
	 * Provider bits 1, 2 and 4 are distinct, so several can be combined in providerFlags and each
	 * tested on its own.
	 */
	private static final Integer PROVIDER_FACEBOOK = 1;
	private static final Integer PROVIDER_MYSPACE = 4;
	private static final Integer PROVIDER_TWITTER = 2;
	private int errorCode;
	private String message;
	private int providerFlags = 0;
	private Map userInfo;

	public RequestException() {
		super("Request failed");
	}

	private RequestException(String message) {
		this();
		this.message = message;
	}

	// Returns null when the response status is 200 or 201.
	public static RequestException fromResponse(HttpResponse response) {
		RequestException r = null;
		final int statusCode = response.getStatusCode();
		if (statusCode != 200
				&& statusCode != 201) {
			r = new RequestException("RequestError");
			final JsonReader reader = new JsonReader();
			// Any JSONException, such as a missing or null "error" object, is swallowed, so the
			// caller still gets an exception holding whatever fields were read before the failure.
			try {
				final JSONObject jsonError = reader.getJSONObject(
						(JSONObject) response.getBody(), "error",
						MissingKeyPolicy.THROWS_WHEN_NO_KEY,
						NullValuePolicy.REQUIRES_NON_NULL_VALUE);
				r.message = reader.getString(jsonError, "message",
						MissingKeyPolicy.USE_NULL_WHEN_NO_KEY,
						NullValuePolicy.ALLOWS_NULL_VALUE);
				final Integer code = reader.getInteger(jsonError, "code",
						MissingKeyPolicy.USE_NULL_WHEN_NO_KEY,
						NullValuePolicy.ALLOWS_NULL_VALUE);
				if (code != null)
					r.errorCode = code;

				r.providerFlags = reader.getInteger(jsonError, "details",
						MissingKeyPolicy.COERCE_NULL_WHEN_NO_KEY,
						NullValuePolicy.ALLOWS_AND_COERCES_NULL_VALUE);

				if (code != null)
					switch (code) {
					// With details 5, the Facebook (1) and MySpace (4) bits are set, which gives
					// the identifiers com.facebook.v1 then com.myspace.v1.
					case 110:
						final List identifiers = new ArrayList();
						if (r.hasProviderFlag(PROVIDER_FACEBOOK))
							identifiers.add("com.facebook.v1");
						if (r.hasProviderFlag(PROVIDER_TWITTER))
							identifiers.add("com.twitter.v1");
						if (r.hasProviderFlag(PROVIDER_MYSPACE))
							identifiers.add("com.myspace.v1");
						final Map map = new HashMap();
						map.put("disconnectedProviderIdentifiers", identifiers);
						r.userInfo = map;
						break;
					}
			} catch (JSONException e) {
			}
		}
		return r;
	}

	@Override
	public final String getMessage() {
		// An exception built with the public constructor has no message, so it reports "Request
		// failed".
		return this.message != null ? this.message : super.getMessage();
	}

	public final int getErrorCode() {
		return this.errorCode;
	}

	public final void addProviderFlags(int flags) {
		this.providerFlags |= flags;
	}

	public final void setMessage(String message) {
		this.message = message;
	}

	public final void setUserInfo(Map userInfo) {
		this.userInfo = userInfo;
	}

	public final Map getUserInfo() {
		return this.userInfo;
	}

	public final boolean hasProviderFlag(int flag) {
		return (this.providerFlags & flag) != 0;
	}

	public final boolean hasAnyProviderFlag() {
		return hasProviderFlag(PROVIDER_FACEBOOK) | hasProviderFlag(PROVIDER_MYSPACE)
				| hasProviderFlag(PROVIDER_TWITTER);
	}

}
