// A stand-in for the vendor library's ServerRequest: one request to the server (method, path, JSON body), sent through its Connection.
package com.scoreloop.client.android.core.server;

import org.json.JSONObject;

public abstract class ServerRequest {

	private final Connection connection;
	// Kept with the request; the in-process connection answers at once, so nothing times out or
	// is cancelled by tag.
	private Object tag;
	private long timeout;

	protected ServerRequest(Connection connection) {
		this.connection = connection;
	}

	public final Connection getConnection() {
		return this.connection;
	}

	public final void setTag(Object tag) {
		this.tag = tag;
	}

	/** In milliseconds. */
	public final void setTimeout(long timeout) {
		this.timeout = timeout;
	}

	public abstract String getPath();

	/** The JSON body, or null for none. */
	public JSONObject buildBody() {
		return null;
	}

	public HttpMethod getHttpMethod() {
		return HttpMethod.GET;
	}
}
