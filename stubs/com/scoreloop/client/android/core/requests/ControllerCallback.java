// A stand-in for the vendor library's ControllerCallback: once the session is signed in, lets a RequestController deliver itself.
package com.scoreloop.client.android.core.requests;

import android.util.Log;

final class ControllerCallback implements ResponseHandler {

	private final RequestController controller;

	ControllerCallback(RequestController controller) {
		this.controller = controller;
	}

	@Override
	public void onCompleted(Request request) {
		this.controller.deliverIfAllowed();
	}

	/**
	 * A session that could not be signed in delivers nothing.
	 */
	@Override
	public void onFailed(Request request, Exception exception) {
		Log.w("ControllerCallback", "session not signed in", exception);
	}
}
