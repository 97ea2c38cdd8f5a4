// A stand-in for the vendor library's HttpResponse: a reply's status code and its parsed JSON body.
package com.scoreloop.client.android.core.http;

public class HttpResponse {

	private final int statusCode;
	private final Object body;

	public HttpResponse(int statusCode, Object body) {
		this.statusCode = statusCode;
		this.body = body;
	}

	public final int getStatusCode() {
		return this.statusCode;
	}

	/** A JSONObject or JSONArray, or null for an empty body. */
	public final Object getBody() {
		return this.body;
	}
}
