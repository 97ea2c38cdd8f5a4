// A stand-in for the vendor library's SearchMatch: how a SearchCondition matches its value.
package com.scoreloop.client.android.core.requests;

public enum SearchMatch {
	EXACT
}
