// A stand-in for the vendor library's Achievement: one user's progress on an award, bound once the server knows it.
package com.scoreloop.client.android.core.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class Achievement {

	public static final String JSON_KEY = "achievement";

	private final Award award;
	private final AchievementStore store;
	private String contextId;
	private String identifier;
	private boolean achieved;

	/**
	 * A placeholder: not achieved, kept nowhere.
	 */
	public Achievement(Award award) {
		this(award, null, null);
	}

	/**
	 * Not achieved yet; the store keeps it from its first update on.
	 */
	public Achievement(Award award, String contextId, AchievementStore store) {
		this.award = award;
		this.contextId = contextId;
		this.store = store;
	}

	/**
	 * Reads {"id", "award_identifier", "context_id", "achieved"}; the award is looked up in the list
	 * (null when the list has none of that identifier).
	 */
	public Achievement(AwardList awards, JSONObject json) throws JSONException {
		this(awards.getAward(json.getString("award_identifier")), textOrNull(json, "context_id"), null);
		this.identifier = textOrNull(json, "id");
		this.achieved = json.optBoolean("achieved");
	}

	private static String textOrNull(JSONObject json, String key) throws JSONException {
		return json.isNull(key) ? null : json.getString(key);
	}

	public JSONObject toJson() throws JSONException {
		final JSONObject json = new JSONObject();
		json.put("id", this.identifier);
		json.put("award_identifier", this.award.getIdentifier());
		json.put("context_id", this.contextId);
		json.put("achieved", this.achieved);
		return json;
	}

	public Award getAward() {
		return this.award;
	}

	public String getContextId() {
		return this.contextId;
	}

	/** Whether the server knows this achievement (it has the server's identifier). */
	public boolean isBound() {
		return this.identifier != null;
	}

	public boolean isAchieved() {
		return this.achieved;
	}

	/**
	 * Takes the other's context, server identifier and achieved state (an achieved one stays
	 * achieved), hands itself to its store, and flushes the store when asked to.
	 */
	public void update(Achievement other, boolean flush) {
		this.contextId = other.contextId;
		if (other.identifier != null) {
			this.identifier = other.identifier;
		}
		this.achieved |= other.achieved;
		if (this.store != null) {
			this.store.putAchievement(this);
			if (flush) {
				this.store.flush();
			}
		}
	}
}
