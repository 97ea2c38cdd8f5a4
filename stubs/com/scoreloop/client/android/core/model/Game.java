// A stand-in for the vendor library's Game: a game as the server lists it, with its awards list.
package com.scoreloop.client.android.core.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class Game {

	public static final String JSON_KEY = "game";

	private final String identifier;
	private String name;
	private AwardList awardList;

	public Game(JSONObject json) throws JSONException {
		this.identifier = json.getString("id");
		update(json);
	}

	/**
	 * Takes the name the server gives now; the identifier stays.
	 */
	public void update(JSONObject json) {
		this.name = json.optString("name", this.name);
	}

	public String getIdentifier() {
		return this.identifier;
	}

	public String getName() {
		return this.name;
	}

	public AwardList getAwardList() {
		return this.awardList;
	}

	public void setAwardList(AwardList awardList) {
		this.awardList = awardList;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof Game && this.identifier.equals(((Game) other).identifier);
	}

	@Override
	public int hashCode() {
		return this.identifier.hashCode();
	}
}
