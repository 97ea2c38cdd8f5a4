// A stand-in for the vendor library's UserContext: the signed-in user a request is made for.
package com.scoreloop.client.android.core.model;

public final class UserContext {

	private final User user;

	UserContext(User user) {
		this.user = user;
	}

	public User getUser() {
		return this.user;
	}
}
