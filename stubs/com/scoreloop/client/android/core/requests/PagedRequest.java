// A stand-in for the vendor library's PagedRequest: asks the server for one page of a game list.
package com.scoreloop.client.android.core.requests;

import org.json.JSONException;
import org.json.JSONObject;

import com.scoreloop.client.android.core.model.User;
import com.scoreloop.client.android.core.model.UserContext;
import com.scoreloop.client.android.core.server.Connection;
import com.scoreloop.client.android.core.server.ServerRequest;

final class PagedRequest extends ServerRequest {

	private final User user;
	private final String listKey;
	private final UserContext userContext;
	private final int offset;
	private final int pageSize;

	/**
	 * The owner is the tag, so the page requests of one controller share it. The user and the
	 * user context may be null.
	 */
	PagedRequest(Request owner, Connection connection, User user, String listKey, UserContext userContext, int offset,
			int pageSize) {
		super(connection);
		this.user = user;
		this.listKey = listKey;
		this.userContext = userContext;
		this.offset = offset;
		this.pageSize = pageSize;
		setTag(owner);
	}

	@Override
	public String getPath() {
		return "/service/games";
	}

	/**
	 * Asks for one item more than the page, so PageRange can tell whether a next page exists.
	 */
	@Override
	public JSONObject buildBody() {
		try {
			final JSONObject body = new JSONObject();
			body.put("search_list", new SearchListEntry(this.listKey, null).toJson());
			if (this.user != null) {
				body.put("user", new JSONObject().put("user_id", this.user.getIdentifier()));
			}
			if (this.userContext != null) {
				body.put("user_context", new JSONObject().put("user_id", this.userContext.getUser().getIdentifier()));
			}
			body.put("offset", this.offset);
			body.put("per_page", this.pageSize + 1);
			return body;
		} catch (JSONException e) {
			throw new IllegalStateException("Invalid data", e);
		}
	}
}
