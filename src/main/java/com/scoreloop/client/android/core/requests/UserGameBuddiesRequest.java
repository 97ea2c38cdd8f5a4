/*
 * Describes a GET request for one user's buddies within one game. The path is built from both
 * identifiers, and the body is a named search list sorted by login in ascending order.
 */
package com.scoreloop.client.android.core.requests;

import org.json.JSONException;
import org.json.JSONObject;

import com.scoreloop.client.android.core.model.Game;
import com.scoreloop.client.android.core.model.User;
import com.scoreloop.client.android.core.server.Connection;
import com.scoreloop.client.android.core.server.HttpMethod;
import com.scoreloop.client.android.core.server.ServerRequest;

class UserGameBuddiesRequest extends ServerRequest {
	
	/**
	 * Every instance is tagged with the same class object, so all requests of this type share one
	 * tag.
	 */
	final static Object requestTag = UserGameBuddiesRequest.class;

	private User	user;
	private Game  game;
	
	public UserGameBuddiesRequest(Connection connection, User user, Game game) {
		super(connection);
		
		this.user = user;
		this.game = game;
		this.setTag(requestTag);
	}

	@Override
	public final String getPath() {
		// Both user and game must be non-null when the path is built. For example, user "u1" and
		// game "g9" give /service/users/u1/games/g9/buddies.
		return String.format("/service/users/%s/games/%s/buddies", this.user.getIdentifier(), this.game.getIdentifier());
	}
	@Override
	public final JSONObject buildBody() {    	
		final JSONObject result = new JSONObject();
        try {
            // Search List
			final JSONObject searchList = new JSONObject();
			// The query carries only this single sort order, and no conditions are added to it
			// here.
			final SearchQuery q = new SearchQuery(new SearchOrder("login", SortOrder.ASCENDING));
			
			searchList.put("name", "UserGameBuddiesSearch");
			searchList.put("definition", q.toJson());
			
            result.put("search_list", searchList);
		} catch (JSONException e) {
            throw new IllegalStateException("Invalid data", e);
		}
		return result;
	}
	@Override
	public final HttpMethod getHttpMethod() {
		return HttpMethod.GET;
	}
}
