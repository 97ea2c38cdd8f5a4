// A stand-in for the vendor library's Request: the base of the controllers; sends a ServerRequest, hands the reply to parseResponse and tells the ResponseHandler how it went.
package com.scoreloop.client.android.core.requests;

import com.scoreloop.client.android.core.model.Game;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.User;
import com.scoreloop.client.android.core.server.Connection;
import com.scoreloop.client.android.core.server.Response;
import com.scoreloop.client.android.core.server.ServerRequest;

public abstract class Request {

	private final Session session;
	private final ResponseHandler handler;

	/**
	 * Without a session the current one is used.
	 */
	Request(Session session, ResponseHandler handler) {
		this.session = session != null ? session : Session.getCurrentSession();
		this.handler = handler;
	}

	public final Session getSession() {
		return this.session;
	}

	final Game getGameContext() {
		return this.session.getGame();
	}

	final User getCurrentUser() {
		return this.session.getUser();
	}

	final Connection getConnection() {
		return this.session.getConnection();
	}

	/**
	 * Requests need a signed-in session (see RequestRunner).
	 */
	final void prepareRequest() {
		if (!this.session.isReady()) {
			throw new IllegalStateException("session is not ready");
		}
	}

	final void completeWithoutRequest() {
		this.handler.onCompleted(this);
	}

	/**
	 * Sends the request through its connection. The request completes when parseResponse accepts
	 * the reply; it fails when parseResponse throws or refuses it, with the server's error
	 * (RequestException.fromResponse) for a reply other than 200 or 201.
	 */
	final void sendRequest(ServerRequest request) {
		final Response response = request.getConnection().send(request);
		Exception failure;
		try {
			failure = parseResponse(request, response) ? null : new IllegalStateException("response refused");
		} catch (Exception e) {
			failure = e;
		}
		if (failure == null) {
			this.handler.onCompleted(this);
		} else {
			final RequestException error = RequestException.fromResponse(response);
			this.handler.onFailed(this, error != null ? error : failure);
		}
	}

	/**
	 * True when the reply is taken; throws or gives false when it is not.
	 */
	abstract boolean parseResponse(ServerRequest request, Response response);
}
