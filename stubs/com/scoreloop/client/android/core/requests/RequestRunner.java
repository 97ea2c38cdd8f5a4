// A stand-in for the vendor library's RequestRunner: signs the session's user in with the server, then tells its handler.
package com.scoreloop.client.android.core.requests;

import org.json.JSONException;
import org.json.JSONObject;

import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.server.HttpMethod;
import com.scoreloop.client.android.core.server.Response;
import com.scoreloop.client.android.core.server.ServerRequest;

public final class RequestRunner extends Request {

	public RequestRunner(Session session, ResponseHandler handler) {
		super(session, handler);
	}

	/**
	 * POST /service/session with the session's user; a 200 reply makes the session ready.
	 */
	public void start() {
		sendRequest(new ServerRequest(getConnection()) {
			@Override
			public String getPath() {
				return "/service/session";
			}

			@Override
			public JSONObject buildBody() {
				try {
					return new JSONObject().put("user", new JSONObject().put("id", getCurrentUser().getIdentifier()));
				} catch (JSONException e) {
					throw new IllegalStateException(e);
				}
			}

			@Override
			public HttpMethod getHttpMethod() {
				return HttpMethod.POST;
			}
		});
	}

	@Override
	boolean parseResponse(ServerRequest request, Response response) {
		if (response.getStatus() != 200) {
			throw new IllegalStateException("sign-in failed: " + response.getStatus());
		}
		getSession().setReady(true);
		return true;
	}
}
