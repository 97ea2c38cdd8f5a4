// A stand-in for the vendor library's ResponseHandler: told when a Request has completed or failed.
package com.scoreloop.client.android.core.requests;

public interface ResponseHandler {

	void onCompleted(Request request);

	void onFailed(Request request, Exception exception);
}
