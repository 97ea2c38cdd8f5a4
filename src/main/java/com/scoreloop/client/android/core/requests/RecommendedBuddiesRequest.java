/*
 * Builds the body for a users search on the "#recommended_buddies" list made on behalf of one
 * user, combining that user's id with the inherited search list and page size.
 */
package com.scoreloop.client.android.core.requests;

import org.json.JSONException;
import org.json.JSONObject;

import com.scoreloop.client.android.core.model.Game;
import com.scoreloop.client.android.core.model.User;
import com.scoreloop.client.android.core.server.Connection;

final class RecommendedBuddiesRequest extends UsersSearchRequest {

    public RecommendedBuddiesRequest(Connection connection, Game game, boolean useCache, User user) {
        super(connection, game, useCache, 1, "#recommended_buddies", null);
        setUser(user);
    }

    @Override
    public final JSONObject buildBody() {
        JSONObject body = new JSONObject();
        JSONObject user = new JSONObject();

        try {
            // The user id is nested under "user", separately from the search list. The "per_page"
            // value is written into the search list's own JSON, so the page size travels with the
            // list definition.
            user.put("user_id", this.user.getIdentifier());
            body.put("user", user);
            JSONObject list = this.searchList.toJson();
            list.put("per_page", this.pageSize);
            body.put("search_list", list);
            return body;
        } catch (JSONException e) {
            // JSONException is a checked exception, so it is wrapped in an unchecked
            // IllegalStateException that keeps the cause.
            throw new IllegalStateException("Invalid data", e);
        }
    }
}
