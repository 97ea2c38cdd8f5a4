// A stand-in for the vendor library's HttpMethod: the methods its requests are sent with.
package com.scoreloop.client.android.core.server;

public enum HttpMethod {
	GET,
	POST
}
