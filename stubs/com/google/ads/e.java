// Stand-in for the ad network's client library: the listener told when an ad fails to load.
package com.google.ads;

public interface e {
	void a(b ad, c error);
}
