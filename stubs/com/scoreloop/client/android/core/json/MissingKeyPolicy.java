// A stand-in for the vendor library's MissingKeyPolicy: what JsonReader does when a key is absent.
package com.scoreloop.client.android.core.json;

public enum MissingKeyPolicy {
	/** A JSONException. */
	THROWS_WHEN_NO_KEY,
	/** null. */
	USE_NULL_WHEN_NO_KEY,
	/** The type's empty value: 0, "" or {}. */
	COERCE_NULL_WHEN_NO_KEY
}
