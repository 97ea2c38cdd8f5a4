// Stand-in for the ad network's client library: the reason an ad failed to load.
package com.google.ads;

public final class c {
	private final String reason;

	c(String reason) {
		this.reason = reason;
	}

	@Override
	public String toString() {
		return reason;
	}
}
