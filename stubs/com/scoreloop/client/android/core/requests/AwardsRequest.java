// A stand-in for the vendor library's AwardsRequest: asks the server for a user's achievements in a game.
package com.scoreloop.client.android.core.requests;

import com.scoreloop.client.android.core.model.AwardList;
import com.scoreloop.client.android.core.model.Game;
import com.scoreloop.client.android.core.model.User;
import com.scoreloop.client.android.core.server.Connection;
import com.scoreloop.client.android.core.server.ServerRequest;

final class AwardsRequest extends ServerRequest {

	private final User user;
	private final Game game;

	/**
	 * The awards list is not sent: the server gives all the user's achievements and the controller
	 * keeps those of the list.
	 */
	AwardsRequest(Connection connection, User user, Game game, AwardList awards) {
		super(connection);
		this.user = user;
		this.game = game;
	}

	@Override
	public String getPath() {
		return String.format("/service/users/%s/games/%s/achievements", this.user.getIdentifier(), this.game.getIdentifier());
	}
}
