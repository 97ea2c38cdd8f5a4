// A stand-in for the vendor library's RequestSink: receives a RequestController once it may run.
package com.scoreloop.client.android.core.requests;

public interface RequestSink {

	void deliver(RequestController controller);
}
