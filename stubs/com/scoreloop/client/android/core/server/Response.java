// A stand-in for the vendor library's Response: the server's reply to a ServerRequest, a status and a JSON object or array.
package com.scoreloop.client.android.core.server;

import org.json.JSONArray;
import org.json.JSONObject;

import com.scoreloop.client.android.core.http.HttpResponse;

public final class Response extends HttpResponse {

	public Response(int status, Object body) {
		super(status, body);
	}

	public int getStatus() {
		return getStatusCode();
	}

	/** The body when it is an object, else null. */
	public JSONObject getJsonObject() {
		return getBody() instanceof JSONObject ? (JSONObject) getBody() : null;
	}

	/** The body when it is an array, else null. */
	public JSONArray getJsonArray() {
		return getBody() instanceof JSONArray ? (JSONArray) getBody() : null;
	}
}
