// A stand-in for the vendor library's Session: the device's user, the game and the connection; ready once the server has signed the user in.
package com.scoreloop.client.android.core.model;

import android.content.Context;

import com.scoreloop.client.android.core.server.Connection;

public final class Session {

	private static Session currentSession;

	private final Context context;
	private final Connection connection;
	private final Game game;
	private final User user;
	private boolean ready;

	/**
	 * The new session becomes the current one; it is not ready until signed in.
	 */
	public Session(Context context, Connection connection, Game game, User user) {
		this.context = context;
		this.connection = connection;
		this.game = game;
		this.user = user;
		currentSession = this;
	}

	public static Session getCurrentSession() {
		return currentSession;
	}

	public boolean isReady() {
		return this.ready;
	}

	/** Set when the server has signed the user in. */
	public void setReady(boolean ready) {
		this.ready = ready;
	}

	public User getUser() {
		return this.user;
	}

	public boolean isCurrentUser(User user) {
		return this.user.equals(user);
	}

	public UserContext getUserContext() {
		return new UserContext(this.user);
	}

	public Context getContext() {
		return this.context;
	}

	public Game getGame() {
		return this.game;
	}

	public Connection getConnection() {
		return this.connection;
	}
}
