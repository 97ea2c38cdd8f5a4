// A stand-in for the vendor library's ListHost: an owner of a list whose handler hears how loading it went.
package com.scoreloop.client.android.core.requests;

public interface ListHost {

	Handler getHandler();

	interface Handler {

		void controllerSucceeded(ListHost host);

		void controllerFailed(ListHost host, Exception exception);
	}
}
