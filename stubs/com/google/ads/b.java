// Stand-in for the ad network's client library: an ad, as its listener is told of it.
package com.google.ads;

public interface b {
}
