/*
 * Turns request completion and failure into controllerSucceeded and controllerFailed calls on the
 * ListHost's handler. The three event callbacks throw IllegalStateException, so the adapter only
 * works with requests that report through onCompleted and onFailed.
 */
package com.scoreloop.client.android.core.requests;

final class RequestObserverAdapter implements ResultListener {

    private ListHost	controller;


    RequestObserverAdapter(ListHost controller) {
    	this.controller = controller;
    }

    @Override
    public final void onCompleted(Request request) {
        // The request argument is ignored, and the handler is always given the wrapped controller.
        this.controller.getHandler().controllerSucceeded(this.controller);
    }

    @Override
    public final void onFailed(Request request, Exception exception) {
        this.controller.getHandler().controllerFailed(this.controller, exception);
    }

	@Override
	public final void onProgress(ResponseEvent event) {
		throw new IllegalStateException();
	}

	@Override
	public final void onSuccess(ResponseEvent event) {
		throw new IllegalStateException();
	}

	@Override
	public final void onCancelled(ResponseEvent event) {
		throw new IllegalStateException();
	}
}
