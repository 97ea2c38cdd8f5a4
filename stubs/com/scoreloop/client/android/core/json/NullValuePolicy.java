// A stand-in for the vendor library's NullValuePolicy: what JsonReader does with a JSON null.
package com.scoreloop.client.android.core.json;

public enum NullValuePolicy {
	/** A JSONException. */
	REQUIRES_NON_NULL_VALUE,
	/** null. */
	ALLOWS_NULL_VALUE,
	/** The type's empty value: 0, "" or {}. */
	ALLOWS_AND_COERCES_NULL_VALUE
}
