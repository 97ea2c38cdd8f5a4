// A stand-in for the vendor library's ResultListener: a ResponseHandler that may also be told of a request's single events.
package com.scoreloop.client.android.core.requests;

public interface ResultListener extends ResponseHandler {

	void onProgress(ResponseEvent event);

	void onSuccess(ResponseEvent event);

	void onCancelled(ResponseEvent event);
}
