// A stand-in for the vendor library's Connection: hands each ServerRequest to the in-process StandInServer, no network needed.
package com.scoreloop.client.android.core.server;

import org.json.JSONException;
import org.json.JSONObject;

public final class Connection {

	private final StandInServer server;

	public Connection(StandInServer server) {
		this.server = server;
	}

	/**
	 * The body goes over as text, as on the wire, so the server shares no object with the caller.
	 */
	public Response send(ServerRequest request) {
		final JSONObject body = request.buildBody();
		try {
			return this.server.answer(request.getHttpMethod(), request.getPath(),
					body != null ? new JSONObject(body.toString()) : null);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
