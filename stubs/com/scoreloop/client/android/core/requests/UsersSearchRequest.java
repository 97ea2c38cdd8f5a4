// A stand-in for the vendor library's UsersSearchRequest: asks the server to search a game's users with a named search list.
package com.scoreloop.client.android.core.requests;

import com.scoreloop.client.android.core.model.Game;
import com.scoreloop.client.android.core.model.User;
import com.scoreloop.client.android.core.server.Connection;
import com.scoreloop.client.android.core.server.ServerRequest;

class UsersSearchRequest extends ServerRequest {

	private final Game game;
	final SearchListEntry searchList;
	final int pageSize;
	User user;

	/**
	 * useCache is not sent: the stand-in server keeps no cache. The query may be null.
	 */
	UsersSearchRequest(Connection connection, Game game, boolean useCache, int pageSize, String listName,
			SearchQuery query) {
		super(connection);
		this.game = game;
		this.pageSize = pageSize;
		this.searchList = new SearchListEntry(listName, query);
	}

	/**
	 * The user the search is made for; the query, if any, takes it as its reference user.
	 */
	final void setUser(User user) {
		this.user = user;
		this.searchList.setReferenceUser(user.getIdentifier());
	}

	@Override
	public String getPath() {
		return "/service/games/" + this.game.getIdentifier() + "/users";
	}
}
