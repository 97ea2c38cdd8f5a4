// Stand-in for the ad network's client library: a request for an ad.
package com.google.ads;

public final class d {
}
