// A stand-in for the vendor library's ResponseEvent: one event of a request; the in-process requests raise none, they only complete or fail.
package com.scoreloop.client.android.core.requests;

public final class ResponseEvent {
}
