// A stand-in for the vendor library's User: a player known to the server by an identifier.
package com.scoreloop.client.android.core.model;

public final class User {

	private final String identifier;

	public User(String identifier) {
		this.identifier = identifier;
	}

	public String getIdentifier() {
		return this.identifier;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof User && this.identifier.equals(((User) other).identifier);
	}

	@Override
	public int hashCode() {
		return this.identifier.hashCode();
	}
}
