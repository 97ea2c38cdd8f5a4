// A stand-in for the vendor library's SortOrder: the direction of a SearchOrder.
package com.scoreloop.client.android.core.requests;

public enum SortOrder {
	ASCENDING
}
