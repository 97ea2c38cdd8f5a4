// A stand-in for the vendor library's Award: one award a game offers, known by its identifier.
package com.scoreloop.client.android.core.model;

public final class Award {

	private final String identifier;

	public Award(String identifier) {
		this.identifier = identifier;
	}

	public String getIdentifier() {
		return this.identifier;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof Award && this.identifier.equals(((Award) other).identifier);
	}

	@Override
	public int hashCode() {
		return this.identifier.hashCode();
	}

	@Override
	public String toString() {
		return this.identifier;
	}
}
